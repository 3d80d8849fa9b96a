package com.alnovia.spatial.core.model.setting

/**
 * Everything the scene view needs to show a model: renderer, gestures, animation, camera, lights.
 */
class SceneModel(
  val renderer: RendererModel = RendererModel(),
  val gestureControl: GestureControlConfig = GestureControlConfig(),
  val animationPlay: AnimationPlayModel = AnimationPlayModel(),
  val camera: BaseCamera = PerspectiveCamera(),
  val lights: Array<BaseLight> = arrayOf(AmbientLight())
)
