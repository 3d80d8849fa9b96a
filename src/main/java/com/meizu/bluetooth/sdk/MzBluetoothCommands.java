/*
 * Holds only a RegistrantList that each instance creates for itself.
 */
package com.meizu.bluetooth.sdk;

public class MzBluetoothCommands {
    protected RegistrantList mOnRegistrants = new RegistrantList();

    public MzBluetoothCommands() {

    }

}
