/*
 * Parcelable creator for TimePicker.SavedState that rebuilds it wholly through its Parcel
 * constructor and allocates typed arrays.
 */
package com.meizu.common.widget;

import android.os.Parcel;
import android.os.Parcelable;

public final class TimePickerSavedStateCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel in) {
        return new TimePicker.SavedState(in);
    }

    @Override
    public Object[] newArray(int size) {
        return new TimePicker.SavedState[size];
    }
}
