/*
 * Stand-in for the maker's flyme.support.v7.app.AppDialogHolder: the window-decor state its
 * delegate keeps for an activity or dialog (the action-mode bar, the decor it sits in, and the
 * status-bar guard view placed over the top inset while an action mode shows).
 */
package flyme.support.v7.app;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

public class AppDialogHolder {
    public Context context;
    public View actionModeView;
    public ViewGroup subDecor;
    public View statusGuard;
    public boolean overlayActionMode;
    public Rect tempRect1;
    public Rect tempRect2;

    public AppDialogHolder(Context context, ViewGroup subDecor) {
        this.context = context;
        this.subDecor = subDecor;
    }
}
