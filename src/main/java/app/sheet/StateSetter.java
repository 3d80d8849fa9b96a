/*
 * Sets a side sheet's state on request through ViewCommand.perform. States 1 and 2 are rejected;
 * any other state is applied at once, or after the pending layout pass when the view is attached.
 */
package app.sheet;

import android.view.View;
import android.view.ViewParent;

import androidx.activity.g_2;

import com.google.android.material.sidesheet.SideSheetBehavior;

import app.view.accessibility.ViewCommand;
import app.view.tree.ViewAttachment;
import app.view.tree.ViewRegistry;

import java.lang.ref.Reference;
import java.util.WeakHashMap;

public final class StateSetter implements ViewCommand {
    public final SideSheetBehavior sheet;
    public final int state;

    public StateSetter(SideSheetBehavior s, int i) {
        this.sheet = s;
        this.state = i;
    }

    @Override
    public final boolean perform(View view) {
        String str;
        int i = this.state;
        // States 1 and 2 are refused with an IllegalArgumentException whose message names DRAGGING
        // or SETTLING.
        if (i == 1 || i == 2) {
            if (i == 1) {
                str = "DRAGGING";
            } else {
                str = "SETTLING";
            }
            throw new IllegalArgumentException(g_2.l(new StringBuilder("STATE_"), str, " should not be set externally."));
        }
        SideSheetBehavior sideSheetBehavior = this.sheet;
        Reference weakReference = sideSheetBehavior.o;
        // Without a referenced view, c(i) is called directly; with one, the change goes through a
        // kind-0 DeferredAction, which calls e on that view.
        if (weakReference == null || weakReference.get() == null) {
            sideSheetBehavior.c(i);
        } else {
            View view2 = (View) sideSheetBehavior.o.get();
            DeferredAction deferredAction = new DeferredAction(i, 0, sideSheetBehavior);
            ViewParent parent = view2.getParent();
            // While a layout is pending on an attached view, defer the state change
            if (parent != null && parent.isLayoutRequested()) {
                WeakHashMap weakHashMap = ViewRegistry.viewMap;
                if (ViewAttachment.isAttached(view2)) {
                    view2.post(deferredAction);
                    return true;
                }
            }
            // Runs synchronously when there is no parent, no pending layout, or a detached view;
            // perform returns true on every path that does not throw.
            deferredAction.run();
        }
        return true;
    }
}
