/*
 * Stand-in for the maker's flyme.support.v7.app.p0_2 (R8 name): a holder of a window callback
 * (c) that panel open/close events go to.
 */
package flyme.support.v7.app;

import android.view.Window;

public class p0_2 {
    public Window.Callback c;

    public p0_2(Window.Callback callback) {
        this.c = callback;
    }
}
