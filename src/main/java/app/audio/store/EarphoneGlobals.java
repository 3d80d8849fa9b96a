/*
 * Process-wide static holders: a BluetoothStatusListener, a TwsDeviceStatusCallback built with 1,
 * and a ready flag.
 */
package app.audio.store;

import com.meizu.earphone.service.TwsDeviceStatusCallback;

public abstract class EarphoneGlobals {

    public static final BluetoothStatusListener bus = new BluetoothStatusListener();
    public static final TwsDeviceStatusCallback earphoneService = new TwsDeviceStatusCallback(1);

    public static boolean ready;
}
