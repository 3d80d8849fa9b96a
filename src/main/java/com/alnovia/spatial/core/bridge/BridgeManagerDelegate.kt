/*
 * Supplies the scene settings and WebView size that the bridge serializes for the page, and
 * receives load progress and failure reports. Every setting except the size may be null, and the
 * bridge maps null to its fallback values.
 */
package com.alnovia.spatial.core.bridge

import android.util.Size

import com.alnovia.spatial.core.model.setting.AnimationPlayModel
import com.alnovia.spatial.core.model.setting.BaseCamera
import com.alnovia.spatial.core.model.setting.BaseLight
import com.alnovia.spatial.core.model.setting.GestureControlConfig
import com.alnovia.spatial.core.model.setting.RendererModel

interface BridgeManagerDelegate {
    val webViewSize: Size

    val sceneResourcePath: String?
    val animationPlayConfig: AnimationPlayModel?
    val camera: BaseCamera?
    val gestureControlConfig: GestureControlConfig?
    val renderConfig: RendererModel?
    val lights: Array<BaseLight>?

    fun onLoadProgressUpdate(progress: Float)
    fun onLoadFailed(errorJSON: String?)
}
