/*
 * Wraps a spring animation so that its start can be posted to a handler and run later on that
 * handler's thread. MzPressAnimationHelper.handleTouch posts it with mode 1 on the main looper
 * after it retargets the spring.
 */
package com.meizu.common.animator;

import android.view.animation.PathInterpolator;

import androidx.dynamicanimation.animation.SpringAnimation;

public final class DelayedFinishRunnable implements Runnable {
    public final int mode;
    public final SpringAnimation animation;

    public DelayedFinishRunnable(SpringAnimation animation, int mode) {
        this.mode = mode;
        this.animation = animation;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        SpringAnimation animation = this.animation;
        // Both branches start the spring if one was given, so a null animation makes the run a
        // no-op.
        switch (mode) {
            case 0:
                // Reads the drawable's interpolator, which initialises that class
                PathInterpolator interpolator = MzPressAnimationDrawable.INTERPOLATOR;
                if (animation != null) {
                    animation.start();
                    return;
                }
                return;
            default:
                if (animation != null) {
                    animation.start();
                    return;
                }
                return;
        }
    }
}
