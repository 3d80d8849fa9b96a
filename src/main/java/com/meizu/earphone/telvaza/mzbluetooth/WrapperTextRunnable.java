/*
 * Captures a wrapper and a String, then has run() call a static MzBluetoothWrapper method chosen
 * by type: 0 marks connecting, 1 marks disconnected, 2 posts a model-id change, and every other
 * value posts a service-state change.
 */
package com.meizu.earphone.telvaza.mzbluetooth;

public final class WrapperTextRunnable implements Runnable {
    public final int type;
    public final MzBluetoothWrapper wrapper;
    public final String text;

    public WrapperTextRunnable(int type, MzBluetoothWrapper mzBluetoothWrapper, String str) {
        this.type = type;
        this.wrapper = mzBluetoothWrapper;
        this.text = str;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                MzBluetoothWrapper.markConnecting(this.wrapper, this.text);
                return;
            case 1:
                MzBluetoothWrapper.markDisconnected(this.wrapper, this.text);
                return;
            case 2:
                MzBluetoothWrapper.postTelvazaModelIdChanged(this.wrapper, this.text);
                return;
            // Any type outside 0 to 2 posts a service-state change.
            default:
                MzBluetoothWrapper.postTelvazaServiceStateChanged(this.wrapper, this.text);
                return;
        }
    }
}
