/*
 * Adapts one of four pair writers to BiConsumer. The parcel and opcode are fixed at construction,
 * and each accept(key, value) hands the parcel and both values, cast to String, to the writer the
 * opcode selects.
 */
package com.meizu.bluetooth.sdk;

import android.os.Parcel;

import java.util.function.BiConsumer;

public final class StringPairDispatcher implements BiConsumer {
    public final int opcode;
    public final Parcel parcel;

    public StringPairDispatcher(Parcel parcel, int opcode) {
        this.opcode = opcode;
        this.parcel = parcel;
    }

    @Override
    public final void accept(Object key, Object value) {
        // A key or value that is not a String throws ClassCastException before any write, while
        // null passes the cast. Any opcode other than 0, 1 or 2 takes the default branch.
        switch (this.opcode) {
            case 0:
                IMzBluetoothCallBack.Stub.Proxy.writeConnectedDevicePair(this.parcel, (String) key, (String) value);
                break;
            case 1:
                IMzBluetoothCallBack.Stub.Proxy.writeDevicePair(this.parcel, (String) key, (String) value);
                break;
            case 2:
                IMzBluetooth.Stub.writeStringPair(this.parcel, (String) key, (String) value);
                break;
            default:
                IMzBluetooth.Stub.writeStringPairTwo(this.parcel, (String) key, (String) value);
        }

    }
}
