/*
 * Stand-in for the maker's com.meizu.common.widget.LoadingView (its spinning loading circle).
 * Hands on to the platform's indeterminate ProgressBar.
 */
package com.meizu.common.widget;

import android.content.Context;
import android.util.AttributeSet;

public class LoadingView extends android.widget.ProgressBar {

    public LoadingView(Context context) {
        super(context);
        setIndeterminate(true);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setIndeterminate(true);
    }
}
