/*
 * Rebuilds a SkipPosSeekBar.SavedState from a Parcel: the superclass state first, then one int
 * progress, in the order the writer used.
 */
package com.meizu.common.widget;

import android.os.Parcel;
import android.os.Parcelable;

public final class SkipPosStateCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        SkipPosSeekBar.SavedState state = new SkipPosSeekBar.SavedState(parcel);
        state.progress = parcel.readInt();
        return state;
    }

    @Override
    public final Object[] newArray(int size) {
        // The typed array lets Parcel read arrays of this state.
        return new SkipPosSeekBar.SavedState[size];
    }
}
