/*
 * Routes each frame of a ValueAnimator into one of several widgets, with mode fixing how target is
 * cast and what it receives. Most branches copy the animated value into a field on the target and
 * then invalidate it, so the next draw uses the new value. The boxed type of the animated value
 * must match the cast in the chosen branch: Float for modes 8 and 9, and Integer for modes 4 and 6
 * and the default.
 */
package ui.textfield;

import android.animation.ValueAnimator;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.meizu.common.widget.AnimCheckBox;
import com.meizu.common.widget.CheckBoxAnimator;
import com.meizu.common.widget.CircularProgressButton;
import com.meizu.common.widget.MzRatingBar;
import com.meizu.common.widget.SubscribeButton;
import com.meizu.ptrpullrefreshlayout.footer.AnimLoadFooterView;
import com.meizu.textinputlayout.TextInputLayout;

import app.stats.AnimatedHolder;
import app.stats.MultiWrapper;
import actions.MultiRoleHandler;
import actions.TypedWrapper;
import app.util.CornerShapeDrawable;
import app.util.ShapeDrawableState;
import drawable.ProgressDrawable;

public final class AnimatorUpdateHandler implements ValueAnimator.AnimatorUpdateListener {

    /**
     * Selects the branch in onAnimationUpdate. It must agree with the type of target, or the cast
     * there throws ClassCastException.
     */
    public final int mode;
    public final Object target;

    public AnimatorUpdateHandler(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        switch (this.mode) {
            case 0: {
                // Mode 0 ignores the animator passed in and reads the value from the ValueAnimator
                // held in the handler's payload. setExpansionFraction then clamps it to 0..1 and
                // recomputes the label only if the value changed.
                AnimatedHolder holder = (AnimatedHolder) this.target;
                MultiWrapper wrapper = (MultiWrapper) holder.first;
                MultiRoleHandler handler = (MultiRoleHandler) holder.second;
                CollapsingTextHelper helper = ((TextInputLayout) wrapper.target).collapsingTextHelper;
                helper.setExpansionFraction((float) ((ValueAnimator) ((TypedWrapper) handler.payload).target).getAnimatedValue());
                break;
            }
            case 1: {
                float value = (float) animator.getAnimatedValue();
                com.google.android.material.slider.b_2 slider = ((com.google.android.material.slider.b_2) this.target);
                slider.getClass();
                throw null;
            }
            case 2: {
                ((com.google.android.material.textfield.TextInputLayout) this.target).t0.l((Float) animator.getAnimatedValue());
                break;
            }
            case 3: {
                AnimCheckBox box = ((CheckBoxAnimator) this.target).checkBox;
                int duration = AnimCheckBox.animationDuration;
                box.getClass();
                break;
            }
            case 4: {
                CircularProgressButton button = ((CircularProgressButton) this.target);
                button.animatedValue = ((Integer) animator.getAnimatedValue());
                button.invalidate();
                break;
            }
            case 5: {
                ((Integer) animator.getAnimatedValue()).intValue();
                throw null;
            }
            case 6: {
                MzRatingBar bar = (MzRatingBar) this.target;
                float value = ((Integer)animator.getAnimatedValue()).intValue();
                // Fills the stars one after another: star i lags by 16 per index and is clamped to
                // 0..starWidth+starPadding. With value 40, every startProgress 0, and width plus
                // padding 30, stars 0 to 3 get 30, 24, 8 and 0.
                for (int i = 0; i < bar.getNumStars(); i++) {
                    bar.starProgress[i] = Math.min(Math.max(0.0f, bar.startProgress[i] + value - i * 16.0f), bar.starWidth + bar.starPadding);
                }
                bar.invalidate();
                break;
            }
            case 7: {
                ((Float) animator.getAnimatedValue()).floatValue();
                SubscribeButton button = (SubscribeButton) this.target;
                if (button.subscribed) {
                    button.getClass();
                    throw null;
                }
                button.getClass();
                throw null;
            }
            case 8: {
                float value = (Float) animator.getAnimatedValue();
                AnimLoadFooterView view = (AnimLoadFooterView) this.target;
                // Both fields get the same fraction, so draw code that reads either one sees this
                // frame's value.
                view.animatedFraction = value;
                view.drawFraction = value;
                view.invalidate();
                break;
            }
            case 9: {
                float value = (float) animator.getAnimatedValue();
                // A null drawable on the behavior skips the frame. The scale is written only when
                // it differs, so repeated values neither mark the drawable dirty nor invalidate
                // it.
                CornerShapeDrawable materialShapeDrawable = ((BottomSheetBehavior) this.target).i;
                if (materialShapeDrawable != null) {
                    ShapeDrawableState materialShapeDrawableState = materialShapeDrawable.state;
                    if (materialShapeDrawableState.scale != value) {
                        materialShapeDrawableState.scale = value;
                        materialShapeDrawable.dirty = true;
                        materialShapeDrawable.invalidateSelf();
                    }
                }
                break;
            }
            default: {
                int intValue = (int) animator.getAnimatedValue();
                ProgressDrawable drawable = (ProgressDrawable) this.target;
                drawable.progress = intValue;
                // Once progress reaches or passes targetProgress, the run ends. A looping drawable
                // that has not been stopped restarts instead of staying at the target.
                // invalidateSelf still runs on every frame, including the last.
                if (drawable.targetProgress <= intValue) {
                    drawable.animating = false;
                    if (!drawable.stopped && drawable.looping) {
                        drawable.restart();
                    }
                }
                drawable.invalidateSelf();
            }
        }
    }
}
