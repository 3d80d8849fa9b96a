/*
 * Click handler set on every wheel item that smooth-scrolls the tapped item into the snap
 * position. It reaches the picker through the looping adapter's holder.
 */
package com.meizu.common.picker;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

public final class ItemClickScroller implements View.OnClickListener {
    public final LoopingAdapter loopingAdapter;

    public ItemClickScroller(LoopingAdapter loopingAdapter, int adapterPosition, int itemIndex) {
        this.loopingAdapter = loopingAdapter;
    }

    @Override
    public final void onClick(View clicked) {
        WheelPickerHolder holder = this.loopingAdapter.pickerHolder;
        if (holder != null) {
            WheelPicker picker = holder.picker;
            // Marks the scroll as user-driven, so updateItemsStyle plays sound and haptic feedback
            // when the tapped item becomes current.
            picker.userScrolling = true;
            LinearLayoutManager layoutManager = picker.layoutManager;
            if (layoutManager == null) {
                return;
            }
            // The snap helper gives the x and y offset that would bring the clicked view to its
            // snap point; a null result leads to no scroll.
            int[] center = picker.snapHelper.calculateDistanceToFinalSnap(layoutManager, clicked);
            if (center != null) {
                picker.smoothScrollBy(center[0], center[1]);
            }
        }
    }
}
