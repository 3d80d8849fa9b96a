/*
 * Callback notified with the ScrollTextView whose scrolling text was updated.
 */
package com.meizu.common.widget;

public interface ScrollTextListener {
    void onScrollTextUpdated(ScrollTextView scrollText);
}
