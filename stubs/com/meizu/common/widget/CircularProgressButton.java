/*
 * Stand-in for the maker's com.meizu.common.widget.CircularProgressButton: a button that morphs
 * into a round progress indicator. Hands on to AndroidX's AppCompatButton; keeps the idle look
 * (idleText, idleTextColor, iconResId) that the app's morph-end callbacks restore.
 */
package com.meizu.common.widget;

import android.animation.TimeInterpolator;
import android.content.Context;
import android.os.Parcel;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.appcompat.widget.AppCompatButton;

public class CircularProgressButton extends AppCompatButton {

    public int iconResId;
    public CharSequence idleText;
    public int idleTextColor;
    public boolean morphing;
    public int animatedValue;
    private final TimeInterpolator animInterpolator = new AccelerateDecelerateInterpolator();

    public CircularProgressButton(Context context) {
        super(context);
        idleTextColor = getCurrentTextColor();
    }

    public CircularProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        idleText = getText();
        idleTextColor = getCurrentTextColor();
    }

    public boolean isMorphing() {
        return morphing;
    }

    public void setMorphing(boolean morphing) {
        this.morphing = morphing;
    }

    /** Back to the idle background (the button's own). */
    public void setIdleBackground() {
        refreshDrawableState();
    }

    public void restoreIdleState() {
        setIdleBackground();
        setTextColor(idleTextColor);
    }

    public static void setIconResource(CircularProgressButton button, int resId) {
        button.iconResId = resId;
        button.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
    }

    public static TimeInterpolator getAnimInterpolator(CircularProgressButton button) {
        return button.animInterpolator;
    }

    /** The saved progress and morph flags that SavedStateCreator reads back. */
    public static class SavedState extends View.BaseSavedState {
        public int progress;
        public boolean indeterminate;
        public boolean stateChanged;

        public SavedState(Parcel in) {
            super(in);
        }
    }
}
