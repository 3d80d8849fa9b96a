/*
 * Parcelable creator that rebuilds a DatePicker.SavedState from a Parcel and allocates arrays of
 * that type for unparceling.
 */
package com.meizu.common.widget;

import android.os.Parcel;
import android.os.Parcelable;

public final class DatePickerSavedStateCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new DatePicker.SavedState(parcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new DatePicker.SavedState[size];
    }
}
