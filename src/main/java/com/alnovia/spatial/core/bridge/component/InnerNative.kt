/*
 * Answers JavaScript queries for the WebView's size by delegating to a weakly held
 * InnerNativeJSEventHandler.
 */
package com.alnovia.spatial.core.bridge.component

import android.webkit.JavascriptInterface
import java.lang.ref.WeakReference

class InnerNative : BridgeComponentProtocol<InnerNativeJSEventHandler> {

    companion object {
        const val TAG = "InnerNative"
        const val JS_TAG = "mz_innerNative"
    }

    override fun getJSTag(): String = JS_TAG

    private var handler: WeakReference<InnerNativeJSEventHandler>? = null

    @JavascriptInterface
    fun getWebViewWidth(): Int {
        // Falls back to 0 when no handler was set or it has been collected, so JavaScript gets a
        // zero size rather than an error.
        return handler?.get()?.getWebViewWidth() ?: 0
    }

    @JavascriptInterface
    fun getWebViewHeight(): Int {
        return handler?.get()?.getWebViewHeight() ?: 0
    }

    override fun setJSEventHandler(eventHandler: InnerNativeJSEventHandler) {
        this.handler = WeakReference(eventHandler)
    }
}
