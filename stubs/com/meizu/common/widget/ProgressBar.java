/*
 * Stand-in for the maker's com.meizu.common.widget.ProgressBar. Hands on to the platform
 * ProgressBar; keeps the members ProgressBarUpdater and ProgressSavedStateCreator use: the level
 * scale, the pending refresh and the saved progress values.
 */
package com.meizu.common.widget;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;

public class ProgressBar extends android.widget.ProgressBar {

    public static final int maxLevel = 10000;
    public Runnable refreshProgressRunnable;

    public ProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void doRefreshProgress(int progress, int secondaryProgress, boolean animated, boolean fromUser) {
        setProgress(progress, animated);
        setSecondaryProgress(secondaryProgress);
    }

    public static class SavedState extends View.BaseSavedState {
        public int progress;
        public int secondaryProgress;

        public SavedState(Parcel in) {
            super(in);
        }

        public SavedState(Parcelable superState) {
            super(superState);
        }
    }
}
