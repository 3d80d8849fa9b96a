/*
 * Holds four per-earphone flags, in-box and wearing for left and right, plus a separate effective
 * flag. The four flags are fixed by the constructor and parceled as booleans. The effective flag
 * is changed only through setEffective and is not written to the parcel.
 */
package com.meizu.bluetooth.sdk;

import android.os.Parcel;
import android.os.Parcelable;

public class EarphoneWearingStatus implements Parcelable {

    boolean isLeftEarphoneInBox;
    boolean isLeftEarphoneWearing;
    boolean isRightEarphoneInBox;
    boolean isRightEarphoneWearing;
    /**
     * Neither constructor sets this, and writeToParcel does not write it. It is false until
     * setEffective is called, including on any copy rebuilt from a Parcel.
     */
    boolean isEffective;

    public static final Parcelable.Creator<EarphoneWearingStatus> CREATOR =
        new Parcelable.Creator<EarphoneWearingStatus>() {

            @Override
            public EarphoneWearingStatus createFromParcel(Parcel source) {
                return new EarphoneWearingStatus(source);
            }

            @Override
            public EarphoneWearingStatus[] newArray(int size) {
                return new EarphoneWearingStatus[size];
            }
        };

    public EarphoneWearingStatus(boolean leftInbox, boolean leftWear, boolean rightInBox, boolean rightWear) {
        isLeftEarphoneInBox = leftInbox;
        isLeftEarphoneWearing = leftWear;
        isRightEarphoneInBox = rightInBox;
        isRightEarphoneWearing = rightWear;
    }

    /**
     * Reads the four flags in the order writeToParcel writes them: left in-box, left wearing,
     * right in-box, right wearing. Both methods must change together.
     */
    public EarphoneWearingStatus(Parcel in) {
        isLeftEarphoneInBox = in.readBoolean();
        isLeftEarphoneWearing = in.readBoolean();
        isRightEarphoneInBox = in.readBoolean();
        isRightEarphoneWearing = in.readBoolean();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeBoolean(isLeftEarphoneInBox);
        dest.writeBoolean(isLeftEarphoneWearing);
        dest.writeBoolean(isRightEarphoneInBox);
        dest.writeBoolean(isRightEarphoneWearing);
    }

    public boolean isEffective() {
        return isEffective;
    }

    /**
     * The only setter in the class; the other four flags have no setters.
     */
    public void setEffective(boolean effective) {
        isEffective = effective;
    }

    public boolean isLeftEarphoneInBox() {
        return isLeftEarphoneInBox;
    }

    public boolean isLeftEarphoneWearing() {
        return isLeftEarphoneWearing;
    }

    public boolean isRightEarphoneInBox() {
        return isRightEarphoneInBox;
    }

    public boolean isRightEarphoneWearing() {
        return isRightEarphoneWearing;
    }

    /**
     * Prints isEffective too, even though the parcel does not carry it. A parceled copy may
     * therefore print a different value than the original.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("leftInBox = ")
                .append(isLeftEarphoneInBox)
                .append(", leftWear = ")
                .append(isLeftEarphoneWearing)
                .append(", rightInBox = ")
                .append(isRightEarphoneInBox)
                .append(", rightWear = ")
                .append(isRightEarphoneWearing)
                .append(", isEffective = ")
                .append(isEffective);
        return builder.toString();
    }
}
