/*
 * Stand-in for the maker's flyme.support.v7.app.z_2 (R8 name): helper that links a nested scroll
 * view with the two views shown above and below it (q): the first is shown only while the view
 * can scroll up, the second while it can scroll down.
 */
package flyme.support.v7.app;

import android.view.View;

import androidx.core.widget.NestedScrollView;

public class z_2 {

    public static void q(final NestedScrollView scrollView, final View top, final View bottom) {
        NestedScrollView.OnScrollChangeListener listener = new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int x, int y, int oldX, int oldY) {
                if (top != null) {
                    top.setVisibility(v.canScrollVertically(-1) ? View.VISIBLE : View.INVISIBLE);
                }
                if (bottom != null) {
                    bottom.setVisibility(v.canScrollVertically(1) ? View.VISIBLE : View.INVISIBLE);
                }
            }
        };
        scrollView.setOnScrollChangeListener(listener);
        listener.onScrollChange(scrollView, 0, 0, 0, 0);
    }
}
