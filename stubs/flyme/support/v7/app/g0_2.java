/*
 * Stand-in for the maker's flyme.support.v7.app.g0_2 (R8 name): an animation holder whose view f
 * is redrawn on each frame.
 */
package flyme.support.v7.app;

import android.view.View;

public class g0_2 {
    public View f;

    public g0_2(View view) {
        this.f = view;
    }
}
