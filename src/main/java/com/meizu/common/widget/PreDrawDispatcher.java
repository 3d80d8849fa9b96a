/*
 * A single pre-draw listener class whose work depends on its kind. It posts a task for an
 * EmptyView, runs a popup's enter animation, reports a view's size to waiting requests, or tells a
 * CoordinatorLayout that its child views changed. The empty-view and popup kinds unregister
 * themselves on their first call, so they run once. The size kind keeps listening until both
 * dimensions are usable and then detaches its determiner's listener. Every branch returns true, so
 * the pending frame is drawn.
 */
package com.meizu.common.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.activity.f_2;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import flyme.support.v7.app.PopupAnimationHelper;
import flyme.support.v7.app.PopupAnimatorListener;
import flyme.support.v7.widget.PopupNestedScrollingLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

import request.SizedRequest;
import spring.SpringConfig;
import spring.SpringMotion;
import viewtarget.SizeDeterminer;
import viewtarget.SizeReadyCallback;

public final class PreDrawDispatcher implements ViewTreeObserver.OnPreDrawListener {
    public final Object target;
    // 0: empty view, 1: popup enter animation, 2: weakly held size determiner, otherwise: coordinator layout
    public final int kind;

    /**
     * Holds the determiner only weakly, so a registered listener does not keep it alive; once it
     * is collected, the callback does nothing.
     */
    public PreDrawDispatcher(SizeDeterminer determiner) {
        this(2, new WeakReference<>(determiner));
    }

    public PreDrawDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public boolean onPreDraw() {
        // Kind 3 and any unknown kind both fall through to the coordinator branch.
        switch(this.kind) {
            case 0:
                return this.onPreDrawEmptyView();
            case 1:
                return this.onPreDrawPopup();
            case 2:
                return this.onPreDrawSizeDeterminer();
            case 3:
            default:
                return this.onPreDrawCoordinator();
        }
    }

    private boolean onPreDrawEmptyView() {
        EmptyView emptyView = (EmptyView)this.target;
        View contentView = emptyView.contentView;
        // Unregistered before posting, so the task is queued only once.
        contentView.getViewTreeObserver().removeOnPreDrawListener(this);
        contentView.post(new f_2(14, this));
        return true;
    }

    private boolean onPreDrawPopup() {
        PopupAnimationHelper helper = (PopupAnimationHelper)this.target;
        // Removed first, so the enter animation starts only on the first pre-draw.
        helper.scrollingLayout.getViewTreeObserver().removeOnPreDrawListener(this);
        SpringMotion motion = helper.enterSpring;
        AnimatorSet set = new AnimatorSet();
        PopupNestedScrollingLayout layout = helper.scrollingLayout;
        int scrollY = layout.getCurrentScrollY();
        // With no scroll the layout starts shifted down by its uncollapsible height, otherwise by
        // its full measured height. The spring then brings it back to 0.
        float startY = scrollY <= 0 ? layout.getUncollapsibleHeight() : (float)layout.getMeasuredHeight();
        layout.setTranslationY(startY);
        SpringConfig config = new SpringConfig();
        config.setDampingRatio(0.88F);
        config.setStiffness(340.0F);
        // The config is assigned to the motion before finalPosition is set; both refer to the same
        // instance, so the target of 0 still applies.
        motion.springConfig = config;
        config.finalPosition = (float)0;
        float animationScale = 1.0F;

        try {
            // A global transition scale of 0 means animations are off, so the layout jumps
            // straight to its final position. If the setting cannot be read, the default scale of
            // 1 keeps the spring.
            animationScale = Settings.Global.getFloat(helper.context.getContentResolver(), "transition_animation_scale");
        } catch (Exception ignored) {
            // keep the default scale when the setting cannot be read
        }

        if (animationScale != 0.0F) {
            motion.start();
        } else {
            layout.setTranslationY(0.0F);
        }

        Object dimBackground = helper.dimBackground;
        // The dim background fades from alpha 0 to the helper's dimAlpha over 100 ms, in parallel
        // with the spring.
        int[] alphaValues = new int[]{0, helper.dimAlpha};
        ObjectAnimator alphaAnimator = ObjectAnimator.ofInt(dimBackground, "alpha", alphaValues);
        TimeInterpolator interpolator = PopupAnimationHelper.ALPHA_INTERPOLATOR;
        alphaAnimator.setInterpolator(interpolator);
        alphaAnimator.setDuration(100);
        PopupAnimatorListener listener = new PopupAnimatorListener(helper, 0);
        set.addListener(listener);
        set.playTogether(alphaAnimator);
        set.start();
        return true;
    }

    private boolean onPreDrawSizeDeterminer() {
        // Level 2 is Log.VERBOSE.
        if (Log.isLoggable("ViewTarget", 2)) {
            Log.v("ViewTarget", "OnGlobalLayoutListener called attachStateListener=" + this);
        }

        WeakReference reference = (WeakReference)this.target;
        SizeDeterminer determiner = (SizeDeterminer)reference.get();
        if (determiner != null) {
            ArrayList callbacks = determiner.callbacks;
            View view = determiner.view;
            // With no waiting callbacks there is nothing to report, and the listener stays
            // registered for the next pre-draw.
            if (!callbacks.isEmpty()) {
                int paddingLeft = view.getPaddingLeft();
                int paddingRight = view.getPaddingRight();
                int horizontalPadding = paddingLeft + paddingRight;
                ViewGroup.LayoutParams widthParams = view.getLayoutParams();
                int layoutWidth = 0;
                if (widthParams != null) {
                    layoutWidth = widthParams.width;
                }

                int viewWidth = view.getWidth();
                // Width and height are resolved the same way, from the current size, the
                // layout-param size and the total padding. A missing LayoutParams counts as 0.
                int width = determiner.getTargetDimension(viewWidth, layoutWidth, horizontalPadding);
                int paddingTop = view.getPaddingTop();
                int paddingBottom = view.getPaddingBottom();
                int verticalPadding = paddingTop + paddingBottom;
                ViewGroup.LayoutParams heightParams = view.getLayoutParams();
                int layoutHeight = 0;
                if (heightParams != null) {
                    layoutHeight = heightParams.height;
                }

                int viewHeight = view.getHeight();
                int height = determiner.getTargetDimension(viewHeight, layoutHeight, verticalPadding);
                // Both dimensions must be positive or equal to Integer.MIN_VALUE, which is
                // accepted as a valid result. Otherwise the request waits for a later pre-draw.
                if (width > 0 || width == -2147483648) {
                    if (height > 0 || height == -2147483648) {
                        // Callbacks run over a copy, so a callback that changes the list cannot
                        // break the iteration.
                        ArrayList snapshot = new ArrayList(callbacks);
                        Iterator iterator = snapshot.iterator();

                        while(iterator.hasNext()) {
                            SizeReadyCallback callback = (SizeReadyCallback)iterator.next();
                            ((SizedRequest)callback).onSizeReady(width, height);
                        }

                        // removeOnPreDrawListener throws on a dead observer, hence the isAlive
                        // check. The field and the list are cleared either way, so no callback is
                        // notified twice.
                        ViewTreeObserver observer = view.getViewTreeObserver();
                        boolean alive = observer.isAlive();
                        if (alive) {
                            observer.removeOnPreDrawListener(determiner.preDrawListener);
                        }

                        determiner.preDrawListener = null;
                        callbacks.clear();
                    }
                }
            }
        }

        return true;
    }

    /**
     * Type 0 is CoordinatorLayout's pre-draw event, so dependent children are re-evaluated before
     * each frame.
     */
    private boolean onPreDrawCoordinator() {
        ((CoordinatorLayout)this.target).onChildViewsChanged(0);
        return true;
    }
}
