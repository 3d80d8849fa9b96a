package com.alnovia.spatial.core.model.setting

/**
 * Renderer settings. backgroundColor is a "#RRGGBB" string.
 */
class RendererModel(
  var enableShadow: Boolean = true,
  var enablePostProcess: Boolean = true,
  var cubeTextures: List<String>? = null,
  var backgroundColor: String? = null
) {
  fun setBackgroundColor(color: String) {
    backgroundColor = color
  }
}
