/*
 * Reacts to the end of a check box animator. Stage 0 (the fade) copies the owner's checked and
 * pending state to the box, adjusts visibility and starts the pop-in scale. Any other stage ends a
 * pop-in that is still running.
 */
package com.meizu.common.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;

public final class CheckBoxAnimatorListener extends AnimatorListenerAdapter {
    public final int stage;
    public final CheckBoxAnimator owner;

    public CheckBoxAnimatorListener(CheckBoxAnimator owner, int stage) {
        this.stage = stage;
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        switch(this.stage) {
            case 0:
                CheckBoxAnimator host = this.owner;
                AnimCheckBox checkBox = host.checkBox;
                checkBox.setCheckedState(host.checked);
                checkBox.setPendingState(host.pendingCheck);
                // A non-zero value is the visibility the box uses while unchecked, and a checked
                // box is made visible. 0 (VISIBLE) leaves visibility untouched.
                int hiddenVisibility = checkBox.uncheckedVisibility;
                if (hiddenVisibility != 0) {
                    if (host.checked) {
                        checkBox.setVisibility(0);
                    } else {
                        checkBox.setVisibility(hiddenVisibility);
                    }
                }

                host.scaleAnimator.start();
                break;
            default:
                ObjectAnimator scaleAnimator = this.owner.scaleAnimator;
                if (scaleAnimator.isRunning()) {
                    this.owner.scaleAnimator.end();
                }
                break;
        }
    }
}
