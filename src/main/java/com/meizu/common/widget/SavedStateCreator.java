/*
 * Rebuilds a CircularProgressButton.SavedState from a Parcel. After the superclass state, it reads
 * three ints in a fixed order: progress, indeterminate and stateChanged. The writer must use that
 * same order.
 */
package com.meizu.common.widget;

import android.os.Parcel;
import android.os.Parcelable;

public final class SavedStateCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        CircularProgressButton.SavedState savedState = new CircularProgressButton.SavedState(parcel);
        savedState.progress = parcel.readInt();
        // changed starts true and is cleared unless the third int is exactly 1.
        boolean changed = true;
        // Only the value 1 reads as true; 0 and every other value read as false.
        savedState.indeterminate = parcel.readInt() == 1;
        if (parcel.readInt() != 1) {
            changed = false;
        }

        savedState.stateChanged = changed;
        return savedState;
    }

    @Override
    public final Object[] newArray(int size) {
        return new CircularProgressButton.SavedState[size];
    }

}
