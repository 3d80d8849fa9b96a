/*
 * Turns a fling on a ScrollTextView into an item-aligned target and hands it to the view's
 * springAnimation. A Scroller fling from y 0, using the negated vertical velocity and bounded by
 * the view's min and max scroll, gives the natural stop point. That point is rounded away from
 * zero to a whole item, adjusted by the view's current scrollOffset, and pulled back by one item
 * if it lies beyond one item height. The result, the view's springStiffness and springDamping go
 * into a new s0.h_2, which is assigned to springAnimation together with the velocity before f() is
 * called. onScroll consumes scroll events without moving anything.
 */
package com.meizu.common.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.Scroller;

import com.meizu.common.animator.ProgressCallback;

public final class ScrollTextFlingListener extends GestureDetector.SimpleOnGestureListener {
    public final ScrollTextController controller;

    public ScrollTextFlingListener(ScrollTextController controller) {
        super();
        this.controller = controller;
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
        ScrollTextController c = controller;
        // The fling is measured from 0, the same origin smoothScrollBy uses.
        c.scrollStartY = 0;
        Scroller scroller = c.scroller;
        ScrollTextView v = c.view;
        int i = ScrollTextView.getMaxScrollY(v);
        int j = ScrollTextView.getMinScrollY(v);
        int finalY = c.scrollStartY;
        // Negated, so a positive vy yields a negative scroll velocity.
        int velocityY = (int) -vy;
        // Only y moves; the min and max arguments clamp the stop point to the view's scroll
        // bounds.
        scroller.fling(0, finalY, 0, velocityY, 0, 0, j, i);
        int destY = scroller.getFinalY();
        // Java's % keeps the sign of destY, so a negative stop point gives a negative remainder.
        int offSet = destY % controller.view.getItemHeight();
        int scrollHeight;
        // A stop point that is already an exact multiple of the item height is used unchanged.
        if (offSet != 0) {
            if (offSet > 0) {
                // A positive remainder rounds up to the next multiple. Example: height 40 and
                // destY 95 give offSet 15, then 95 + 40 − 15 = 120.
                scrollHeight = destY + controller.view.getItemHeight() - offSet;
            } else {
                // A negative remainder rounds down. Example: destY −95 gives offSet −15, then −95
                // − (40 − 15) = −120.
                scrollHeight = destY - (controller.view.getItemHeight() + offSet);
            }

            // Adds the current scrollOffset. Example: with offset 10, 120 becomes 120 + 10 − 40 =
            // 90; with offset −10 it becomes 120 + 40 − 10 = 150.
            if (controller.view.scrollOffset > 0) {
                scrollHeight = scrollHeight + controller.view.scrollOffset - controller.view.getItemHeight();
            } else {
                scrollHeight = scrollHeight + controller.view.getItemHeight() + controller.view.scrollOffset;
            }

            destY = scrollHeight;
            // Beyond one item, one item height is removed toward zero: 90 becomes 50 and 150
            // becomes 110. Values within ±40 stay as they are.
            if (scrollHeight > controller.view.getItemHeight()) {
                destY = scrollHeight - controller.view.getItemHeight();
            } else if (scrollHeight < -controller.view.getItemHeight()) {
                destY = scrollHeight + controller.view.getItemHeight();
            }

            scroller.setFinalY(destY);
        }

        s0.g_2 spring = controller.view.springAnimation;
        if (spring != null && spring.f) {
            spring.c();
        }

        // The animation object is created once per view and kept in its field, so the two
        // callbacks are attached only on the first fling.
        if (controller.view.springAnimation == null) {
            ScrollTextView textView = controller.view;
            s0.g_2 newSpring = new s0.g_2(new i4.h_2());
            textView.springAnimation = newSpring;
            controller.view.springAnimation.a(new com.google.android.material.appbar.l(1, this));
            newSpring = controller.view.springAnimation;
            newSpring.b(new ProgressCallback(1, this));
        }

        // A new target, stiffness and damping are built on every fling; the negated fling velocity
        // is written to the animation's a field.
        s0.h_2 force = new s0.h_2();
        force.i = (float) destY;
        force.b(controller.view.springStiffness);
        force.a(controller.view.springDamping);
        controller.view.springAnimation.k = force;
        controller.view.springAnimation.a = velocityY;
        controller.view.springAnimation.f();
        return true;
    }

    @Override
    public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return true;
    }

}
