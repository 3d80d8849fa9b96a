/*
 * Rebuilds SurroundShaderLayout.SavedState from a parcel. It reads hasAnimStarted after the parent
 * state, in the order writeToParcel writes them.
 */
package com.meizu.common.animator;

import android.os.Parcel;
import android.os.Parcelable;

public final class SavedStateCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel in) {
        SurroundShaderLayout.SavedState ss = new SurroundShaderLayout.SavedState(in);
        ss.hasAnimStarted = in.readBoolean();
        return ss;
    }

    @Override
    public final Object[] newArray(int size) {
        return new SurroundShaderLayout.SavedState[size];
    }
}
