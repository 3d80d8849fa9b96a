/*
 * Stand-in for the maker's com.meizu.common.scrollview.MzNestedScrollView. Hands on to AndroidX's
 * NestedScrollView.
 */
package com.meizu.common.scrollview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

public class MzNestedScrollView extends NestedScrollView {

    public MzNestedScrollView(Context context) {
        super(context);
    }

    public MzNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MzNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
