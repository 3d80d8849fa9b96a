/*
 * Ambient light setting that passes the ambient type tag to BaseLight, with intensity defaulting
 * to 1.
 */
package com.alnovia.spatial.core.model.setting

class AmbientLight(
  color: String = "#ffffffff",
  intensity: Float = 1f
) : BaseLight(LightType.Ambient.value, color, intensity)
