/*
 * Per-frame listener for ShadeBlurAnimator: mode 0 serves the monochrome animator, and any other
 * mode serves the gradient timer.
 */
package com.meizu.common.animator;

import android.animation.ValueAnimator;
import android.os.SystemClock;

import androidx.activity.n_2;

import com.google.android.material.textfield.j_2;
import com.meizu.common.drawble.SurroundShaderDrawable;

public final class ShaderUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int mode;
    public final ShadeBlurAnimator controller;

    public ShaderUpdateListener(ShadeBlurAnimator controller, int mode) {
        this.mode = mode;
        this.controller = controller;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        switch (this.mode) {
            case 0:
                // Nothing happens when params.drawableRef is null. Otherwise the object it holds
                // is treated as a SurroundShaderDrawable and redrawn.
                j_2 drawableRef = this.controller.params.drawableRef;
                if (drawableRef != null) {
                    ((SurroundShaderDrawable) drawableRef.a).invalidateSelf();
                    return;
                }
                return;
            default:
                long currentTime = SystemClock.uptimeMillis();
                ShadeBlurAnimator shadeBlurAnimator = this.controller;
                // The seconds elapsed since startTime go to the shader, so 2500 ms after it gives
                // 2.5. The animator's own value is ignored.
                n_2.w(shadeBlurAnimator.shader, ((float) (currentTime - shadeBlurAnimator.startTime)) / 1000.0f);
                drawableRef = this.controller.params.drawableRef;
                if (drawableRef != null) {
                    ((SurroundShaderDrawable) drawableRef.a).invalidateSelf();
                    return;
                }
                return;
        }
    }
}
