/*
 * Supplies the WebView width and height that InnerNative reports to JavaScript.
 */
package com.alnovia.spatial.core.bridge.component

interface InnerNativeJSEventHandler {
    fun getWebViewWidth(): Int

    fun getWebViewHeight(): Int
}
