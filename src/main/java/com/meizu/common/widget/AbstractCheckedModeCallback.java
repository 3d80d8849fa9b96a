/*
 * Action mode callback that also receives each item's checked-state change, with its position and
 * id.
 */
package com.meizu.common.widget;

import android.view.ActionMode;

public abstract class AbstractCheckedModeCallback implements ActionModeCallback {
    public abstract void onItemCheckedStateChanged(ActionMode mode, int position, long id, boolean checked);
}
