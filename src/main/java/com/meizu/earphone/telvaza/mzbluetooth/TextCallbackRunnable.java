/*
 * Holds a callback and a String so a text event can be posted as a Runnable. run() sends type 0 to
 * notifyDeviceDisconnected and any other type to notifyDeviceConnectionFailed, passing the stored
 * text unchanged.
 */
package com.meizu.earphone.telvaza.mzbluetooth;

public final class TextCallbackRunnable implements Runnable {
    public final int type;
    public final BluetoothConnectionStatusCallback callback;
    public final String text;

    public TextCallbackRunnable(BluetoothConnectionStatusCallback callback, String str, int type) {
        this.type = type;
        this.callback = callback;
        this.text = str;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                BluetoothConnectionCallbackHandler.Companion.notifyDeviceDisconnected(this.callback, this.text);
                return;
            default:
                BluetoothConnectionCallbackHandler.Companion.notifyDeviceConnectionFailed(this.callback, this.text);
                return;
        }
    }
}
