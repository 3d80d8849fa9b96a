/*
 * Lets WebView JavaScript pull scene setup data as strings from a weakly held
 * SceneLoadNativeJSEventHandler: the resource path and the camera, gesture, renderer, light and
 * animation settings. Each getter only delegates, and the returned strings pass to JavaScript
 * unchanged.
 */
package com.alnovia.spatial.core.bridge.component

import android.webkit.JavascriptInterface
import java.lang.ref.WeakReference

class SceneLoadNative : BridgeComponentProtocol<SceneLoadNativeJSEventHandler> {

    companion object {
        const val TAG = "InnerNative"
        const val JS_TAG = "mz_sceneLoadNative"
    }

    override fun getJSTag(): String = JS_TAG


    private var jsHandler: WeakReference<SceneLoadNativeJSEventHandler>? = null


    @JavascriptInterface
    fun getSceneResourcePath():String? {
        // Returns null if no handler was set or it was collected, and JavaScript receives that
        // null.
        return jsHandler?.get()?.getSceneResourcePath()
    }

    @JavascriptInterface
    fun getCameraModel():String? {
        // JavaScript sees this as getCameraModel, while the handler method it calls is getCamera.
        return jsHandler?.get()?.getCamera()
    }

    @JavascriptInterface
    fun getGestureControlConfig():String? {
        return jsHandler?.get()?.getGestureConfig()
    }

    @JavascriptInterface
    fun getRendererConfig():String? {
        return jsHandler?.get()?.getRendererConfig()
    }

    @JavascriptInterface
    fun getLights():String? {
        return jsHandler?.get()?.getLights()
    }

    @JavascriptInterface
    fun getAnimationPlayConfig():String? {
        return jsHandler?.get()?.getAnimationPlayConfig()
    }


    override fun setJSEventHandler(handler: SceneLoadNativeJSEventHandler) {
        this.jsHandler = WeakReference(handler)
    }

}
