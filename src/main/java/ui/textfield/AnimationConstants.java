/*
 * Holds one shared FastOutSlowInInterpolator, created once in the static initializer, that
 * CollapsingTextHelper.interpolate reads.
 */
package ui.textfield;

import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

public abstract class AnimationConstants {

    public static final FastOutSlowInInterpolator FAST_OUT_SLOW_IN_INTERPOLATOR;


    static {
        new LinearInterpolator();
        FAST_OUT_SLOW_IN_INTERPOLATOR = new FastOutSlowInInterpolator();
        new DecelerateInterpolator();
    }

}
