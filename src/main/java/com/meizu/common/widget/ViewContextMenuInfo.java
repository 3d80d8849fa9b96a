/*
 * Context menu info that carries only an anchor view.
 */
package com.meizu.common.widget;

import android.view.ContextMenu;
import android.view.View;

public final class ViewContextMenuInfo implements ContextMenu.ContextMenuInfo {
    public final View anchorView;

    public ViewContextMenuInfo(View anchorView) {
        this.anchorView = anchorView;
    }
}
