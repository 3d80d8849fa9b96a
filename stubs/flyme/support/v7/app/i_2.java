/*
 * Stand-in for the maker's flyme.support.v7.app.i_2 (R8 name): the alert dialog its builders
 * (h_2, m0_2, AlertDialog.Builder) create. An AndroidX AlertDialog (see AppCompatDialog).
 */
package flyme.support.v7.app;

import android.content.Context;

public class i_2 extends AlertDialog {

    public i_2(Context context, int theme) {
        super(context, theme);
    }
}
