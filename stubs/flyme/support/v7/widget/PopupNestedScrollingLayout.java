/*
 * Stand-in for the maker's flyme.support.v7.widget.PopupNestedScrollingLayout: the scrolling
 * frame of its popup (bottom sheet) activities. Hands on to AndroidX's NestedScrollView; the style
 * (setStyle) is kept, and the whole height counts as not collapsible.
 */
package flyme.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

public class PopupNestedScrollingLayout extends NestedScrollView {

    private int style;

    public PopupNestedScrollingLayout(Context context) {
        super(context);
        setFillViewport(true);
    }

    public PopupNestedScrollingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public int getStyle() {
        return style;
    }

    public int getCurrentScrollY() {
        return getScrollY();
    }

    public int getUncollapsibleHeight() {
        return getMeasuredHeight();
    }
}
