/*
 * Carries an int level and a charging flag for the box and for each earphone, and passes them
 * across processes as a Parcelable. The constructor, the Parcel constructor and writeToParcel all
 * use the same order: a level followed by its flag, for box, left, then right. Getters expose the
 * six values read-only.
 */
package com.meizu.bluetooth.sdk;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 设备电量信息
 */
public class ElectricityOfDevice implements Parcelable {

    /**
     * Stored exactly as given; no range check is made on any of the three levels.
     */
    int earphoneBox;
    int leftEarphone;
    int rightEarphone;

    boolean isEarphoneBoxCharging;
    boolean isLeftEarphoneCharging;
    boolean isRightEarphoneCharging;

    public static final Parcelable.Creator<ElectricityOfDevice> CREATOR =
        new Parcelable.Creator<ElectricityOfDevice>() {

            @Override
            public ElectricityOfDevice createFromParcel(Parcel source) {
                return new ElectricityOfDevice(source);
            }

            @Override
            public ElectricityOfDevice[] newArray(int size) {
                return new ElectricityOfDevice[size];
            }
        };

    /**
     * The parameters alternate level and charging flag for box, left and right, which is the same
     * order as the parcel layout.
     */
    public ElectricityOfDevice(int earphoneBox, boolean isEarphoneBoxCharging, int leftEarphone, boolean isLeftEarphoneCharging, int rightEarphone, boolean isRightEarphoneCharging) {
        this.earphoneBox = earphoneBox;
        this.isEarphoneBoxCharging = isEarphoneBoxCharging;
        this.leftEarphone = leftEarphone;
        this.isLeftEarphoneCharging = isLeftEarphoneCharging;
        this.rightEarphone = rightEarphone;
        this.isRightEarphoneCharging = isRightEarphoneCharging;
    }


    /**
     * Reads six values as int/boolean pairs in writeToParcel's order. If the orders differ, values
     * land in the wrong fields, e.g. the box flag would be read as the left level.
     */
    public ElectricityOfDevice(Parcel in){
        earphoneBox = in.readInt();
        isEarphoneBoxCharging = in.readBoolean();
        leftEarphone = in.readInt();
        isLeftEarphoneCharging = in.readBoolean();
        rightEarphone = in.readInt();
        isRightEarphoneCharging = in.readBoolean();
    }


    @Override
    public int describeContents () {
        return 0;
    }

    /**
     * Any reorder here must be mirrored in the Parcel constructor above.
     */
    @Override
    public void writeToParcel (Parcel dest, int flags) {
        dest.writeInt(earphoneBox);
        dest.writeBoolean(isEarphoneBoxCharging);
        dest.writeInt(leftEarphone);
        dest.writeBoolean(isLeftEarphoneCharging);
        dest.writeInt(rightEarphone);
        dest.writeBoolean(isRightEarphoneCharging);
    }

    public int getEarphoneBox() {
        return earphoneBox;
    }

    public int getLeftEarphone() {
        return leftEarphone;
    }

    public int getRightEarphone() {
        return rightEarphone;
    }

    public boolean isEarphoneBoxCharging() {
        return isEarphoneBoxCharging;
    }

    public boolean isLeftEarphoneCharging() {
        return isLeftEarphoneCharging;
    }

    public boolean isRightEarphoneCharging() {
        return isRightEarphoneCharging;
    }

    /**
     * Example output: "box=80, boxCharge=true, left=55, leftCharge=false, right=60,
     * rightCharge=false".
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("box=")
                .append(earphoneBox)
                .append(", boxCharge=")
                .append(isEarphoneBoxCharging)
                .append(", left=")
                .append(leftEarphone)
                .append(", leftCharge=")
                .append(isLeftEarphoneCharging)
                .append(", right=")
                .append(rightEarphone)
                .append(", rightCharge=")
                .append(isRightEarphoneCharging);
        return builder.toString();
    }
}
