/*
 * Turns an animator's value into three wave offsets for a SwimmingAnimationView. Each axis rises
 * from 0 to its range and falls back, with its own durations, curves and start offset. The results
 * are written to the view before it is invalidated, and nothing happens while mHolder is null.
 */
package com.meizu.common.widget;

import android.animation.ValueAnimator;

import app.device.UiCallbackAdapter;
import interpolator.CurveInterpolator;

public final class SwimmingAnimationUpdater implements ValueAnimator.AnimatorUpdateListener {
    public CurveInterpolator mXFallInterpolator;
    public CurveInterpolator mZFallInterpolator;
    public long mYOffset;
    public CurveInterpolator mYRiseInterpolator;
    public long mXFallDuration;
    public CurveInterpolator mYFallInterpolator;
    public CurveInterpolator mZRiseInterpolator;
    public CurveInterpolator mXRiseInterpolator;
    public long mZRiseDuration;
    public long mXRiseDuration;
    public long mYRiseDuration;
    public float mZRange;
    public long mZFallDuration;
    public UiCallbackAdapter mHolder;
    public float mYRange;
    public float mXRange;
    public long mZOffset;
    public long mYFallDuration;

    // Rises from 0 to range during riseTime, then falls back to 0 during fallTime, shifted by offset.
    public static float computeWaveValue(float currentPlayTime, long offset, long riseTime, long fallTime, float range, CurveInterpolator riseInterpolator, CurveInterpolator fallInterpolator) {
        // Subtracting the offset delays this axis, and a negative result wraps by one full period.
        // Example: time 50, offset 100, rise 300 and fall 500 give 750, which lies in the fall
        // phase at (750 - 300) / 500 = 0.9.
        currentPlayTime -= (float) offset;
        if (currentPlayTime < 0.0F) {
            currentPlayTime += riseTime + fallTime;
        }

        float startFactor;
        if (currentPlayTime < riseTime) {
            startFactor = currentPlayTime / (float) riseTime;
            return 0.0F + riseInterpolator.getInterpolation(startFactor) * (range - 0.0F);
        } else {
            startFactor = (currentPlayTime - riseTime) / (float) fallTime;
            return range + fallInterpolator.getInterpolation(startFactor) * (0.0F - range);
        }
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (mHolder != null) {
            // The animated value is read as a Float and used as the play time for all three axes.
            float currentPlayTime = (Float) animation.getAnimatedValue();
            // X has no offset; Y and Z lag it by their own offsets.
            float x = computeWaveValue(currentPlayTime, 0L, mXRiseDuration, mXFallDuration, mXRange, mXRiseInterpolator, mXFallInterpolator);
            float y = computeWaveValue(currentPlayTime, mYOffset, mYRiseDuration, mYFallDuration, mYRange, mYRiseInterpolator, mYFallInterpolator);
            float z = computeWaveValue(currentPlayTime, mZOffset, mZRiseDuration, mZFallDuration, mZRange, mZRiseInterpolator, mZFallInterpolator);
            SwimmingAnimationView view = (SwimmingAnimationView) mHolder.target;
            view.waveX = x;
            view.waveY = y;
            view.waveZ = z;
            view.invalidate();
        }
    }
}
