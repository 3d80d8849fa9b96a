/*
 * Gesture control settings, disabled by default, with rotate, pan, zoom, auto-rotate and camera
 * effect defaulting on and auto-rotate speed 2; the four angle limits are immutable and null by
 * default.
 */
package com.alnovia.spatial.core.model.setting

data class GestureControlConfig(
  var enable: Boolean = false,
  var effectCamera: Boolean = true,
  var autoRotate: Boolean = true,
  var autoRotateSpeed: Float = 2F,
  var enableRotate: Boolean = true,
  val minHorizontalAngle: Double? = null,
  val maxHorizontalAngle: Double? = null,
  val minVerticalAngle: Double? = null,
  val maxVerticalAngle: Double? = null,
  var enablePan: Boolean = true,
  var enableZoom: Boolean = true,
)
