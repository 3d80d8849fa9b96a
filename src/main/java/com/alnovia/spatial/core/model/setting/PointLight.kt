/*
 * Point light setting tagged with LightType.Point's value, defaulting to color "#ffffffff",
 * intensity 1 and zero position.
 */
package com.alnovia.spatial.core.model.setting

import com.alnovia.spatial.core.model.Vector3

class PointLight(
  color: String = "#ffffffff",
  intensity: Float = 1f,
  position: Vector3 = Vector3.zero()
) : BasePositionalLight(LightType.Point.value, color, intensity, position)
