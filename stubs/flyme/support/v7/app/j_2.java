/*
 * Stand-in for the maker's flyme.support.v7.app.j_2 (R8 name): the listener of a bottom
 * (split) action bar's items.
 */
package flyme.support.v7.app;

import android.view.MenuItem;

public interface j_2 {
    boolean onBottomItemSelected(MenuItem item);
}
