/*
 * Parcelable creator that rebuilds DatePicker2.SavedState objects from a Parcel and allocates
 * typed arrays of them during unparcelling.
 */
package com.meizu.common.picker;

import android.os.Parcel;
import android.os.Parcelable;

public final class DatePickerSavedStateCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel in) {
        return new DatePicker2.SavedState(in);
    }

    @Override
    public final Object[] newArray(int size) {
        return new DatePicker2.SavedState[size];
    }
}
