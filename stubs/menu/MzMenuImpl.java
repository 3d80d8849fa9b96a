/*
 * Stand-in for the maker's action bar menu (MzMenuImpl): hands every Menu call on to the
 * platform menu it wraps; findMenuItem gives the item as an MzMenuItemImpl.
 * leftMenuAnimationOpen is the maker's animation flag and changes nothing here.
 */
package menu;

import android.content.ComponentName;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.SubMenu;

public class MzMenuImpl implements MzMenu {

    public final android.view.Menu base;
    public boolean leftMenuAnimationOpen;

    public MzMenuImpl(android.view.Menu base) {
        this.base = base;
    }

    public boolean getLeftMenuAnimationOpen() {
        return leftMenuAnimationOpen;
    }

    public void setLeftMenuAnimationOpen(boolean open) {
        leftMenuAnimationOpen = open;
    }

    /**
     * Each call wraps the found item in a new MzMenuItemImpl, so two lookups of one id give two
     * distinct wrappers, and an id the wrapped menu lacks gives null.
     */
    public MzMenuItemImpl findMenuItem(int id) {
        MenuItem item = base.findItem(id);
        return item == null ? null : new MzMenuItemImpl(item);
    }

    @Override public MenuItem add(CharSequence title) { return base.add(title); }
    @Override public MenuItem add(int titleRes) { return base.add(titleRes); }
    @Override public MenuItem add(int groupId, int itemId, int order, CharSequence title) { return base.add(groupId, itemId, order, title); }
    @Override public MenuItem add(int groupId, int itemId, int order, int titleRes) { return base.add(groupId, itemId, order, titleRes); }
    @Override public SubMenu addSubMenu(CharSequence title) { return base.addSubMenu(title); }
    @Override public SubMenu addSubMenu(int titleRes) { return base.addSubMenu(titleRes); }
    @Override public SubMenu addSubMenu(int groupId, int itemId, int order, CharSequence title) { return base.addSubMenu(groupId, itemId, order, title); }
    @Override public SubMenu addSubMenu(int groupId, int itemId, int order, int titleRes) { return base.addSubMenu(groupId, itemId, order, titleRes); }
    @Override public int addIntentOptions(int groupId, int itemId, int order, ComponentName caller, Intent[] specifics, Intent intent, int flags, MenuItem[] outSpecificItems) {
        return base.addIntentOptions(groupId, itemId, order, caller, specifics, intent, flags, outSpecificItems);
    }
    @Override public void removeItem(int id) { base.removeItem(id); }
    @Override public void removeGroup(int groupId) { base.removeGroup(groupId); }
    @Override public void clear() { base.clear(); }
    @Override public void setGroupCheckable(int group, boolean checkable, boolean exclusive) { base.setGroupCheckable(group, checkable, exclusive); }
    @Override public void setGroupVisible(int group, boolean visible) { base.setGroupVisible(group, visible); }
    @Override public void setGroupEnabled(int group, boolean enabled) { base.setGroupEnabled(group, enabled); }
    @Override public boolean hasVisibleItems() { return base.hasVisibleItems(); }
    @Override public MenuItem findItem(int id) { return base.findItem(id); }
    @Override public int size() { return base.size(); }
    @Override public MenuItem getItem(int index) { return base.getItem(index); }
    @Override public void close() { base.close(); }
    @Override public boolean performShortcut(int keyCode, KeyEvent event, int flags) { return base.performShortcut(keyCode, event, flags); }
    @Override public boolean isShortcutKey(int keyCode, KeyEvent event) { return base.isShortcutKey(keyCode, event); }
    @Override public boolean performIdentifierAction(int id, int flags) { return base.performIdentifierAction(id, flags); }
    @Override public void setQwertyMode(boolean isQwerty) { base.setQwertyMode(isQwerty); }
}
