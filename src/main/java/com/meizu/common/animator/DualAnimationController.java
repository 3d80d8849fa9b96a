package com.meizu.common.animator;

import android.view.View;

import s0.g_2;
import s0.h_2;

/**
 * Drives two animations on one view. Pressed, each targets its own scale; released, both target 1.
 * The default scales of 1 give no visible change until they are set.
 */
public final class DualAnimationController {
    public boolean enabled;
    public final View view;
    public g_2 primaryAnimation;
    public g_2 secondaryAnimation;
    public float secondaryScale;
    public float primaryScale;

    public DualAnimationController(View view) {
        this.view = view;
        this.secondaryScale = 1.0f;
        this.primaryScale = 1.0f;
        this.enabled = true;
    }

    public final void animate(boolean isPressed) {
        // Both fields start null, so the first call skips these checks.
        if (this.secondaryAnimation != null && this.secondaryAnimation.f) {
            this.secondaryAnimation.c();
        }
        if (this.primaryAnimation != null && this.primaryAnimation.f) {
            this.primaryAnimation.c();
        }
        float x = 1.0f;
        this.primaryAnimation = new g_2(this.view, g_2.q);
        h_2 state = new h_2();
        if (isPressed) {
            x = this.primaryScale;
        }
        state.i = x;
        state.b(250.0f);
        state.a(0.89f);
        this.primaryAnimation.k = state;
        this.primaryAnimation.f();
        this.secondaryAnimation = new g_2(this.view, g_2.p);
        state = new h_2();
        // When released, x stays 1 for both animations.
        if (isPressed) {
            x = this.secondaryScale;
        }
        state.i = x;
        state.b(250.0f);
        state.a(0.89f);
        this.secondaryAnimation.k = state;
        this.secondaryAnimation.f();
    }
}
