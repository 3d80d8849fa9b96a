/*
 * Holds only a debug tag, a debug flag and one event constant.
 */
package com.meizu.bluetooth.sdk;

public class MzBluetoothCallbackListener{
    private static final String TAG = "MzBluetoothCallbackListener";
    private static final boolean DBG = true;

    static final int EVENT_ALL = 0;

}
