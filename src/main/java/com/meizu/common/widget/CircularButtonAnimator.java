/*
 * Morphs a button's drawable between two looks by running five animators together in one
 * AnimatorSet: background colour, drawable colour, stroke colour, corner radius and stroke width.
 * Callers fill in the start and end fields and the duration before calling startAnimation, which
 * reads them once; later changes only affect the next call. The set's interpolator comes from the
 * owning CircularProgressButton. When the set ends, a MultiAnimatorListener in mode 0 calls
 * listener.onFinish.
 */
package com.meizu.common.widget;

import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.drawable.GradientDrawable;

import com.google.android.material.appbar.k;
import com.meizu.common.drawble.StrokeGradientDrawable;

public final class CircularButtonAnimator {
    /**
     * Optional; when null, the end of the animation notifies no one.
     */
    public AnimationFinishCallback listener;
    public int duration;
    public int startBgColor;
    public int endBgColor;
    public int startTextColor;
    public int endTextColor;
    public int startStrokeColor;
    public int endStrokeColor;
    public float startCornerRadius;
    public float endCornerRadius;
    public int startStrokeWidth;
    public int endStrokeWidth;
    public float progress;
    /**
     * Each startAnimation call replaces this with the newly built set.
     */
    public AnimatorSet animatorSet;
    public final CircularProgressButton button;
    public final CircularProgressButton secondaryButton;
    public final StrokeGradientDrawable strokeDrawable;

    public CircularButtonAnimator(CircularProgressButton button, CircularProgressButton secondaryButton, StrokeGradientDrawable strokeDrawable) {
        this.button = button;
        this.secondaryButton = secondaryButton;
        this.strokeDrawable = strokeDrawable;
    }

    public final void startAnimation() {
        // ofInt with no evaluator interpolates the raw integers, not the colour channels. The
        // update listener added next receives each value together with the gradient drawable.
        ValueAnimator bgAnimator = ValueAnimator.ofInt(new int[]{this.startBgColor, this.endBgColor});
        GradientDrawable gradientDrawable = this.strokeDrawable.getGradientDrawable();
        bgAnimator.addUpdateListener(new k(1, this, gradientDrawable));

        // ArgbEvaluator blends per channel, so a midway frame shows a mix of the two colours
        // rather than their integer average.
        ValueAnimator textAnimator = ObjectAnimator.ofInt(gradientDrawable, "color", this.startTextColor, this.endTextColor);
        textAnimator.setEvaluator(new ArgbEvaluator());

        // ObjectAnimator reaches the drawable's strokeColor setter by property name and blends it
        // as ARGB too.
        ValueAnimator strokeColorAnimator = ObjectAnimator.ofInt(this.strokeDrawable,
                "strokeColor", this.startStrokeColor, this.endStrokeColor);
        strokeColorAnimator.setEvaluator(new ArgbEvaluator());

        ObjectAnimator cornerAnimator = ObjectAnimator
                .ofFloat(gradientDrawable, "cornerRadius", this.startCornerRadius, this.endCornerRadius);
        // Width stays an int, so each frame sets a whole number of pixels.
        ObjectAnimator strokeWidthAnimator = ObjectAnimator
                .ofInt(this.strokeDrawable, "strokeWidth", this.startStrokeWidth, this.endStrokeWidth);
        AnimatorSet animatorSet = new AnimatorSet();
        this.animatorSet = animatorSet;
        // Interpolator and duration set on the AnimatorSet apply to all five child animators.
        animatorSet.setInterpolator(CircularProgressButton.getAnimInterpolator(button));
        animatorSet.setDuration((long) this.duration);
        animatorSet.playTogether(bgAnimator, textAnimator, strokeColorAnimator, cornerAnimator, strokeWidthAnimator);
        animatorSet.addListener(new MultiAnimatorListener(0, this));
        animatorSet.start();
    }

}
