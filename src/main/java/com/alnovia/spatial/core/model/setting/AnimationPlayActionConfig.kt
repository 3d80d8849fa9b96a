/*
 * Mutable holder for an optional animation repeat count, null by default.
 */
package com.alnovia.spatial.core.model.setting

data class AnimationPlayActionConfig(
  var repeatTime: Int? = null
)
