/*
 * Plays or stops animations by name and fetches built-in animation groups through a completion
 * callback.
 */
package com.alnovia.spatial.core.intf

import com.alnovia.spatial.core.model.AnimationGroup

interface AnimationPlayProtocol {
    fun playAnimation(name: String,repetition: Int = 1);
    fun stopAnimation(name: String);
    fun fetchBuildInAnimations( completion: (Array<AnimationGroup>) -> Unit)
}
