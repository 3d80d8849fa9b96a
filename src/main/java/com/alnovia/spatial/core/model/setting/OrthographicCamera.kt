/*
 * Orthographic camera whose left, right, top and bottom bounds are optional and null by default,
 * with near 0.01, far 10 and position (0, 0, 1).
 */
package com.alnovia.spatial.core.model.setting

import com.alnovia.spatial.core.model.Vector3

class OrthographicCamera(
  val left: Float? = null,
  val right: Float? = null,
  val top: Float? = null,
  val bottom: Float? = null,
  near: Float = 0.01F,
  far: Float = 10F,
  position: Vector3 = Vector3(0.0, 0.0, 1.0)
) : BaseCamera(CameraType.Orthographic.value, near, far, position)
