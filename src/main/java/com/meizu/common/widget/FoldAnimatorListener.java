/*
 * Animation listener that reacts only to an animation's end; the BaseAnimState passed to the
 * constructor is not stored.
 */
package com.meizu.common.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class FoldAnimatorListener extends AnimatorListenerAdapter {
    public FoldAnimatorListener(BaseAnimState animState) {
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        throw null;
    }
}
