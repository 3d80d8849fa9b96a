/*
 * A single shared LinkMovementMethod that handles touches on TextView text with clickable spans,
 * giving FoldableTextView.MoreClickSpan priority. Down and up events are mapped from view
 * coordinates to a text offset. A down selects the span under the finger; an up on an ordinary
 * ClickableSpan calls its onClick and sets clickHandled. Other actions, a missing layout, or a
 * touch on no span go to Touch.onTouchEvent. clickHandled is reset at the start of every event, so
 * it reflects only the latest one.
 */
package com.meizu.common.widget;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.Touch;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

public final class SpanClickMovement extends LinkMovementMethod {
    /**
     * Created on the first getInstance call and reused after that.
     */
    public static SpanClickMovement instance;
    public boolean clickHandled;

    public static SpanClickMovement getInstance() {
        if (instance == null) {
            SpanClickMovement movement = new SpanClickMovement();
            movement.clickHandled = false;
            instance = movement;
        }

        return instance;
    }

    @Override
    public final boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        this.clickHandled = false;
        // Action 0 is ACTION_DOWN and 1 is ACTION_UP; all other actions, such as moves and
        // cancels, only scroll the text.
        if (action != 1 && action != 0) {
            return Touch.onTouchEvent(widget, buffer, event);
        } else {
            int x = (int) event.getX();
            int y = (int) event.getY();
            // Removing padding and adding scroll puts the point in the layout's own coordinates.
            // Example: a touch at y 50 with top padding 10 and scrollY 30 maps to 70.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();
            x += widget.getScrollX();
            y += widget.getScrollY();
            Layout layout = widget.getLayout();
            if (layout == null) {
                return Touch.onTouchEvent(widget, buffer, event);
            } else {
                int line = layout.getLineForVertical(y);
                // getSpans with the same start and end returns the spans that cover that single
                // offset.
                int off = layout.getOffsetForHorizontal(line, (float) x);
                FoldableTextView.MoreClickSpan[] moreSpans =
                        buffer.getSpans(off, off, FoldableTextView.MoreClickSpan.class);
                ClickableSpan[] clickables = buffer.getSpans(off, off, ClickableSpan.class);
                // A more-span wins even when an ordinary ClickableSpan overlaps it, and the event
                // is consumed in either branch.
                if (moreSpans.length != 0) {
                    if (action == 0) {
                        // A down on the more-span only selects its range; an up on it calls no
                        // onClick here.
                        Selection.setSelection(buffer, buffer.getSpanStart(moreSpans[0]), buffer.getSpanEnd(moreSpans[0]));
                    }

                    if (widget instanceof FoldableTextView) {
                        int foldMode = FoldableTextView.foldMode;
                        return true;
                    } else {
                        return true;
                    }
                } else if (clickables.length == 0) {
                    // No span under the touch: clear any selection, let Touch scroll, and return
                    // false so the view can still handle the event.
                    Selection.removeSelection(buffer);
                    Touch.onTouchEvent(widget, buffer, event);
                    return false;
                } else {
                    if (action == 1) {
                        // When several spans overlap, only the first one returned is clicked.
                        clickables[0].onClick(widget);
                        this.clickHandled = true;
                    } else if (action == 0) {
                        // A down selects the span's full range, which highlights it until the up
                        // arrives.
                        Selection.setSelection(buffer, buffer.getSpanStart(clickables[0]), buffer.getSpanEnd(clickables[0]));
                    }

                    if (widget instanceof FoldableTextView) {
                        int foldMode = FoldableTextView.foldMode;
                    }
                    return true;
                }
            }
        }
    }

}
