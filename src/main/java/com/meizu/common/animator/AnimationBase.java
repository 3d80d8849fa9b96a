/*
 * Declares an empty abstract class with no fields or methods.
 */
package com.meizu.common.animator;

public abstract class AnimationBase {
}
