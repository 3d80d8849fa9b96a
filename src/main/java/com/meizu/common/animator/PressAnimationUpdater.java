/*
 * Maps each press-spring value onto the view as a scale, a tint that grows with press depth, and a
 * fade. The view's flag tag chooses which of these apply.
 */
package com.meizu.common.animator;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.meizu.earphone.R;

import androidx.dynamicanimation.animation.DynamicAnimation;

public final class PressAnimationUpdater implements DynamicAnimation.OnAnimationUpdateListener {
    public final View view;
    public final float colorStrength;
    public final int color;

    public PressAnimationUpdater(MzPressAnimationHelper mzPressAnimationHelper, View view, float colorStrength, int color) {
        this.view = view;
        this.colorStrength = colorStrength;
        this.color = color;
    }

    @Override
    public final void onAnimationUpdate(DynamicAnimation animation, float progress, float velocity) {
        // Spring values are the scale times 100, so 97.5 becomes a scale of 0.975.
        float richProgress = progress / 100.0f;
        View viewRef = this.view;
        if (viewRef.getTag(R.id.press_anim_tag) != null) {
            // Tag bits: 1 scales, 2 tints, 4 fades the view
            int flags = ((Integer) viewRef.getTag(R.id.press_anim_tag)).intValue();
            if ((flags & 1) != 0) {
                viewRef.setScaleY(richProgress);
                viewRef.setScaleX(richProgress);
            }
            if ((flags & 2) != 0) {
                // (1 - p) / 0.05 measures how far the spring is into the 1 to 0.95 press range,
                // from 0 to 1. At p = 0.975 with strength 0.2 the alpha is 255 * 0.5 * 0.2,
                // truncated to 25. ImageViews tint their image, and other views tint their
                // background if they have one.
                int argb = Color.argb((int) (255.0f * ((float) (((1.0f - richProgress) / 0.05d) * ((double) this.colorStrength)))), Color.red(this.color), Color.green(this.color), Color.blue(this.color));
                if (viewRef instanceof ImageView) {
                    ((ImageView) viewRef).setColorFilter(argb, PorterDuff.Mode.SRC_ATOP);
                } else {
                    Drawable backgroundDrawable = viewRef.getBackground();
                    if (backgroundDrawable != null) {
                        backgroundDrawable.setColorFilter(argb, PorterDuff.Mode.SRC_ATOP);
                    }
                }
            }
            if ((flags & 4) != 0) {
                // The view fades down to 0.6 at full press. At p = 0.975 the alpha is 0.8.
                viewRef.setAlpha(1.0f - ((float) (((1.0f - richProgress) / 0.05d) * 0.4000000059604645d)));
                return;
            }
            return;
        }
        viewRef.setScaleY(richProgress);
        viewRef.setScaleX(richProgress);
    }
}
