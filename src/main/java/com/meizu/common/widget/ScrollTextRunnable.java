/*
 * Posted task that keeps a ScrollTextView scrolling. Mode 0 only refreshes, and any other mode
 * first centers the scroll offset. Both reschedule the view's scroll runnable every 10 ms until
 * the view is stopped.
 */
package com.meizu.common.widget;

public final class ScrollTextRunnable implements Runnable {
    public final int mode;
    public final ScrollTextView textView;

    public ScrollTextRunnable(ScrollTextView view, int mode) {
        this.mode = mode;
        this.textView = view;
    }

    @Override
    public void run() {
        switch(mode) {
            case 0:
                this.refresh();
                break;
            case 1:
            default:
                this.centerAndRefresh();
        }

    }

    private void refresh() {
        ScrollTextView text = this.textView;
        boolean stopMode = text.stopped;
        if (stopMode) {
            text.postInvalidate();
        } else {
            text.postDelayed(text.scrollRunnable, 10L);
        }

        // The view is redrawn on every run, so a stopped view is invalidated twice.
        text.postInvalidate();
    }

    private void centerAndRefresh() {
        ScrollTextView text = this.textView;
        float width = (float)text.getWidth();
        // The offset is half the width, e.g. 200 for a 400 px view.
        text.scrollOffset = width / 2.0F;
        boolean stopMode = text.stopped;
        if (stopMode) {
            text.postInvalidate();
        } else {
            text.postDelayed(text.scrollRunnable, 10L);
        }
    }
}
