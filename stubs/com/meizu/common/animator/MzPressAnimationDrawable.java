/*
 * Stand-in for the maker's com.meizu.common.animator.MzPressAnimationDrawable: the pressed-state
 * overlay drawable of its press animation. A colour drawable drawn with alpha (0..255) scaled by
 * progress (0 released .. 1 pressed); INTERPOLATOR is the press curve.
 */
package com.meizu.common.animator;

import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.view.animation.PathInterpolator;

public class MzPressAnimationDrawable extends ColorDrawable {

    public static final PathInterpolator INTERPOLATOR = new PathInterpolator(0.33f, 0f, 0.67f, 1f);

    public float progress;
    public int alpha = 255;

    public MzPressAnimationDrawable(int color) {
        super(color);
    }

    @Override
    public void draw(Canvas canvas) {
        int base = getAlpha();
        setAlpha((int) (alpha * Math.max(0f, Math.min(1f, progress))));
        super.draw(canvas);
        setAlpha(base);
    }
}
