/*
 * Adds an immutable position, defaulting to Vector3.zero(), to light settings; subclasses supply
 * the type string.
 */
package com.alnovia.spatial.core.model.setting

import com.alnovia.spatial.core.model.Vector3

open class BasePositionalLight(
  type: String,
  color: String,
  intensity: Float,
  val position: Vector3 = Vector3.zero()
) : BaseLight(type, color, intensity)
