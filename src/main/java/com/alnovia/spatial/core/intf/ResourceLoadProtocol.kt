/*
 * Loads a local glTF file or reloads, optionally with SceneModel settings, and also reports touch
 * state.
 */
package com.alnovia.spatial.core.intf

import com.alnovia.spatial.core.model.setting.SceneModel
import java.net.URL

interface ResourceLoadProtocol {
    fun isTouching(): Boolean;

    fun loadLocalGLTF(fileURL: URL, sceneConfig: SceneModel?  = null );

    fun reload(sceneConfig: SceneModel?  = null )
}
