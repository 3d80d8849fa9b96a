/*
 * Maps each light kind to the type string that light settings pass to BaseLight.
 */
package com.alnovia.spatial.core.model.setting

enum class LightType(val value: String) {
  Ambient("ambient"),
  Direction("direction"),
  Point("point"),
  Spot("spot");
}
