/*
 * A FrameLayout that carries a hasAnimStarted flag through saved instance state using its nested
 * SavedState, which SavedStateCreator rebuilds from a parcel. Apps targeting SDK 18 or lower skip
 * the custom state and use the plain parent state on both save and restore.
 */
package com.meizu.common.animator;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;
import android.widget.FrameLayout;

public class SurroundShaderLayout extends FrameLayout {
    private static final String TAG = "SurroundShaderLayout";

    /**
     * Wraps the parent's saved state and appends one boolean. The framework finds its CREATOR
     * field when unparcelling.
     */
    public static class SavedState extends BaseSavedState {
        public static final Creator<SavedState> CREATOR = new SavedStateCreator();
        public boolean hasAnimStarted;

        @Override
        public final String toString() {
            // The identity hash gives each instance a distinct label in logs.
            return "SurroundShaderLayout.SavedState{" + Integer.toHexString(System.identityHashCode(this)) + " hasAnimStarted=" + this.hasAnimStarted + "}";
        }

        @Override
        public final void writeToParcel(Parcel out, int flags) {
            // The parent state is written first and hasAnimStarted last, which is the order
            // SavedStateCreator reads them back.
            super.writeToParcel(out, flags);
            out.writeBoolean(this.hasAnimStarted);
        }

        public SavedState(Parcelable superState) {
            super(superState);
        }

        public SavedState(Parcel in) {
            super(in);
        }
    }

    protected SurroundShaderLayout() {
        super(null);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        MeasureSpec.getSize(widthMeasureSpec);
        MeasureSpec.getSize(heightMeasureSpec);
        throw null;
    }

    @Override
    public final void onRestoreInstanceState(Parcelable state) {
        // Mirrors onSaveInstanceState: apps with an old target saved plain parent state, so the
        // cast to SavedState below is only reached for newer targets.
        if (getContext().getApplicationInfo().targetSdkVersion <= 18) {
            super.onRestoreInstanceState(state);
            return;
        }
        SavedState ss = (SavedState) state;
        // The parent receives only its own nested state, not the wrapper.
        super.onRestoreInstanceState(ss.getSuperState());
        boolean restoredAnimState = ss.hasAnimStarted;
        Log.i(TAG, "onRestoreInstanceState and hasAnimStarted:" + restoredAnimState);
        if (restoredAnimState) {
            throw null;
        }
    }

    @Override
    public final Parcelable onSaveInstanceState() {
        if (getContext().getApplicationInfo().targetSdkVersion <= 18) {
            return super.onSaveInstanceState();
        }
        Parcelable superState = super.onSaveInstanceState();
        new SavedState(superState);
        throw null;
    }

    public void setShaderRadius(int radius) {
        throw null;
    }

    public void setCornerRadius(float radius) {
        throw null;
    }

    public void setGlowInner(boolean isGlowInner) {
        throw null;
    }

    public void setSolidColor(int color) {
        throw null;
    }

    public void setAnimType(int type) {
        throw null;
    }

    public void setIntensity(float intensity) {
        throw null;
    }

    public void setColors(String[] colors) {
        throw null;
    }
}
