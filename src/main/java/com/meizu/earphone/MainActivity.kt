/*
 * Shows the main screen and starts reading the cached earphone list in the device store's scope. A
 * CallbackDispatcher bound to this activity receives the result.
 */
package com.meizu.earphone

import android.os.Bundle
import android.util.Log
import app.audio.store.EarphoneDeviceStore
import app.device.DeviceListCoroutine
import com.alnovia.spatial.CallbackDispatcher
import coroutines.CoroutineBuilders

class MainActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle("")
        //读取耳机列表模型
        val resultBlock = CallbackDispatcher(2, this)
        Log.i("TWS:EarphoneDeviceStore", "readDeviceListFromCacheFile")
        // launch returns at once, so onCreate finishes before the list is read.
        CoroutineBuilders.launch(EarphoneDeviceStore.scope, null, DeviceListCoroutine(resultBlock, null, 1), 3)
    }

    companion object {
        const val defaultCode: Int = 0
    }
}
