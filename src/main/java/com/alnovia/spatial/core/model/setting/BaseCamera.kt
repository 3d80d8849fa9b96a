/*
 * Shared immutable camera fields; the subclasses shown fix type to a CameraType value.
 */
package com.alnovia.spatial.core.model.setting

import com.alnovia.spatial.core.model.Vector3

open class BaseCamera(
  val type: String,
  val near: Float,
  val far: Float,
  val position: Vector3
)
