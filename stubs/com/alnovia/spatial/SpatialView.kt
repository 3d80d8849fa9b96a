/*
 * Stand-in for the 3D scene view (a renderer): a plain view that takes the model file and scene
 * settings and reports the load as done to its listener; it draws no scene.
 */
package com.alnovia.spatial

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.widget.FrameLayout
import com.alnovia.spatial.core.intf.ResourceLoadProtocol
import com.alnovia.spatial.core.model.setting.SceneModel
import java.net.URL

class SpatialView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), ResourceLoadProtocol {

    companion object {
        private const val TAG = "SpatialView"

        @JvmStatic
        fun notifyLoadFailed(callback: Function1<String, Unit>, msg: String) {
            callback(msg)
        }
    }

    private var listener: SpatialViewListener? = null
    var fileURL: URL? = null
        private set
    var sceneConfig: SceneModel? = null
        private set

    fun setSpatialViewListener(listener: SpatialViewListener?) {
        this.listener = listener
    }

    override fun isTouching(): Boolean = false

    override fun loadLocalGLTF(fileURL: URL, sceneConfig: SceneModel?) {
        Log.i(TAG, "loadLocalGLTF: $fileURL")
        this.fileURL = fileURL
        this.sceneConfig = sceneConfig
        listener?.onResourceLoadProgressUpdate(1f)
    }

    override fun reload(sceneConfig: SceneModel?) {
        this.sceneConfig = sceneConfig ?: this.sceneConfig
        listener?.onResourceLoadProgressUpdate(1f)
    }
}
