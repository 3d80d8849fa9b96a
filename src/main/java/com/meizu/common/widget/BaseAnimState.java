/*
 * Abstract holder for one animation's animator, interpolator, running flag, start and end values
 * and duration; it declares no behaviour.
 */
package com.meizu.common.widget;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;

public abstract class BaseAnimState {
    public ValueAnimator animator;
    public TimeInterpolator interpolator;
    public boolean running;
    public int endValue;
    public int startValue;
    public int duration;
}
