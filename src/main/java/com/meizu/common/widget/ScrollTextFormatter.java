/*
 * Maps an item index to its label through the view's IndexedTextProvider. It starts with 9 visible
 * and 10 total items.
 */
package com.meizu.common.widget;

public final class ScrollTextFormatter {
    public final ScrollTextView view;
    public int visibleCount;
    public int itemCount;

    public ScrollTextFormatter(ScrollTextView view) {
        this.view = view;
        this.visibleCount = 9;
        this.itemCount = 10;
    }

    public final String formatItem(int val) {
        // An index outside 0 to itemCount − 1, or a missing provider, gives null. For example,
        // with itemCount 10, index 10 returns null.
        if (val >= 0 && val < this.itemCount) {
            IndexedTextProvider provider = this.view.textProvider;
            if (provider != null) {
                String label = provider.getLabel(val);
                return label;
            }
        }

        return null;
    }
}
