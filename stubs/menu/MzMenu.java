/*
 * Stand-in for the maker's action bar menu interface (MzMenu): an android.view.Menu.
 */
package menu;

import android.view.Menu;

public interface MzMenu extends Menu {
}
