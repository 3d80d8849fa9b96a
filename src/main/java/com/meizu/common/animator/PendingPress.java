package com.meizu.common.animator;

import android.view.View;

import s0.g_2;

/**
 * Keeps a view and its press animation when setupPressAnimation defers the touch listener.
 */
public final class PendingPress {
    public g_2 animation;
    public View view;
}
