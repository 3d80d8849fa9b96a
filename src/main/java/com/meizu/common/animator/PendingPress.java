/*
 * Pairs a view with its press spring for deferred touch setup.
 */
package com.meizu.common.animator;

import android.view.View;

import androidx.dynamicanimation.animation.SpringAnimation;

public final class PendingPress {
    public SpringAnimation animation;
    public View view;
}
