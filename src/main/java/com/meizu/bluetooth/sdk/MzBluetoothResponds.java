package com.meizu.bluetooth.sdk;

/**
 * Holds no state, and the constructor does nothing.
 */
public class MzBluetoothResponds {
    public MzBluetoothResponds() {

    }

}
