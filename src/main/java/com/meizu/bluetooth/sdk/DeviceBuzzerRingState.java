/*
 * Holds one flag per earphone and moves the pair across processes as a Parcelable, writing left
 * then right as booleans.
 */
package com.meizu.bluetooth.sdk;

import android.os.Parcel;
import android.os.Parcelable;

public class DeviceBuzzerRingState implements Parcelable {

    boolean leftEarphone;
    boolean rightEarphone;

    public static final Parcelable.Creator<DeviceBuzzerRingState> CREATOR =
        new Parcelable.Creator<DeviceBuzzerRingState>() {

            @Override
            public DeviceBuzzerRingState createFromParcel(Parcel source) {
                return new DeviceBuzzerRingState(source);
            }

            @Override
            public DeviceBuzzerRingState[] newArray(int size) {
                return new DeviceBuzzerRingState[size];
            }
        };

    public DeviceBuzzerRingState(boolean leftEarphone, boolean rightEarphone) {
        this.leftEarphone = leftEarphone;
        this.rightEarphone = rightEarphone;
    }

    /**
     * Reads in the order writeToParcel writes, left then right. Changing one side without the
     * other swaps the values. Parcel.readBoolean and writeBoolean need API level 29.
     */
    public DeviceBuzzerRingState(Parcel in) {
        leftEarphone = in.readBoolean();
        rightEarphone = in.readBoolean();
    }

    @Override
    public int describeContents () {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeBoolean(leftEarphone);
        dest.writeBoolean(rightEarphone);
    }

    /**
     * Returns an autoboxed Boolean, which is never null because the field is a primitive.
     */
    public Boolean getLeftEarphone() {
        return leftEarphone;
    }

    public Boolean getRightEarphone() {
        return rightEarphone;
    }

    @Override
    public String toString() {
        return " left :" + leftEarphone + ", right :" + rightEarphone;
    }
}
