package com.alnovia.spatial.core.model

/**
 * A point or direction in the scene, sent to the renderer as JSON.
 */
open class Vector3(
  var x: Double = 0.0,
  var y: Double = 0.0,
  var z: Double = 0.0
) {
  companion object {
    @JvmStatic
    fun zero(): Vector3 = Vector3(0.0, 0.0, 0.0)
  }
}
