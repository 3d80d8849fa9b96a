/*
 * Adapts one of four entry readers to IntConsumer. The parcel, map and opcode are fixed at
 * construction, and each accept(index) passes the parcel, the map and the index to the reader the
 * opcode selects.
 */
package com.meizu.bluetooth.sdk;

import android.os.Parcel;

import java.util.HashMap;
import java.util.Map;
import java.util.function.IntConsumer;

public final class IntDispatcher implements IntConsumer {
    public final int opcode;
    public final Parcel parcel;
    public final Map map;

    public IntDispatcher(Parcel parcel, Map map, int opcode) {
        this.opcode = opcode;
        this.parcel = parcel;
        this.map = map;
    }

    @Override
    public final void accept(int index) {
        // Opcodes 0 and 1 go to the IMzBluetooth proxy readers and 2 goes to the callback stub.
        // Every other value, including negatives, takes the default branch.
        switch (this.opcode) {
            case 0:
                IMzBluetooth.Stub.Proxy.readPairListEntry(this.parcel, this.map, index);
                break;
            case 1:
                IMzBluetooth.Stub.Proxy.readConnectionListEntry(this.parcel, this.map, index);
                break;
            case 2:
                IMzBluetoothCallBack.Stub.readStringPair(this.parcel, this.map, index);
                break;
            default:
                IMzBluetoothCallBack.Stub.readStringPairAlt(this.parcel, this.map, index);
        }

    }
}
