/*
 * Runnable with two uses chosen by type. The callback constructor takes its type from the caller,
 * and run() passes the String and number to the noise-control handler for 0 or the noise-reduction
 * handler for 1. The data-store constructor fixes type 2, and run() hands the number and value to
 * the store's sink.
 */
package com.meizu.earphone.telvaza.mzbluetooth;

import com.meizu.flyme.policy.sdk.DataStoreImpl;

import data.DataSink;

public final class CallbackValueRunnable implements Runnable {
    public final int number;
    /**
     * Typed as Object because target and text hold either a callback with a String or a
     * DataStoreImpl with any value.
     */
    public final Object target;
    public final Object text;
    public final int type;

    /**
     * Callers must pass type 0 or 1; any other type falls through to the data-store cast and
     * throws ClassCastException.
     */
    public CallbackValueRunnable(BluetoothConnectionStatusCallback callback, String str, int number, int type) {
        this.type = type;
        this.target = callback;
        this.text = str;
        this.number = number;
    }

    public CallbackValueRunnable(DataStoreImpl dataStore, int number, Object value) {
        this.type = 2;
        this.target = dataStore;
        this.number = number;
        this.text = value;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                BluetoothConnectionCallbackHandler.Companion.notifyNoiseControlModeChanged((BluetoothConnectionStatusCallback) this.target, (String) this.text, this.number);
                return;
            case 1:
                BluetoothConnectionCallbackHandler.Companion.notifyNoiseReductionModeChanged((BluetoothConnectionStatusCallback) this.target, (String) this.text, this.number);
                return;
            // Reached for type 2, and for any other value that is not 0 or 1.
            default:
                ((DataSink) ((DataStoreImpl) this.target).sink).update(this.number, this.text);
                return;
        }
    }
}
