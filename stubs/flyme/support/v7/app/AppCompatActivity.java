/*
 * Stand-in for the maker's flyme.support.v7.app.AppCompatActivity (its own AppCompat fork, served
 * by no registry). Hands on to androidx.appcompat.app.AppCompatActivity; the one difference the
 * app's screens see is getSupportActionBar(), which returns the maker's ActionBar (a wrapper of
 * the AndroidX one, see ActionBar).
 */
package flyme.support.v7.app;

import menu.MzMenu;
import menu.MzMenuImpl;

public class AppCompatActivity extends androidx.appcompat.app.AppCompatActivity {

    private ActionBar actionBar;

    @Override
    public ActionBar getSupportActionBar() {
        androidx.appcompat.app.ActionBar base = super.getSupportActionBar();
        if (base == null) {
            return null;
        }
        if (actionBar == null || actionBar.base != base) {
            actionBar = new ActionBar(this, base);
        }
        return actionBar;
    }

    /** The maker's hook, called with the action bar menu once it is made (H3). */
    public void onOptionsMenuCreated(MzMenu mzMenu) {
    }

    @Override
    public boolean onCreateOptionsMenu(android.view.Menu base) {
        boolean shown = super.onCreateOptionsMenu(base);
        onOptionsMenuCreated(new MzMenuImpl(base));
        return shown || base.hasVisibleItems();
    }
}
