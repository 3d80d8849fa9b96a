/*
 * Copies a ValueAnimator's animated fraction into the alpha of a MzPressAnimationDrawable on every
 * frame, then asks the drawable to redraw.
 */
package com.meizu.common.animator;

import android.animation.ValueAnimator;

public final class DrawableAlphaUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final int kind;
    public final MzPressAnimationDrawable drawable;

    public DrawableAlphaUpdater(MzPressAnimationDrawable drawable, int kind) {
        this.kind = kind;
        this.drawable = drawable;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        switch (this.kind) {
            case 0:
                // The animator must produce Float values from 0 to 1. The product is truncated, so
                // 0.5 gives alpha 127 and 1.0 gives 255.
                this.drawable.alpha = (int) (((Float) animator.getAnimatedValue()).floatValue() * 255.0f);
                this.drawable.invalidateSelf();
                return;
            default:
                this.drawable.alpha = (int) (((Float) animator.getAnimatedValue()).floatValue() * 255.0f);
                this.drawable.invalidateSelf();
                return;
        }
    }
}
