/*
 * Holds a WheelPicker reference so the looping adapter's click handlers can reach the picker that
 * owns it.
 */
package com.meizu.common.picker;

public final class WheelPickerHolder {
    public final WheelPicker picker;

    public WheelPickerHolder(WheelPicker pickerRef) {
        this.picker = pickerRef;
    }
}
