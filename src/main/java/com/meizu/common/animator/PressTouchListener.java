/*
 * Forwards each touch on its view to MzPressAnimationHelper.handleTouch, together with the view's
 * press spring.
 */
package com.meizu.common.animator;

import android.view.MotionEvent;
import android.view.View;

import androidx.dynamicanimation.animation.SpringAnimation;

public final class PressTouchListener implements View.OnTouchListener {
    public final MzPressAnimationHelper helper;
    public final View view;
    public final SpringAnimation animation;

    public PressTouchListener(MzPressAnimationHelper mzPressAnimationHelper, View view, SpringAnimation animation) {
        this.helper = mzPressAnimationHelper;
        this.view = view;
        this.animation = animation;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        this.helper.handleTouch(this.view, event, this.animation);
        // Returning false leaves the event unconsumed, so the view's own click and press handling
        // still runs.
        return false;
    }
}
