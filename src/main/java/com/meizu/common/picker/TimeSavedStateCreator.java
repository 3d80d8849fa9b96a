/*
 * Parcelable creator that rebuilds TimePicker2.SavedStated objects from a Parcel and allocates
 * typed arrays of them during unparcelling.
 */
package com.meizu.common.picker;

import android.os.Parcel;
import android.os.Parcelable;

public final class TimeSavedStateCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel in) {
        return new TimePicker2.SavedStated(in);
    }

    @Override
    public final Object[] newArray(int size) {
        return new TimePicker2.SavedStated[size];
    }
}
