/*
 * Parcelable holder for four battery integers: overall, left, right and box, all zero by default.
 * Values are set through a constructor or setters. They are parceled as four ints in the order
 * overall, left, right, box.
 */
package com.meizu.bluetooth.sdk;

import android.os.Parcel;
import android.os.Parcelable;

public class MzfpBattery implements Parcelable {

    public static final Creator<MzfpBattery> CREATOR = new Creator<MzfpBattery>() {
        @Override
        public MzfpBattery createFromParcel(Parcel in) {
            return new MzfpBattery(in);
        }

        @Override
        public MzfpBattery[] newArray(int size) {
            return new MzfpBattery[size];
        }
    };
    private int battery;
    private int batteryBox;
    private int batteryLeft;
    private int batteryRight;

    public MzfpBattery() {
        this(0, 0, 0, 0);
    }

    /**
     * Arguments go in the order overall, left, right, box, which differs from the field
     * declaration order, so positional callers must follow the parameter list.
     */
    public MzfpBattery(int ibattery, int ibatteryleft, int ibatteryright, int ibatterybox) {
        this.battery = ibattery;
        this.batteryLeft = ibatteryleft;
        this.batteryRight = ibatteryright;
        this.batteryBox = ibatterybox;
    }

    /**
     * Zeroes the fields, then reads four ints in the order writeToParcel writes them. Swapping
     * either side would mix up the left, right and box values.
     */
    public MzfpBattery(Parcel in) {
        battery = 0;
        batteryLeft = 0;
        batteryRight = 0;
        batteryBox = 0;
        battery = in.readInt();
        batteryLeft = in.readInt();
        batteryRight = in.readInt();
        batteryBox = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getBattery() {
        return battery;
    }

    public int getBatteryBox() {
        return batteryBox;
    }

    public int getBatteryLeft() {
        return batteryLeft;
    }

    public int getBatteryRight() {
        return batteryRight;
    }

    public void setBattery(int battery) {
        this.battery = battery;
    }

    public void setBatteryBox(int batteryBox) {
        this.batteryBox = batteryBox;
    }

    public void setBatteryLeft(int batteryLeft) {
        this.batteryLeft = batteryLeft;
    }

    public void setBatteryRight(int batteryRight) {
        this.batteryRight = batteryRight;
    }

    /**
     * The write order must match the Parcel constructor, because each readInt there takes the next
     * int written here.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(battery);
        dest.writeInt(batteryLeft);
        dest.writeInt(batteryRight);
        dest.writeInt(batteryBox);
    }
}
