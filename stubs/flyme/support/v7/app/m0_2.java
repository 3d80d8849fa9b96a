/*
 * Stand-in for the maker's flyme.support.v7.app.m0_2 (R8 name): the builder of its list dialog
 * shown at the bottom of the screen (params q items, s item listener, x item colours, w at the
 * bottom, d title). Same parameters and create as h_2.
 */
package flyme.support.v7.app;

import android.content.Context;

public class m0_2 extends h_2 {

    public m0_2(Context context) {
        super(context);
        a.w = true;
    }
}
