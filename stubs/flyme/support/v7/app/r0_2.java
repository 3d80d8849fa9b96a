/*
 * Stand-in for the maker's flyme.support.v7.app.r0_2 (R8 name): an animation holder whose view
 * d_3 is redrawn on each frame.
 */
package flyme.support.v7.app;

import android.view.View;

public class r0_2 {
    public View d_3;

    public r0_2(View view) {
        this.d_3 = view;
    }
}
