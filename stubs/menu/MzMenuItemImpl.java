/*
 * Stand-in for the maker's menu item (MzMenuItemImpl): wraps the platform MenuItem, and the
 * click listener set on it goes to that item.
 */
package menu;

import android.view.MenuItem;

public class MzMenuItemImpl {

    public final MenuItem item;
    private MenuItem.OnMenuItemClickListener onMenuItemClickListener;

    public MzMenuItemImpl(MenuItem item) {
        this.item = item;
    }

    public MenuItem.OnMenuItemClickListener getOnMenuItemClickListener() {
        return onMenuItemClickListener;
    }

    public void setOnMenuItemClickListener(MenuItem.OnMenuItemClickListener listener) {
        onMenuItemClickListener = listener;
        item.setOnMenuItemClickListener(listener);
    }
}
