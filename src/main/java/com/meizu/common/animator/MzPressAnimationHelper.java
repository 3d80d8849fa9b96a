/*
 * Gives views a press effect driven by one spring whose value runs from 100 at rest towards 95
 * when pressed. setupPressAnimation builds the spring and works out the pressed tint. It then
 * either installs a PressTouchListener or queues the view and spring in pendingAnimations.
 * handleTouch retargets the spring on each down, up or cancel. PressAnimationUpdater turns each
 * spring value into scale, tint or fade, and LayerTypeResetListener drops the hardware layer when
 * the spring settles.
 */
package com.meizu.common.animator;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.dynamicanimation.animation.FloatValueHolder;
import androidx.dynamicanimation.animation.SpringAnimation;
import androidx.dynamicanimation.animation.SpringForce;

import com.meizu.earphone.R;

import androidx.recyclerview.widget.RecyclerView;


import java.util.ArrayList;

public final class MzPressAnimationHelper {
    private static final String TAG = "MzPressAnimationHelper";
    public final float pressScale = 0.95f;
    public final ArrayList<PendingPress> pendingAnimations = new ArrayList();
    public boolean useHardwareLayer;

    public final void setupPressAnimation(View view, boolean deferTouch) {
        if (view == null) {
            return;
        }
        int getColor;
        try {
            getColor = ContextCompat.getColor(view.getContext(), R.color.fd_sys_color_state_pressed_default);
        } catch (Exception e) {
            Log.d(TAG, " res not fond , sourceContext is null");
            // Fallback pressed colours for night and day mode
            if ((view.getResources().getConfiguration().uiMode & 48) == 32) {
                getColor = 611743360;
            } else {
                getColor = 443971200;
            }
        }
        int i = 255;
        // The tint is split into its opaque RGB and a separate strength. A colour with alpha 51
        // gives a strength of 0.2, which PressAnimationUpdater then scales by press depth.
        int argb = Color.argb(i, Color.red(getColor), Color.green(getColor), Color.blue(getColor));
        float alpha = ((float) Color.alpha(getColor)) / 255.0f;
        SpringForce config = new SpringForce();
        config.setDampingRatio(0.9f);
        config.setStiffness(250.0f);
        SpringAnimation animation = new SpringAnimation(new FloatValueHolder());
        animation.setSpring(config);
        // Spring values are the scale times 100, so the rest value of 100 means a scale of 1.
        animation.setStartValue(100.0f);
        // List views never get a hardware layer during the press.
        boolean canUseLayer = !(view instanceof RecyclerView);
        this.useHardwareLayer = canUseLayer;
        if (deferTouch) {
            PendingPress pending = new PendingPress();
            pending.view = view;
            pending.animation = animation;
            this.pendingAnimations.add(pending);
        } else {
            view.setOnTouchListener(new PressTouchListener(this, view, animation));
        }
        // Both listeners are added in either branch, so a deferred view still animates once its
        // spring is started.
        animation.addEndListener(new LayerTypeResetListener(this, view));
        animation.addUpdateListener(new PressAnimationUpdater(this, view, alpha, argb));
    }

    public final void attachWithTag(View view, int flags, boolean deferTouch) {
        // The Integer tag holds the flag bits that PressAnimationUpdater reads. Without the tag,
        // the updater only scales.
        view.setTag(R.id.press_anim_tag, Integer.valueOf(flags));
        setupPressAnimation(view, deferTouch);
    }

    public final void handleTouch(View view, MotionEvent event, SpringAnimation animation) {
        // Down animates towards the pressed scale, up and cancel back to full size
        int action = event.getAction();
        if (action != 0) {
            if (action == 1 || action == 3) {
                animation.getSpring().setFinalPosition(100.0f);
                if (!(view.getLayerType() == 2 || view instanceof RecyclerView)) {
                    view.setLayerType(2, null);
                }
                new Handler(Looper.getMainLooper()).post(new DelayedFinishRunnable(animation, 1));
                return;
            }
            return;
        }
        // The target is 95 for the default pressScale, and the hardware layer is kept for the
        // length of the spring.
        animation.getSpring().setFinalPosition(this.pressScale * 100.0f);
        if (view.getLayerType() != 2 && !(view instanceof RecyclerView)) {
            view.setLayerType(2, null);
        }
        // The spring is started from a posted runnable because SpringAnimation must be started on
        // the main thread. Other actions, such as move, leave the target unchanged.
        new Handler(Looper.getMainLooper()).post(new DelayedFinishRunnable(animation, 1));
    }
}
