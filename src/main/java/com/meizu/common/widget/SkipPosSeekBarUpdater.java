/*
 * Update listener that turns each animated float into a SkipPosSeekBar progress value. It stores
 * the value in animProgress and then applies it with setProgress.
 */
package com.meizu.common.widget;

import android.animation.ValueAnimator;

public final class SkipPosSeekBarUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final SkipPosSeekBar seekBar;
    public final float startValue;
    public final float endValue;
    public final int startProgress;

    public SkipPosSeekBarUpdater(SkipPosSeekBar seekBar, float startValue, float endValue, int startProgress) {
        this.seekBar = seekBar;
        this.startValue = startValue;
        this.endValue = endValue;
        this.startProgress = startProgress;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator it) {
        float progress = (Float) it.getAnimatedValue();

        // Progress rises from startProgress when startValue exceeds endValue and falls otherwise.
        // The step is the value span times the animated value, divided by stepSize and truncated
        // toward zero. Example: start 10, end 2, stepSize 2, animated 0.5 and startProgress 5 give
        // 5 + (int)(8 × 0.5 / 2) = 7.
        if (this.startValue > this.endValue) {
            SkipPosSeekBar bar = this.seekBar;
            bar.animProgress = this.startProgress + (int) ((this.startValue - this.endValue) * progress / bar.stepSize);
        } else {
            SkipPosSeekBar bar = this.seekBar;
            // Equal start and end values take this branch and subtract 0, which leaves
            // startProgress.
            bar.animProgress = this.startProgress - (int) ((this.endValue - this.startValue) * progress / bar.stepSize);
        }

        this.seekBar.setProgress(this.seekBar.animProgress);
    }
}
