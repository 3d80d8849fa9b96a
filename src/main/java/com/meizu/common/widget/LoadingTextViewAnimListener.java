/*
 * Update listener whose behaviour depends on the mode given at construction; the second
 * constructor argument is not kept. Modes other than 0 unbox the animated value as an Integer and
 * read LoadingTextView.animationStep.
 */
package com.meizu.common.widget;

import android.animation.ValueAnimator;

public final class LoadingTextViewAnimListener implements ValueAnimator.AnimatorUpdateListener {
    public final int mode;

    public LoadingTextViewAnimListener(int mode, Object object) {
        this.mode = mode;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator it) {
        switch (mode) {
            case 0: {
                throw null;
            }
            case 1: {
                ((Integer) it.getAnimatedValue()).getClass();
                int step = LoadingTextView.animationStep;
                throw null;
            }
            default: {
                ((Integer) it.getAnimatedValue()).getClass();
                int step = LoadingTextView.animationStep;
                throw null;
            }
        }
    }
}
