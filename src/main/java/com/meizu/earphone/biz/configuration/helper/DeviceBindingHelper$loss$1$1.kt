/*
 * Receives the tag service's answer to a lost-location report and passes success plus a BindResult
 * to the block on the main thread.
 */
package com.meizu.earphone.biz.configuration.helper

import android.os.Handler
import android.os.Looper
import android.util.Log
import com.meizu.flyme.service.find.ITagCallback

/**
 * Answer to a lost-location report, handed to the block on the main thread.
 */
class `DeviceBindingHelper$loss$1$1`(
    private val helper: TagServiceHelper,
    private val block: (Boolean, BindResult?) -> Any?
) : ITagCallback.Stub() {

    override fun onResult(success: Boolean, code: Int) {
        Log.i("TWS:DeviceBindingHelper", "loss result: $success, code:$code, helper:$helper")
        // A failure not caused by another account becomes LossFailed. The helper's isBinding flag
        // is not touched here.
        val result = BindResult.of(success, code, BindResult.LossFailed)
        Handler(Looper.getMainLooper()).post { block(success, result) }
    }
}
