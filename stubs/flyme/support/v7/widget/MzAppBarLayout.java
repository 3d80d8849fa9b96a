/*
 * Stand-in for the maker's flyme.support.v7.widget.MzAppBarLayout: Material's AppBarLayout with
 * a status-bar foreground drawn over the top inset (lastInsets, statusBarForeground).
 */
package flyme.support.v7.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.google.android.material.appbar.AppBarLayout;

public class MzAppBarLayout extends AppBarLayout {

    public Object lastInsets;
    public Drawable statusBarForeground;
    private int topInset;

    public MzAppBarLayout(Context context) {
        super(context);
    }

    public MzAppBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getTopInset() {
        return topInset;
    }

    public void setTopInset(int inset) {
        topInset = inset;
    }
}
