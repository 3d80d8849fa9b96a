/*
 * Bundles a callback with an integer selector so the notification can run later as a Runnable.
 * run() sends type 0 to notifyBluetoothOff, type 1 to notifyServiceReady, and any other value to
 * notifyBluetoothOn, each through the handler's Companion.
 */
package com.meizu.earphone.telvaza.mzbluetooth;

public final class CallbackRunnable implements Runnable {
    public final int type;
    public final BluetoothConnectionStatusCallback callback;

    public CallbackRunnable(BluetoothConnectionStatusCallback callback, int type) {
        this.type = type;
        this.callback = callback;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                BluetoothConnectionCallbackHandler.Companion.notifyBluetoothOff(this.callback);
                return;
            case 1:
                BluetoothConnectionCallbackHandler.Companion.notifyServiceReady(this.callback);
                return;
            // Every type other than 0 and 1 lands here.
            default:
                BluetoothConnectionCallbackHandler.Companion.notifyBluetoothOn(this.callback);
                return;
        }
    }
}
