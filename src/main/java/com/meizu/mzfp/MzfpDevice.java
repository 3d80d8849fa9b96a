package com.meizu.mzfp;

import android.bluetooth.BluetoothDevice;

/**
 * An earphone as the phone's own fast-pair service reports it (IMzfpService); the sdk's MzfpDevice
 * copies it field by field.
 */
public class MzfpDevice {
    public int version;
    public int mask;
    public int apperance;
    public int random;
    public int boxBattery;
    public int leftBattery;
    public int rightBattery;
    public String modeId;
    public String deviceId;
    public String token;
    public BluetoothDevice bluetoothDevice;
    /** What the service's device parcel carries besides (read in MultiTypeParcelCreator). */
    public int modelId;
    public int vendorId;
    public int productId;
    public int deviceType;
    public int colorId;
    public int status;
    public String name;
    public String address;
    public String modelName;
}
