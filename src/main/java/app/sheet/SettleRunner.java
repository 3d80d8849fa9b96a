/*
 * Coalesces settle requests for a side or bottom sheet into one animation-frame callback.
 * scheduleSettle records the latest requested state in pendingState and, on the first call, posts
 * settleAction on the sheet's view through ViewAnimation.postOnAnimation and sets posted. While
 * posted stays true, later calls only overwrite pendingState, so the last request made before the
 * callback runs is the one kept.
 */
package app.sheet;

import android.view.View;

import androidx.activity.b_2;
import androidx.activity.f_2;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.sidesheet.SideSheetBehavior;

import app.layout.SheetBehavior;
import app.view.tree.ViewAnimation;
import app.view.tree.ViewRegistry;

import java.lang.ref.Reference;
import java.util.WeakHashMap;

public final class SettleRunner {
    /**
     * Latest requested state; written only when the sheet's view reference is present.
     */
    public int pendingState;
    public boolean posted;
    public final int kind;
    public final SheetBehavior behavior;
    /**
     * Created in each constructor with a reference to this runner.
     */
    public final Runnable settleAction;

    /**
     * kind 0 marks the side-sheet path; the bottom-sheet constructor sets 1.
     */
    public SettleRunner(SideSheetBehavior sideSheetBehavior) {
        this.kind = 0;
        this.behavior = sideSheetBehavior;
        this.settleAction = new b_2(13, this);
    }

    public SettleRunner(BottomSheetBehavior bottomSheetBehavior) {
        this.kind = 1;
        this.behavior = bottomSheetBehavior;
        this.settleAction = new f_2(25, this);
    }

    public final void scheduleSettle(int i) {
        View view;
        switch (this.kind) {
            case 0:
                SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) this.behavior;
                Reference weakReference = sideSheetBehavior.o;
                // A missing or cleared view reference drops the request entirely, leaving
                // pendingState and posted unchanged.
                if (weakReference != null && weakReference.get() != null) {
                    this.pendingState = i;
                    if (!this.posted) {
                        view = (View) sideSheetBehavior.o.get();
                        Runnable runnable = this.settleAction;
                        WeakHashMap weakHashMap = ViewRegistry.viewMap;
                        ViewAnimation.postOnAnimation(view, runnable);
                        this.posted = true;
                        return;
                    }
                    return;
                }
                return;
            default:
                BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) this.behavior;
                Reference weakReference2 = bottomSheetBehavior.U;
                if (weakReference2 != null && weakReference2.get() != null) {
                    this.pendingState = i;
                    if (!this.posted) {
                        view = (View) bottomSheetBehavior.U.get();
                        Runnable runnable2 = this.settleAction;
                        WeakHashMap weakHashMap2 = ViewRegistry.viewMap;
                        ViewAnimation.postOnAnimation(view, runnable2);
                        this.posted = true;
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
