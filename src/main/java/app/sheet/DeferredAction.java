/*
 * Runnable that applies a stored state later, either to a side sheet's view or to a StateCallback,
 * as chosen by kind.
 */
package app.sheet;

import android.view.View;

import com.google.android.material.sidesheet.SideSheetBehavior;

import app.callback.StateCallback;

public final class DeferredAction implements Runnable {
    public final int kind;

    public final Object target;

    public final int state;

    /**
     * The argument order is (state, kind, target), which differs from the field order.
     */
    public DeferredAction(int i, int i2, Object obj) {
        this.kind = i2;
        this.target = obj;
        this.state = i;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) this.target;
                // If o no longer holds a view, the state is dropped without effect.
                View view = (View) sideSheetBehavior.o.get();
                if (view != null) {
                    sideSheetBehavior.e(view, this.state, false);
                    return;
                }
                return;
            // Every kind other than 0 treats target as a StateCallback.
            default:
                ((StateCallback) this.target).applyState(this.state);
                return;
        }
    }
}
