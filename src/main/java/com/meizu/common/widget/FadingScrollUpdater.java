/*
 * A ScrollTextListener that turns fading on in whichever ScrollTextView reported the update. Every
 * branch makes the same call, so the result does not depend on mode.
 */
package com.meizu.common.widget;

public final class FadingScrollUpdater implements ScrollTextListener {
    public final int mode;

    public FadingScrollUpdater(int i) {
        this.mode = i;
    }

    @Override
    public final void onScrollTextUpdated(ScrollTextView scrollTextView) {
        switch (this.mode) {
            case 0:
                scrollTextView.setIsDrawFading(true);
                return;
            case 1:
                scrollTextView.setIsDrawFading(true);
                return;
            case 2:
                scrollTextView.setIsDrawFading(true);
                return;
            default:
                scrollTextView.setIsDrawFading(true);
                return;
        }
    }
}
