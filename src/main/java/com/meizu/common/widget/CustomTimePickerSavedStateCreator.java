/*
 * Parcelable creator that rebuilds a CustomTimePicker.SavedState from a Parcel and allocates
 * arrays of that type when several are unparceled.
 */
package com.meizu.common.widget;

import android.os.Parcel;
import android.os.Parcelable;

public final class CustomTimePickerSavedStateCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new CustomTimePicker.SavedState(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new CustomTimePicker.SavedState[size];
    }
}
