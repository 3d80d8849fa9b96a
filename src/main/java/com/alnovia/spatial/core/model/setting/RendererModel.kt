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
  @JvmName("applyBackgroundColor") // the property's own setter has this JVM signature
  fun setBackgroundColor(color: String) {
    backgroundColor = color
  }
}
