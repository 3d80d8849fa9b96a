/*
 * Posted task that replaces a WeekdayPicker's left and right padding with stored values.
 */
package com.meizu.common.widget;

import android.view.View;

public final class WeekdayPaddingUpdater implements Runnable {
    public final int paddingRight;
    public final int paddingLeft;
    public final WeekdayPicker picker;

    public WeekdayPaddingUpdater(WeekdayPicker picker, int paddingLeft, int paddingRight) {
        this.picker = picker;
        this.paddingLeft = paddingLeft;
        this.paddingRight = paddingRight;
    }

    @Override
    public void run() {
        int dayCount = WeekdayPicker.dayCount;
        View pickerView = this.picker;
        int paddingTop = pickerView.getPaddingTop();
        int paddingBottom = this.picker.getPaddingBottom();
        // Top and bottom padding are read from the view first, so only the horizontal padding
        // changes.
        pickerView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    }
}
