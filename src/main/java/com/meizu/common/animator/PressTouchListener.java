package com.meizu.common.animator;

import android.view.MotionEvent;
import android.view.View;

import s0.g_2;

public final class PressTouchListener implements View.OnTouchListener {
    public final MzPressAnimationHelper helper;
    public final View view;
    public final g_2 animation;

    public PressTouchListener(MzPressAnimationHelper mzPressAnimationHelper, View view, g_2 animation) {
        this.helper = mzPressAnimationHelper;
        this.view = view;
        this.animation = animation;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        this.helper.handleTouch(this.view, event, this.animation);
        // Returning false lets the view's own touch handling, such as clicks, still run after the
        // press animation reacts.
        return false;
    }
}
