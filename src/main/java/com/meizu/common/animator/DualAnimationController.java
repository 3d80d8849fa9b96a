/*
 * Springs a view's horizontal and vertical scale towards a pressed size, or back to 1. Each call
 * to animate cancels whichever of the two previous springs is still running and replaces both with
 * fresh ones, so the latest press state wins. The pressed targets come from primaryScale and
 * secondaryScale. Both start at 1, so a press shows no visible change until they are set.
 */
package com.meizu.common.animator;

import android.view.View;

import androidx.dynamicanimation.animation.DynamicAnimation;
import androidx.dynamicanimation.animation.SpringAnimation;
import androidx.dynamicanimation.animation.SpringForce;

public final class DualAnimationController {
    public boolean enabled;
    public final View view;
    public SpringAnimation primaryAnimation;
    public SpringAnimation secondaryAnimation;
    public float secondaryScale;
    public float primaryScale;

    public DualAnimationController(View view) {
        this.view = view;
        this.secondaryScale = 1.0f;
        this.primaryScale = 1.0f;
        this.enabled = true;
    }

    public final void animate(boolean isPressed) {
        if (this.secondaryAnimation != null && this.secondaryAnimation.isRunning()) {
            this.secondaryAnimation.cancel();
        }
        if (this.primaryAnimation != null && this.primaryAnimation.isRunning()) {
            this.primaryAnimation.cancel();
        }
        // x stays 1 for a release. For a press it is overwritten first with primaryScale for X,
        // and then with secondaryScale for Y.
        float x = 1.0f;
        this.primaryAnimation = new SpringAnimation(this.view, DynamicAnimation.SCALE_X);
        SpringForce state = new SpringForce();
        if (isPressed) {
            x = this.primaryScale;
        }
        state.setFinalPosition(x);
        state.setStiffness(250.0f);
        state.setDampingRatio(0.89f);
        this.primaryAnimation.setSpring(state);
        this.primaryAnimation.start();
        this.secondaryAnimation = new SpringAnimation(this.view, DynamicAnimation.SCALE_Y);
        state = new SpringForce();
        if (isPressed) {
            x = this.secondaryScale;
        }
        state.setFinalPosition(x);
        state.setStiffness(250.0f);
        state.setDampingRatio(0.89f);
        this.secondaryAnimation.setSpring(state);
        this.secondaryAnimation.start();
    }
}
