/*
 * A ScrollTextListener that turns fading on in the owning layout after each scroll-text update;
 * the layout's type depends on mode.
 */
package com.meizu.common.widget;

import android.widget.FrameLayout;

public final class DrawFadingUpdater implements ScrollTextListener {
    public final int mode;

    public DrawFadingUpdater(FrameLayout frameLayout, int i) {
        this.mode = i;
        this.layout = frameLayout;
    }

    @Override
    public final void onScrollTextUpdated(ScrollTextView scrollTextView) {
        switch (this.mode) {
            // Mode 0 casts the layout to DatePicker, and any other mode casts it to
            // DayTimeDatePicker, so the layout passed in must match the mode or the cast throws.
            case 0:
                ((DatePicker) this.layout).setIsDrawFading(true);
                return;
            default:
                ((DayTimeDatePicker) this.layout).setIsDrawFading(true);
                return;
        }
    }

    public final FrameLayout layout;
}
