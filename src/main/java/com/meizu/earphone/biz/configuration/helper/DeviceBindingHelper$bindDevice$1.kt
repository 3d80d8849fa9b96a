package com.meizu.earphone.biz.configuration.helper

import android.os.Handler
import android.os.Looper
import android.util.Log
import com.meizu.flyme.service.find.ITagCallback

/**
 * Answer to a bind request: clears the helper's in-flight flag and hands the result to the block
 * on the main thread.
 */
class `DeviceBindingHelper$bindDevice$1`(
    private val helper: TagServiceHelper,
    private val block: (Boolean, BindResult?) -> Any?
) : ITagCallback.Stub() {

    override fun onResult(success: Boolean, code: Int) {
        Log.i("TWS:DeviceBindingHelper", "bindDevice result: $success, code:$code")
        helper.isBinding = false
        val result = BindResult.of(success, code, BindResult.BindFailed)
        Handler(Looper.getMainLooper()).post { block(success, result) }
    }
}
