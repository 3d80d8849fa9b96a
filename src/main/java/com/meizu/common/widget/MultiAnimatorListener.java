/*
 * One Animator.AnimatorListener shared by three owners, chosen by mode: 0 for a
 * CircularButtonAnimator, 1 for a SubscribeButton and any other value for an AnimLoadFooterView.
 * The target is cast to the type its mode expects whenever a callback uses it, so a mismatched
 * mode and target fails with ClassCastException.
 */
package com.meizu.common.widget;

import android.animation.Animator;

import com.meizu.ptrpullrefreshlayout.footer.AnimLoadFooterView;

public final class MultiAnimatorListener implements Animator.AnimatorListener {
    public final int mode;
    public final Object target;

    public MultiAnimatorListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        //noinspection SwitchIntDef
        switch (mode) {
            case 0: {
                break;
            }
            // Mode 1 keeps SubscribeButton.animating true from start until end or cancel.
            case 1: {
                ((SubscribeButton) this.target).animating = true;
                break;
            }
            // Both footer layers are made fully transparent when the animation starts.
            default: {
                AnimLoadFooterView footer = (AnimLoadFooterView) target;
                footer.primaryLayer.setAlpha(0);
                footer.secondaryLayer.setAlpha(0);
                break;
            }
        }
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        //noinspection SwitchIntDef
        switch (mode) {
            // The listener is read when the animation ends, so one assigned after startAnimation
            // is still notified. A null listener is skipped.
            case 0: {
                AnimationFinishCallback callback = ((CircularButtonAnimator) target).listener;
                if (callback != null) {
                    callback.onFinish();
                }
                break;
            }
            case 1: {
                ((SubscribeButton) this.target).animating = false;
                break;
            }
            default: {
                // The footer layers get alpha 0 again when the animation ends.
                AnimLoadFooterView footer = (AnimLoadFooterView) target;
                footer.primaryLayer.setAlpha(0);
                footer.secondaryLayer.setAlpha(0);
                break;
            }
        }
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
        //noinspection SwitchIntDef
        switch (mode) {
            // Android calls onAnimationEnd after onAnimationCancel, so a cancelled mode-0
            // animation still reaches onFinish.
            case 0: {
                break;
            }
            case 1: {
                ((SubscribeButton) this.target).animating = false;
                break;
            }
            default: {
                break;
            }
        }
    }
}
