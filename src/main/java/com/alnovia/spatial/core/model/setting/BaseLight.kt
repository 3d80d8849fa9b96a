/*
 * Base light setting whose type is fixed at construction, while color and intensity stay mutable.
 */
package com.alnovia.spatial.core.model.setting

open class BaseLight(
  val type: String,
  var color: String,
  var intensity: Float,
)
