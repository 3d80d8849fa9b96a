/*
 * Captures a wrapper, a number and a String, then has run() call one of MzBluetoothWrapper's
 * static methods, always passing them in the order number, wrapper, text. The three-argument
 * constructor fixes type 0, which posts a service-state change. The four-argument constructor
 * takes its type: 1 posts a noise-control change, 2 a connected-state change, and any other value
 * a noise-reduction change.
 */
package com.meizu.earphone.telvaza.mzbluetooth;

public final class WrapperNumberTextRunnable implements Runnable {
    public final int number;
    public final String text;
    public final int type;
    public final MzBluetoothWrapper wrapper;

    /**
     * The parameter order, with number first, tells this constructor apart from the one that takes
     * a type.
     */
    public WrapperNumberTextRunnable(int number, MzBluetoothWrapper mzBluetoothWrapper, String str) {
        this.type = 0;
        this.number = number;
        this.wrapper = mzBluetoothWrapper;
        this.text = str;
    }

    public WrapperNumberTextRunnable(MzBluetoothWrapper mzBluetoothWrapper, String str, int number, int type) {
        this.type = type;
        this.wrapper = mzBluetoothWrapper;
        this.text = str;
        this.number = number;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                MzBluetoothWrapper.postMzServiceStateChanged(this.number, this.wrapper, this.text);
                return;
            case 1:
                MzBluetoothWrapper.postNoiseControlModeChanged(this.number, this.wrapper, this.text);
                return;
            case 2:
                MzBluetoothWrapper.postConnectedStateChanged(this.number, this.wrapper, this.text);
                return;
            // Reached for type 3 and any other value outside 0 to 2.
            default:
                MzBluetoothWrapper.postNoiseReductionModeChanged(this.number, this.wrapper, this.text);
                return;
        }
    }
}
