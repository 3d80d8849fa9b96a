/*
 * Holds a callback and a device list so the list can be delivered later as a Runnable. run() sends
 * type 0 to notifyConnectedDevicesUpdated and every other type to notifyFoundDevicesUpdated; the
 * list reference is passed as given.
 */
package com.meizu.earphone.telvaza.mzbluetooth;

import java.util.List;

public final class ListCallbackRunnable implements Runnable {
    public final int type;
    public final BluetoothConnectionStatusCallback callback;
    public final List list;

    public ListCallbackRunnable(BluetoothConnectionStatusCallback callback, List list, int type) {
        this.type = type;
        this.callback = callback;
        this.list = list;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                BluetoothConnectionCallbackHandler.Companion.notifyConnectedDevicesUpdated(this.callback, this.list);
                return;
            // Every nonzero type reports found devices.
            default:
                BluetoothConnectionCallbackHandler.Companion.notifyFoundDevicesUpdated(this.callback, this.list);
                return;
        }
    }
}
