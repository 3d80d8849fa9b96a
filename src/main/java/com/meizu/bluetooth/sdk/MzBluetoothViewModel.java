/*
 * Holds shared state in three d0_2 holders: device id, event state and model info bean. Each is
 * written through the holder's h method, and each getter returns the holder itself.
 */
package com.meizu.bluetooth.sdk;

import androidx.lifecycle.d0_2;
import androidx.lifecycle.y0_2;

public class MzBluetoothViewModel extends y0_2 {

    /**
     * Event codes for setEventState; the values are not consecutive, so compare against the
     * constants, not a range.
     */
    public static final int MZ_DIALOG_EVENT_INGORE       = 0;
    public static final int MZ_DIALOG_EVENT_CONNECT      = 1;
    public static final int MZ_DIALOG_EVENT_FUNCTION     = 6;

    private final d0_2 selectedItem = new d0_2();

    private final d0_2 eventState = new d0_2();

    private final d0_2 deviceId = new d0_2();

    public MzBluetoothViewModel() {

    }

    public d0_2 getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String item) {
        deviceId.h(item);
    }

    public d0_2 getEventState() {
        return eventState;
    }

    public void setEventState(int state) {
        eventState.h(state);
    }

    public d0_2 getModelInfoBean() {
        return selectedItem;
    }

    public void setMzModelInfoBean(MzModelInfoBean item) {
        selectedItem.h(item);
    }
}
