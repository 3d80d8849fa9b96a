/*
 * Holds the 3D spatial view of a device display row, along with scene settings that every holder
 * shares. The holder keeps the activity only as a plain Context. It takes spatialView from the
 * binding once, when it is constructed. The companion object builds a list of cube texture assets
 * and a DEFAULT_SCENE that passes those textures to its renderer model.
 */
package app.cfg.adapter

import android.content.Context
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import app.framerows.DeviceDisplayBinding
import com.alnovia.spatial.SpatialView
import com.alnovia.spatial.core.model.Vector3
import com.alnovia.spatial.core.model.setting.AmbientLight
import com.alnovia.spatial.core.model.setting.AnimationPlayActionConfig
import com.alnovia.spatial.core.model.setting.AnimationPlayModel
import com.alnovia.spatial.core.model.setting.BaseLight
import com.alnovia.spatial.core.model.setting.GestureControlConfig
import com.alnovia.spatial.core.model.setting.PerspectiveCamera
import com.alnovia.spatial.core.model.setting.RendererModel
import com.alnovia.spatial.core.model.setting.SceneModel
import com.meizu.earphone.biz.configuration.activity.CfgActivity

class SpatialViewHolder(context: CfgActivity, binding: DeviceDisplayBinding) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Because the field is typed as Context, only Context members are reachable through it, not
     * CfgActivity ones.
     */
    val context: Context = context
    /**
     * spatialView is read from the binding only at construction, so the holder keeps the view that
     * was inflated with it for its whole life.
     */
    val spatialView = binding.spatialView

    /**
     * In DEFAULT_SCENE, the explicit BaseLight type on arrayOf makes the lights an
     * Array<BaseLight> and not an Array<AmbientLight>. Kotlin arrays are invariant, so this typing
     * is what lets other BaseLight subtypes sit in the same array.
     */
    companion object{
        val CUBE_TEXTURES = listOf(
            "file:///android_asset/cube/nx.png",
            "file:///android_asset/cube/ny.png",
            "file:///android_asset/cube/nz.png",
            "file:///android_asset/cube/px.png",
            "file:///android_asset/cube/py.png",
            "file:///android_asset/cube/pz.png"
        )
        /**
         * Built once in the companion and shared by every holder. Shadows and post-processing
         * are off, while pan and rotate are on. The camera sits at z 0.1 with
         * one ambient light.
         */
        val DEFAULT_SCENE = SceneModel(
            RendererModel(
                enableShadow = false,
                enablePostProcess = false,
                cubeTextures = CUBE_TEXTURES
            ),
            GestureControlConfig(
                enablePan = true,
                enableRotate = true,
            ),
            AnimationPlayModel(
                AnimationPlayActionConfig(1),
                true,
                listOf("\u5173\u95ed", "\u8eba\u5e73"),
            ),
            PerspectiveCamera(
                position = Vector3(0.0, 0.0, 0.1)
            ),
            arrayOf<BaseLight>(
                AmbientLight()
            )
        )
    }
}
