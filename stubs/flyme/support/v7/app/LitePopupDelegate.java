/*
 * Stand-in for the maker's flyme.support.v7.app.LitePopupDelegate: what a LitePopupActivity's
 * content sits in (nestedScrollingLayout).
 */
package flyme.support.v7.app;

import android.content.Context;

import flyme.support.v7.widget.PopupNestedScrollingLayout;

public class LitePopupDelegate {

    public final PopupNestedScrollingLayout nestedScrollingLayout;

    public LitePopupDelegate(Context context) {
        nestedScrollingLayout = new PopupNestedScrollingLayout(context);
    }
}
