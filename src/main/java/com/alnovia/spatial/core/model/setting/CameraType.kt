/*
 * Maps each camera kind to the lowercase string stored in BaseCamera.type.
 */
package com.alnovia.spatial.core.model.setting

enum class CameraType(val value: String) {
  Perspective("perspective"),
  Orthographic("orthographic")
}
