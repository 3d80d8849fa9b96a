/*
 * Immutable pairing of a ScrollTextView with an item position; it defines no behaviour.
 */
package com.meizu.common.widget;

public final class ScrollTextViewTask {
    public final ScrollTextView scrollView;
    public final int position;

    public ScrollTextViewTask(ScrollTextView view, int position) {
        this.position = position;
        this.scrollView = view;
    }
}
