/*
 * Names an animation and holds its duration as a float.
 */
package com.alnovia.spatial.core.model

data class AnimationGroup (val name: String,
                     val duration:Float)
