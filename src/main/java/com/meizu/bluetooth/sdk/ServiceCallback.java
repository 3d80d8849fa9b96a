package com.meizu.bluetooth.sdk;

import android.os.IBinder;

/**
 * A client's listener for the binding to MzBluetoothService: onConnected once the service can be
 * called, onDisconnected when it is gone. It is also the IMzServiceCallBack that MzBluetoothManager
 * hands to connectMzfpService, so the service can relay the Mzfp service's events through it. It is
 * only used inside the app's own process, where the binder is the object itself.
 */
public interface ServiceCallback extends IMzServiceCallBack {
    @Override
    void onConnected();

    @Override
    void onDisconnected();

    @Override
    default IBinder asBinder() {
        return null;
    }
}
