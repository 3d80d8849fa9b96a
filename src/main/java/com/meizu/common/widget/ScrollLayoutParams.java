/*
 * Margin-aware layout params with three constructors: explicit width and height, XML attributes,
 * or a copy of other params.
 */
package com.meizu.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public final class ScrollLayoutParams extends ViewGroup.MarginLayoutParams {

    public ScrollLayoutParams(int width, int height) {
        super(width, height);
    }

    public ScrollLayoutParams(Context c, AttributeSet attrs) {
        super(c, attrs);
    }

    /**
     * Copying from plain LayoutParams takes only width and height; the margins start at zero.
     */
    public ScrollLayoutParams(ViewGroup.LayoutParams layoutParams) {
        super(layoutParams);
    }

}
