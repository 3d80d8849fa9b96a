/*
 * Forwards each frame of a ValueAnimator to an AnimSeekBar and then redraws the bar. The mode
 * number given at construction picks which static AnimSeekBar setter receives the value and what
 * type the animated value is cast to.
 */
package com.meizu.common.widget;

import android.animation.ValueAnimator;

public final class AnimSeekBarListener implements ValueAnimator.AnimatorUpdateListener {
    public final AnimSeekBar seekBar;
    public final int mode;

    public AnimSeekBarListener(AnimSeekBar seekBar, int mode) {
        this.mode = mode;
        this.seekBar = seekBar;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator it) {
        //noinspection SwitchIntDef
        switch (mode) {
            // Modes 0 and 3 expect a Float-valued animator; an Integer-valued one fails with
            // ClassCastException at this cast.
            case 0: {
                float f = (Float) it.getAnimatedValue();
                AnimSeekBar.applyAnimatedFloat(seekBar, f);
                seekBar.invalidate();
                break;
            }
            // Modes 1 and 4 pass an Integer to applyFirstAnimatedInt. Mode 2 and every value
            // outside 0 to 4 pass it to applySecondAnimatedInt.
            case 1: {
                int i = (Integer) it.getAnimatedValue();
                AnimSeekBar.applyFirstAnimatedInt(seekBar, i);
                seekBar.invalidate();
                break;
            }
            case 2: {
                int i = (Integer) it.getAnimatedValue();
                AnimSeekBar.applySecondAnimatedInt(seekBar, i);
                seekBar.invalidate();
                break;
            }
            case 3: {
                float f = (Float) it.getAnimatedValue();
                AnimSeekBar.applyAnimatedFloat(seekBar, f);
                seekBar.invalidate();
                break;
            }
            case 4: {
                int i = (Integer) it.getAnimatedValue();
                AnimSeekBar.applyFirstAnimatedInt(seekBar, i);
                seekBar.invalidate();
                break;
            }
            default: {
                int i = (Integer) it.getAnimatedValue();
                AnimSeekBar.applySecondAnimatedInt(seekBar, i);
                seekBar.invalidate();
                break;
            }
        }
    }
}
