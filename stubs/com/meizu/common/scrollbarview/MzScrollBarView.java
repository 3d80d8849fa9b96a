/*
 * Stand-in for the maker's com.meizu.common.scrollbarview.MzScrollBarView: a scroll bar drawn
 * beside a scrolling view; awakenScrollBar shows it for a moment. Hands on to the platform
 * scroll bar of a plain View.
 */
package com.meizu.common.scrollbarview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class MzScrollBarView extends View {

    public MzScrollBarView(Context context) {
        super(context);
        setVerticalScrollBarEnabled(true);
    }

    public MzScrollBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(true);
    }

    public boolean awakenScrollBar(boolean invalidate) {
        return awakenScrollBars(ViewConfigurationDelay.DEFAULT, invalidate);
    }

    private static final class ViewConfigurationDelay {
        static final int DEFAULT = android.view.ViewConfiguration.getScrollDefaultDelay();
    }
}
