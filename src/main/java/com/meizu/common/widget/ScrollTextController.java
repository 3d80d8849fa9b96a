/*
 * Drives programmatic scrolling of a ScrollTextView. smoothScrollBy starts a Scroller over a
 * vertical delta, queues message 0 on the handler and calls beginScroll. snapToNearestItem chooses
 * the delta that realigns the view to an item. finishScroll ends the scroll, tells the provider
 * and listeners, and restarts the view's refresh runnable. The controller and the view each have a
 * scrolling flag; beginScroll sets both and finishScroll clears both. Each queuing step first
 * removes messages 0 to 2, so only one of them is pending at a time. The view is reached through
 * host.target, which must be a ScrollTextView.
 */
package com.meizu.common.widget;

import android.content.Context;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.animation.PathInterpolator;
import android.widget.Scroller;

import androidx.appcompat.app.f_2;

import app.callbacks.CallbackDispatcher;

import java.util.Iterator;

public final class ScrollTextController {
    public final ScrollTextView view;
    public final f_2 handler;
    public final Context context;
    public final GestureDetector gestureDetector;
    public final CallbackDispatcher host;
    public int scrollStartY;
    public boolean scrolling;
    public Scroller scroller;
    public float scrollVelocity;

    public ScrollTextController(ScrollTextView view, Context context, CallbackDispatcher host) {
        this.view = view;
        ScrollTextFlingListener listener = new ScrollTextFlingListener(this);
        this.handler = new f_2(this);
        this.gestureDetector = new GestureDetector(context, listener);
        // With long press turned off, a held finger yields no long-press callback.
        this.gestureDetector.setIsLongpressEnabled(false);
        // The first control point's y of 1.56 is above 1, so scrolls overshoot their target before
        // settling.
        PathInterpolator interpolator = new PathInterpolator(0.3F, 1.56F, 0.3F, 1.0F);
        this.scroller = new Scroller(context, interpolator);
        this.host = host;
        this.context = context;
    }

    public final void finishScroll() {
        // Does nothing unless a scroll is in progress, so a second call has no effect.
        if (this.scrolling) {
            ScrollTextView textView = (ScrollTextView) this.host.target;
            ScrollTextRunnable runnable = textView.refreshRunnable;
            // The view's own flag gates the provider update and the listener calls, so they run
            // once per scroll.
            if (textView.scrolling) {
                IndexedTextProvider provider = textView.textProvider;
                if (provider != null) {
                    // Writes the view's current item back, so the provider's index matches what is
                    // shown.
                    provider.setCurrentIndex(textView.getCurrentItem());
                }

                Iterator iterator = textView.scrollListeners.iterator();

                while (iterator.hasNext()) {
                    ScrollTextListener listener = (ScrollTextListener) iterator.next();
                    listener.onScrollTextUpdated(textView);
                }

                textView.scrolling = false;
            }

            // Offset returns to 0 so the text rests exactly on an item.
            textView.scrollOffset = 0;
            // The refresh runnable is removed before it is reposted, so only one copy stays
            // queued.
            textView.removeCallbacks(runnable);
            // Resets the horizontal centre to half the current width.
            textView.centerX = (float) textView.getWidth() / 2.0F;
            if (textView.scrolling) {
                textView.postInvalidate();
            } else {
                textView.postDelayed(runnable, 10L);
            }

            textView.invalidate();
            this.scrolling = false;
        }

    }

    public final void snapToNearestItem() {
        ScrollTextView textView = (ScrollTextView) this.host.target;
        // Non-cyclic view before the first item: scroll back by the whole items overshot plus the
        // leftover offset. Example: item height 40, current item −2 and offset 5 give 40 × 2 + 5 =
        // 85.
        if (!textView.cyclic && textView.getCurrentItem() < 0) {
            int currItem = 0 - textView.getCurrentItem();
            int scrollBy = textView.getItemHeight() * currItem + textView.scrollOffset;
            textView.scrollController.smoothScrollBy(scrollBy, 0);
        } else if (!textView.cyclic && textView.getCurrentItem() > textView.formatter.visibleCount) {
            int currItem = textView.formatter.visibleCount - textView.getCurrentItem();
            int scrollBy = textView.getItemHeight() * currItem + textView.scrollOffset;
            textView.scrollController.smoothScrollBy(scrollBy, 0);
        } else if (Math.abs(textView.scrollOffset) > textView.getItemHeight() / 2) {
            int i;
            if (textView.scrollOffset > 0) {
                i = -textView.getItemHeight() + textView.scrollOffset;
            } else if (textView.scrollOffset < 0) {
                i = textView.getItemHeight() + textView.scrollOffset;
            } else {
                i = 0;
            }

            textView.scrollController.smoothScrollBy(i, 0);
        } else if (textView.scrollOffset != 0) {
            ScrollTextController controller = textView.scrollController;
            int scrollBy = textView.scrollOffset;
            int scrollDuration = Math.abs(textView.scrollOffset) * 650 / (textView.getItemHeight() / 2);
            controller.smoothScrollBy(scrollBy, scrollDuration);
        }

        // Removing messages 0 to 2 also drops the message 0 that any smoothScrollBy above just
        // queued, leaving only message 1 pending.
        Handler handler = this.handler;
        handler.removeMessages(0);
        handler.removeMessages(1);
        handler.removeMessages(2);
        handler.sendEmptyMessage(1);
    }

    public final void smoothScrollBy(int deltaY, int duration) {
        // Forcing the old scroll to finish lets the new one start from y 0 instead of mid-flight.
        this.scroller.forceFinished(true);
        this.scrollStartY = 0;
        // A duration of 0 means the default 650 ms; snapToNearestItem passes 0 in its boundary and
        // half-item cases.
        duration = duration == 0 ? 650 : duration;
        // Only y moves, and it starts at 0, so the scroller's current y is the distance travelled
        // so far.
        this.scroller.startScroll(0, 0, 0, deltaY, duration);
        Handler handler = this.handler;
        handler.removeMessages(0);
        handler.removeMessages(1);
        handler.removeMessages(2);
        handler.sendEmptyMessage(0);
        this.beginScroll();
    }

    public final void beginScroll() {
        // The guard keeps repeated smoothScrollBy calls inside one scroll session until
        // finishScroll clears the flag.
        if (!this.scrolling) {
            this.scrolling = true;
            ScrollTextView textView = (ScrollTextView) this.host.target;
            textView.scrolling = true;
            // The refresh runnable stays stopped while scrolling; finishScroll posts it again.
            textView.removeCallbacks(textView.refreshRunnable);

            Iterator iterator = textView.scrollListeners.iterator();

            while (iterator.hasNext()) {
                ScrollTextListener listener = (ScrollTextListener) iterator.next();
            }
        }

    }

}
