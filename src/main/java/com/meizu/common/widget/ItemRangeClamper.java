/*
 * A ScrollTextListener that, on each update, scrolls the stored scrollText, not the view passed
 * in, back inside the range set in minIndex and maxIndex.
 */
package com.meizu.common.widget;

public final class ItemRangeClamper implements ScrollTextListener {
    public int maxIndex;
    public int minIndex;
    public ScrollTextView scrollText;

    // Keeps the current item within [minIndex, maxIndex]
    @Override
    public final void onScrollTextUpdated(ScrollTextView scrollTextView) {
        ScrollTextView scrollTextView2 = this.scrollText;
        // The min is taken first, then the max: with minIndex 2, maxIndex 5 and current item 7 it
        // scrolls to 5; if minIndex exceeds maxIndex, minIndex wins.
        scrollTextView2.scrollToItem(Math.max(Math.min(scrollTextView2.getCurrentItem(), this.maxIndex), this.minIndex), true);
    }
}
