/*
 * Perspective camera with an integer fov defaulting to 45, an optional aspect, near 0.01, far 10
 * and position (0, 0, 1).
 */
package com.alnovia.spatial.core.model.setting

import com.alnovia.spatial.core.model.Vector3

class PerspectiveCamera(
  val fov: Int = 45,
  val aspect: Float? = null,
  near: Float = 0.01F,
  far: Float = 10F,
  position: Vector3 = Vector3(0.0, 0.0, 1.0)
) : BaseCamera(CameraType.Perspective.value, near, far, position)
