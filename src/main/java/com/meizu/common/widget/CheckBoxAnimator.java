/*
 * Animates a check box between checked and unchecked. A set plays an alpha fade-out together with
 * a 0-to-1 progress animator. When the fade ends, its listener applies the new checked state to
 * the box and starts a scale-and-alpha pop-in, and the progress animator's end listener stops any
 * pop-in still running. setChecked picks durations for each direction and, when called
 * mid-animation, ends the running animators before restarting or applying the state directly.
 * Until construction finishes, or while enabled is false, the state goes to the box at once with
 * no animation.
 */
package com.meizu.common.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.view.animation.PathInterpolator;

import ui.textfield.AnimatorUpdateHandler;

public final class CheckBoxAnimator {
    public final PathInterpolator ringInterpolator;
    public final AnimCheckBox checkBox;
    public final PathInterpolator fadeInterpolator;
    public final PathInterpolator progressInterpolator;
    public final AnimatorSet animatorSet;
    public final ValueAnimator progressAnimator;
    public final PathInterpolator scaleInterpolator;
    public final ObjectAnimator fadeAnimator;
    public final ObjectAnimator scaleAnimator;
    /**
     * When false, setChecked skips every animator and sets the box state directly.
     */
    public boolean enabled = true;
    /**
     * Target state, which the fade listener copies to the box, so it must be updated before the
     * set is started or ended.
     */
    public boolean checked;
    /**
     * Passed to the box by the fade listener together with the checked state.
     */
    public boolean pendingCheck;
    /**
     * Set to true only as the last constructor step, so setChecked animates only once every
     * animator exists.
     */
    public boolean initialized = false;

    public CheckBoxAnimator(AnimCheckBox checkBox) {
        this.checkBox = checkBox;
        fadeInterpolator = new PathInterpolator(0.051F, 0.012F, 0.1F, 1.0F);
        scaleInterpolator = new PathInterpolator(0.051F, 0.012F, 0.1F, 1.0F);
        progressInterpolator = new PathInterpolator(0.2F, 0.0601F, 0.1F, 1.0F);
        ringInterpolator = new PathInterpolator(0.0F, 0.0F, 0.1F, 1.0F);
        PropertyValuesHolder fadeHolder = PropertyValuesHolder.ofFloat("alpha", 1.0F, 0.0F);
        fadeAnimator = ObjectAnimator.ofPropertyValuesHolder(checkBox, fadeHolder);
        fadeAnimator.setInterpolator(fadeInterpolator);
        CheckBoxAnimatorListener listener = new CheckBoxAnimatorListener(this, 0);
        fadeAnimator.addListener(listener);
        PropertyValuesHolder scaleXHolder = PropertyValuesHolder.ofFloat("scaleX", 0.6F, 1.0F);
        PropertyValuesHolder scaleYHolder = PropertyValuesHolder.ofFloat("scaleY", 0.6F, 1.0F);
        PropertyValuesHolder alphaHolder = PropertyValuesHolder.ofFloat("alpha", 0.6F, 1.0F);
        PropertyValuesHolder[] scaleHolders = new PropertyValuesHolder[]{scaleXHolder, scaleYHolder, alphaHolder};
        scaleAnimator = ObjectAnimator.ofPropertyValuesHolder(checkBox, scaleHolders);
        scaleAnimator.setInterpolator(scaleInterpolator);
        progressAnimator = ValueAnimator.ofFloat(new float[]{0.0F, 1.0F});
        progressAnimator.setInterpolator(progressInterpolator);
        ValueAnimator.AnimatorUpdateListener updateListener = new AnimatorUpdateHandler(3, this);
        progressAnimator.addUpdateListener(updateListener);
        listener = new CheckBoxAnimatorListener(this, 1);
        progressAnimator.addListener(listener);
        animatorSet = new AnimatorSet();
        // Fade and progress start together. The scale animator is not in the set; the fade
        // listener starts it instead.
        Animator[] together = new Animator[]{this.fadeAnimator, this.progressAnimator};
        animatorSet.playTogether(together);
        initialized = true;
    }

    public final void setChecked(boolean checked) {
        AnimCheckBox box = checkBox;
        if (initialized && enabled) {
            if (checked != this.checked) {
                this.checked = checked;
                if (checked) {
                    if (!animatorSet.isRunning()) {
                        if (!scaleAnimator.isRunning()) {
                            // Checking: the fade runs 150 ms, then the pop-in runs 230 ms from the
                            // fade's end, so 150 + 230 = 380 ms matches the progress duration and
                            // both finish together.
                            fadeAnimator.setDuration(150L);
                            scaleAnimator.setDuration(230L);
                            progressAnimator.setDuration(380L);
                            animatorSet.start();
                        } else {
                            // Clearing checked first lets the recursive call see a change and
                            // start over. Ending the set fires the fade listener, which applies
                            // this interim unchecked state and starts the pop-in, and the pop-in
                            // is then ended at once.
                            this.checked = false;
                            animatorSet.end();
                            scaleAnimator.end();
                            this.setChecked(checked);
                        }
                    } else {
                        this.checked = false;
                        animatorSet.end();
                        scaleAnimator.end();
                        this.setChecked(checked);
                    }
                } else {
                    if (!animatorSet.isRunning()) {
                        if (!scaleAnimator.isRunning()) {
                            // Unchecking: fade and pop-in take zero time, so the new state is
                            // applied almost immediately while progress runs for 476 ms.
                            fadeAnimator.setDuration(0L);
                            scaleAnimator.setDuration(0L);
                            progressAnimator.setDuration(476L);
                            animatorSet.start();
                        } else {
                            // Unchecking mid-animation applies the state straight away and
                            // finishes the animators instead of restarting them.
                            box.setCheckedState(checked);
                            animatorSet.end();
                            scaleAnimator.end();
                        }
                    } else {
                        box.setCheckedState(checked);
                        animatorSet.end();
                        scaleAnimator.end();
                    }
                }
            }
        } else {
            // Not yet constructed or disabled: no animation, and the box and the field are updated
            // together.
            box.setCheckedState(checked);
            this.checked = checked;
        }

    }
}
