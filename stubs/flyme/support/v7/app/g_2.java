/*
 * Stand-in for the maker's flyme.support.v7.app.g_2 (R8 name): the factory of an alert builder's
 * dialog (newDialog).
 */
package flyme.support.v7.app;

import android.content.Context;

public interface g_2 {
    i_2 newDialog(Context context, int theme);
}
