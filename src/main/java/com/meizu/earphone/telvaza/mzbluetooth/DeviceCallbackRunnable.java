/*
 * Holds a callback and an AudioDevice so a device event can be posted as a Runnable. run() maps
 * type 0 to notifyDeviceConnecting, type 1 to notifyDeviceConnectionSuccessful, and every other
 * value to notifyDeviceDiscovered, passing the stored callback and device unchanged.
 */
package com.meizu.earphone.telvaza.mzbluetooth;

import com.meizu.earphone.telvaza.model.AudioDevice;

public final class DeviceCallbackRunnable implements Runnable {
    public final int type;
    public final BluetoothConnectionStatusCallback callback;
    public final AudioDevice device;

    public DeviceCallbackRunnable(BluetoothConnectionStatusCallback callback, AudioDevice audioDevice, int type) {
        this.type = type;
        this.callback = callback;
        this.device = audioDevice;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                BluetoothConnectionCallbackHandler.Companion.notifyDeviceConnecting(this.callback, this.device);
                return;
            case 1:
                BluetoothConnectionCallbackHandler.Companion.notifyDeviceConnectionSuccessful(this.callback, this.device);
                return;
            // Any type other than 0 or 1 reports the device as discovered.
            default:
                BluetoothConnectionCallbackHandler.Companion.notifyDeviceDiscovered(this.callback, this.device);
                return;
        }
    }
}
