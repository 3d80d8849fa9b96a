/*
 * Groups playback settings: the action config, whether built-in file animations autoplay, and
 * optional group names to autoplay.
 */
package com.alnovia.spatial.core.model.setting

class AnimationPlayModel(
  var actionConfig: AnimationPlayActionConfig = AnimationPlayActionConfig(),
  var autoPlayFileBuildInAnimations: Boolean = false,
  var autoPlayAnimationGroupNames: List<String>? = null
)
