/*
 * Text-change callback that writes a picked value back into a date or time picker, with type
 * choosing which field is updated.
 */
package com.meizu.common.picker;

import android.widget.FrameLayout;

public final class PickerTextUpdater implements TextSetter {
    public final int type;
    public final FrameLayout picker;

    public PickerTextUpdater(FrameLayout picker, int type) {
        this.type = type;
        this.picker = picker;
    }

    @Override
    public final void setText(String text) {
        // Types 0, 1 and 2 cast the picker to DatePicker2 and update year, month and day; any
        // other type casts to TimePicker2, so the type must match the picker passed in.
        switch (this.type) {
            case 0:
                DatePicker2 change = (DatePicker2) this.picker;
                change.year = DatePicker2.parseValue(change, text, change.year);
                // Year and month changes refresh the day list, since the number of days can depend
                // on them; a day change does not.
                DatePicker2.refreshDays(change);
                return;
            case 1:
                DatePicker2 change2 = (DatePicker2) this.picker;
                change2.month = DatePicker2.parseValue(change2, text, change2.month);
                DatePicker2.refreshDays(change2);
                return;
            case 2:
                DatePicker2 change3 = (DatePicker2) this.picker;
                change3.day = DatePicker2.parseValue(change3, text, change3.day);
                return;
            default:
                TimePicker2 timePicker = (TimePicker2) this.picker;
                // Any text other than the AM label sets PM.
                timePicker.isAm = timePicker.amText.equals(text);
                return;
        }
    }
}
