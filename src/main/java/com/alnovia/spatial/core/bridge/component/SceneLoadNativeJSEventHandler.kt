/*
 * Provides nullable scene configuration strings that SceneLoadNative hands to WebView JavaScript
 * on request.
 */
package com.alnovia.spatial.core.bridge.component

interface SceneLoadNativeJSEventHandler {
    fun getSceneResourcePath():String?

    fun getCamera():String?

    fun getGestureConfig():String?

    fun getRendererConfig():String?

    fun getLights():String?

    fun getAnimationPlayConfig():String?
}
