/*
 * Recreates ProgressBar.SavedState from a parcel.
 */
package com.meizu.common.widget;

import android.os.Parcel;
import android.os.Parcelable;

public final class ProgressSavedStateCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel in) {
        ProgressBar.SavedState ss = new ProgressBar.SavedState(in);
        // Primary progress is read before secondary; the writing side must use the same order.
        ss.progress = in.readInt();
        ss.secondaryProgress = in.readInt();
        return ss;
    }

    @Override
    public Object[] newArray(int size) {
        return new ProgressBar.SavedState[size];
    }
}
