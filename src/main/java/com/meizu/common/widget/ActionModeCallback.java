/*
 * Widget-package alias of the platform ActionMode.Callback that adds no members.
 */
package com.meizu.common.widget;

import android.view.ActionMode;

public interface ActionModeCallback extends ActionMode.Callback {
}
