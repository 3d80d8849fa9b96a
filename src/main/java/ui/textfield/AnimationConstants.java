package ui.textfield;

import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import interpolator.StepInterpolator;

public abstract class AnimationConstants {

    /**
     * Built once when the class loads. CollapsingTextHelper.interpolate reads it.
     */
    public static final StepInterpolator FAST_OUT_SLOW_IN_INTERPOLATOR;


    static {
        new LinearInterpolator();
        FAST_OUT_SLOW_IN_INTERPOLATOR = new StepInterpolator(1);
        new DecelerateInterpolator();
    }

}
