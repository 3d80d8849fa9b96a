/*
 * Acts as the one handler behind three JavaScript interface objects added to a WebView. It passes
 * page load progress and failures on to a delegate and answers the page's settings queries as Gson
 * JSON or plain values. Interfaces added through addJavascriptInterface are visible to pages
 * loaded after registerFor runs. Because the delegate is held weakly, once it is gone callbacks
 * are dropped and queries return fallbacks: the JSON text "null", an empty string, "[]", or zero
 * sizes.
 */
package com.alnovia.spatial.core.bridge

import android.util.Log
import android.webkit.WebView

import com.alnovia.spatial.core.bridge.component.CallbackNative
import com.alnovia.spatial.core.bridge.component.CallbackNativeJSEventHandler
import com.alnovia.spatial.core.bridge.component.InnerNative
import com.alnovia.spatial.core.bridge.component.InnerNativeJSEventHandler
import com.alnovia.spatial.core.bridge.component.SceneLoadNative
import com.alnovia.spatial.core.bridge.component.SceneLoadNativeJSEventHandler
import com.alnovia.spatial.core.model.setting.BaseLight
import com.google.gson.Gson

import java.lang.ref.WeakReference

class BridgeManager(delegate: BridgeManagerDelegate):
    CallbackNativeJSEventHandler,
    InnerNativeJSEventHandler,
    SceneLoadNativeJSEventHandler {

    /**
     * Weak, so the bridge held by the WebView does not keep the delegate alive.
     */
    private val delegate = WeakReference(delegate)


    override fun onLoadProgressUpdate(progress: Float) {
        delegate.get()?.onLoadProgressUpdate(progress)
    }

    /**
     * The delegate's parameter is nullable, but this path always passes the page's string.
     */
    override fun onLoadFailed(errorJSON: String) {
        delegate.get()?.onLoadFailed(errorJSON)
    }

    /**
     * Logs the separate parts before serializing the whole model. A missing config serializes to
     * "null".
     */
    override fun getAnimationPlayConfig(): String {
        val config = delegate.get()?.animationPlayConfig
        val actionConfig = config?.actionConfig
        val buildAnim = config?.autoPlayFileBuildInAnimations
        val groupNames = config?.autoPlayAnimationGroupNames
        Log.i("BridgeManager", "getAnimationConfig:$actionConfig, buildAnim:$buildAnim, groupNames:$groupNames")
        val json = Gson().toJson(config)
        Log.i("BridgeManager", "json:$json")
        return json
    }

    /**
     * Unlike the other getters, this returns a real null rather than the JSON text when no camera
     * is set.
     */
    override fun getCamera(): String? {
        return delegate.get()?.camera?.let {
            Gson().toJson(it)
        }
    }

    override fun getGestureConfig(): String {
        val config = delegate.get()?.gestureControlConfig
        return Gson().toJson(config)
    }

    override fun getLights(): String {
        // An empty array is used so that the page receives "[]" instead of "null".
        return Gson().toJson(delegate.get()?.lights ?: arrayOf<BaseLight>())
    }

    override fun getRendererConfig(): String {
        val config = delegate.get()?.renderConfig
        return Gson().toJson(config)
    }

    override fun getSceneResourcePath(): String {
        // Empty string when the delegate or its path is missing.
        return delegate.get()?.sceneResourcePath ?: ""
    }


    override fun getWebViewHeight(): Int {
        return delegate.get()?.webViewSize?.height ?: 0
    }

    override fun getWebViewWidth(): Int {
        return delegate.get()?.webViewSize?.width ?: 0
    }



    /**
     * Creates new interface objects on each call, each under its own tag, and makes this bridge
     * their handler.
     */
    fun registerFor(webView: WebView) {
        CallbackNative().let {
            webView.addJavascriptInterface(it, it.getJSTag())
            it.setJSEventHandler(this)
        }
        InnerNative().let {
            webView.addJavascriptInterface(it, it.getJSTag())
            it.setJSEventHandler(this)
        }
        SceneLoadNative().let {
            webView.addJavascriptInterface(it, it.getJSTag())
            it.setJSEventHandler(this)
        }
    }
}
