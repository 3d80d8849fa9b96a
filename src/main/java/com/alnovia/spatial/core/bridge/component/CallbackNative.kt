/*
 * Receives calls from WebView JavaScript through @JavascriptInterface methods, logs each one, and
 * forwards load failures and progress to a weakly held CallbackNativeJSEventHandler. The handler
 * must be set through setJSEventHandler first; until then, or once it has been garbage collected,
 * forwarding silently does nothing.
 */
package com.alnovia.spatial.core.bridge.component

import android.util.Log
import android.webkit.JavascriptInterface
import java.lang.ref.WeakReference

class CallbackNative:BridgeComponentProtocol<CallbackNativeJSEventHandler> {

    companion object {
        const val TAG = "CallbackNative"
        const val JS_TAG = "mz_callbackNative"

        const val JS_METHOD_PLAY_ANIMATION = "mz_js_play_animation"
        const val JS_METHOD_GET_ANIMATIONS = "mz_js_get_animations"

        const val JS_METHOD_STOP_ANIMATION = "mz_js_stop_animation"
    }
    override fun getJSTag(): String = JS_TAG

    /**
     * Held weakly so that this bridge does not keep the handler alive.
     */
    private var handler: WeakReference<CallbackNativeJSEventHandler>? = null

    override fun setJSEventHandler(eventHandler: CallbackNativeJSEventHandler) {
        this.handler = WeakReference(eventHandler)
    }

    /**
     * Only logs the JSON; nothing is forwarded to the handler.
     */
    @JavascriptInterface
    fun onAnimationsReturn(animationsJSON:String) {
        Log.i(TAG, "onAnimationsReturn. animationsJSON:$animationsJSON")
    }

    @JavascriptInterface
    fun onLoadFailed(errorJSON: String) {
        Log.i(TAG, "onLoadFailed. error:$errorJSON")

        handler?.get()?.onLoadFailed(errorJSON)
    }

    @JavascriptInterface
    fun onLoadProgressUpdate(progress: Float) {
        Log.i(TAG, "loadProgressUpdated: $progress")
        handler?.get()?.onLoadProgressUpdate(progress)
    }
}
