/*
 * Removes the hardware layer that a press spring turned on once that spring ends, whether it
 * finished or was cancelled.
 */
package com.meizu.common.animator;

import android.view.View;

import androidx.dynamicanimation.animation.DynamicAnimation;
import androidx.recyclerview.widget.RecyclerView;

public final class LayerTypeResetListener implements DynamicAnimation.OnAnimationEndListener {
    public final MzPressAnimationHelper helper;
    public final View view;

    public LayerTypeResetListener(MzPressAnimationHelper pressAnimationHelper, View view) {
        this.helper = pressAnimationHelper;
        this.view = view;
    }

    @Override
    public final void onAnimationEnd(DynamicAnimation animation, boolean canceled, float value, float velocity) {
        View view = this.view;
        // RecyclerView is skipped here just as handleTouch never gives it a layer. Layer type 2 is
        // hardware and 0 is none.
        if (view.getLayerType() == 2 && !(view instanceof RecyclerView)) {
            view.setLayerType(0, null);
        }
    }
}
