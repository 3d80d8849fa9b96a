/*
 * One-shot layout hook for a WheelPicker that waits until children have positions. It then
 * unregisters itself, attaches the picker's scroll listener and styles the visible items once.
 */
package com.meizu.common.picker;

import android.view.ViewTreeObserver;

public final class InitialLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final WheelPicker picker;

    public InitialLayoutListener(WheelPicker pickerRef) {
        this.picker = pickerRef;
    }

    @Override
    public final void onGlobalLayout() {
        WheelPicker picker = this.picker;
        picker.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        picker.addOnScrollListener(picker.scrollListener);
        picker.updateItemsStyle();
    }
}
