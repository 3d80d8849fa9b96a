/*
 * Text-change callback that parses a picked number into a TimePicker2's hour (kind 0) or minute
 * (any other kind).
 */
package com.meizu.common.picker;

import android.util.Log;

public final class TimeValueSetter implements TextSetter {
    public final int kind;
    public final TimePicker2 picker;

    public TimeValueSetter(TimePicker2 picker, int type) {
        this.kind = type;
        this.picker = picker;
    }

    @Override
    public final void setText(String text) {
        switch (this.kind) {
            case 0:
                TimePicker2 timePicker = this.picker;
                try {
                    // Example: "07" parses to 7. Non-numeric text is logged, and the previous hour
                    // is kept.
                    timePicker.hour = Integer.parseInt(text);
                    return;
                } catch (NumberFormatException e) {
                    Log.w("TimePicker2", "NumberFormat parse hour has an error, text:" + text);
                    return;
                }
            default:
                TimePicker2 timePicker2 = this.picker;
                try {
                    // Non-numeric text is logged, and the previous minute is kept.
                    timePicker2.minute = Integer.parseInt(text);
                    return;
                } catch (NumberFormatException e2) {
                    Log.w("TimePicker2", "NumberFormat parse minute has an error, text:" + text);
                    return;
                }
        }
    }
}
