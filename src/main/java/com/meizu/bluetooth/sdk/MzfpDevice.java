/*
 * Parcelable value holding what is known about one discovered earphone device: version, mask,
 * appearance, random key, box/left/right battery, model id, device id, token, the BluetoothDevice,
 * and found/show timestamps. Instances come from decoded scan data (MzfpDeviceAuth), from two
 * other MzfpDevice classes, or from a Parcel when passed through an Intent. writeToParcel and the
 * Parcel constructor must handle fields in the same order. The field constructor stamps foundTime
 * with the current time and sets showTime to 0, while the Parcel path restores both.
 */
package com.meizu.bluetooth.sdk;

import android.bluetooth.BluetoothDevice;
import android.os.Parcel;
import android.os.Parcelable;

public class MzfpDevice implements Parcelable {

    public static final String ACTION_MZFP_DEVICE_FOUND =
            "com.meizu.mzfp.ACTION_MZFP_DEVICE_FOUND";
    public static final String EXTRA_DEVICE =
            "com.meizu.mzfp.EXTRA_DEVICE";
    /**
     * Required by Parcelable so getParcelableExtra in MzfpDailogActivity can rebuild the object.
     * It delegates to the Parcel constructor.
     */
    public static final Creator<MzfpDevice> CREATOR = new Creator<MzfpDevice>() {
        @Override
        public MzfpDevice createFromParcel(Parcel source) {
            return new MzfpDevice(source);
        }

        @Override
        public MzfpDevice[] newArray(int size) {
            return new MzfpDevice[size];
        }
    };
    private static String TAG = "MzfpDevice";
    private int version;
    private int apperance;
    private int random;
    private int mask;
    private int boxBattery;
    private int leftBattery;
    private int rightBattery;
    private long foundTime;
    private long showTime;
    private String modeId;
    private String deviceId;
    private String token;
    private BluetoothDevice bluetoothDevice;

    /**
     * Builds a device that knows only its BluetoothDevice: all numbers are 0 and all strings null,
     * while foundTime is still set to now.
     */
    public MzfpDevice(BluetoothDevice device) {
        this(0, 0, 0, 0, 0,
                0, 0, null, null, null, device);
    }

    /**
     * Parameter order is version, mask, apperance, random. This differs from the parcel order
     * (version, apperance, random, mask), so callers must follow this signature, not the field
     * layout. MzfpDeviceAuth passes the frame's random key as random.
     */
    public MzfpDevice(int version, int mask, int apperance, int random, int boxBattery,
                      int leftBattery, int rightBattery, String modeId, String deviceId, String token,
                      BluetoothDevice bluetoothDevice) {
        this.version = version;
        this.apperance = apperance;
        this.random = random;
        this.mask = mask;
        this.boxBattery = boxBattery;
        this.leftBattery = leftBattery;
        this.rightBattery = rightBattery;
        // foundTime records when this object was built, not when the scan happened.
        this.foundTime = System.currentTimeMillis();
        this.showTime = 0;
        this.modeId = modeId;
        this.deviceId = deviceId;
        this.token = token;
        this.bluetoothDevice = bluetoothDevice;
    }

    /**
     * Reads seven ints, three strings, the BluetoothDevice and two longs, exactly the order
     * writeToParcel writes. Any change to one side must be mirrored in the other, or every later
     * field is misread.
     */
    public MzfpDevice(Parcel in) {
        version = in.readInt();
        apperance = in.readInt();
        random = in.readInt();
        mask = in.readInt();
        boxBattery = in.readInt();
        leftBattery = in.readInt();
        rightBattery = in.readInt();
        modeId = in.readString();
        deviceId = in.readString();
        token = in.readString();
        // The BluetoothDevice class loader is passed so the nested parcelable can be instantiated.
        bluetoothDevice = in.readParcelable(BluetoothDevice.class.getClassLoader());
        foundTime = in.readLong();
        showTime = in.readLong();
    }

    /**
     * Copies fields straight from the other class through the main constructor. Its timestamps are
     * not carried over: foundTime becomes now and showTime 0.
     */
    public MzfpDevice(com.meizu.mzfp.MzfpDevice device) {
        this(device.version, device.mask, device.apperance, device.random, device.boxBattery,
                device.leftBattery, device.rightBattery, device.modeId, device.deviceId, device.token,
                device.bluetoothDevice);
    }

    /**
     * Same copy as the previous constructor, from another package's MzfpDevice, with the same
     * timestamp reset.
     */
    public MzfpDevice(com.meizu.meizuiot.bluetooth.mzfp.MzfpDevice device) {
        this(device.version, device.mask, device.apperance, device.random, device.boxBattery,
                device.leftBattery, device.rightBattery, device.modeId, device.deviceId, device.token,
                device.bluetoothDevice);
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public int getApperance() {
        return apperance;
    }

    public void setApperance(int apperance) {
        this.apperance = apperance;
    }

    public BluetoothDevice getBluetoothDevice() {
        return bluetoothDevice;
    }

    public void setBluetoothDevice(BluetoothDevice bluetoothDevice) {
        this.bluetoothDevice = bluetoothDevice;
    }

    public int getBoxBattery() {
        return boxBattery;
    }

    public void setBoxBattery(int boxBattery) {
        this.boxBattery = boxBattery;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public long getFoundTime() {
        return foundTime;
    }

    public void setFoundTime(long foundTime) {
        this.foundTime = foundTime;
    }

    public int getLeftBattery() {
        return leftBattery;
    }

    public void setLeftBattery(int leftBattery) {
        this.leftBattery = leftBattery;
    }

    public int getMask() {
        return mask;
    }

    public void setMask(int mask) {
        this.mask = mask;
    }

    public String getModeId() {
        return modeId;
    }

    public void setModeId(String modeId) {
        this.modeId = modeId;
    }

    public int getRandom() {
        return random;
    }

    public void setRandom(int random) {
        this.random = random;
    }

    public int getRightBattery() {
        return rightBattery;
    }

    public void setRightBattery(int rightBattery) {
        this.rightBattery = rightBattery;
    }

    public long getShowTime() {
        return showTime;
    }

    public void setShowTime(long showTime) {
        this.showTime = showTime;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    /**
     * Includes every field, token and BluetoothDevice among them, so the result ends up wherever
     * it is logged.
     */
    @Override
    public String toString() {
        return "MzfpDevice{" +
                "version=" + version +
                ", apperance=" + apperance +
                ", random=" + random +
                ", mask=" + mask +
                ", boxBattery=" + boxBattery +
                ", leftBattery=" + leftBattery +
                ", rightBattery=" + rightBattery +
                ", foundTime=" + foundTime +
                ", showTime=" + showTime +
                ", modeId='" + modeId + '\'' +
                ", deviceId='" + deviceId + '\'' +
                ", token='" + token + '\'' +
                ", bluetoothDevice=" + bluetoothDevice +
                '}';
    }

    /**
     * Write order here defines the wire layout that the Parcel constructor reads back. Timestamps
     * come last, after the BluetoothDevice.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(version);
        dest.writeInt(apperance);
        dest.writeInt(random);
        dest.writeInt(mask);
        dest.writeInt(boxBattery);
        dest.writeInt(leftBattery);
        dest.writeInt(rightBattery);
        dest.writeString(modeId);
        dest.writeString(deviceId);
        dest.writeString(token);
        dest.writeParcelable(bluetoothDevice, flags);
        dest.writeLong(foundTime);
        dest.writeLong(showTime);
    }
}
