/*
 * Drag callback shared by side and bottom sheets: kind 0 casts behavior to SideSheetBehavior and
 * other kinds cast it to BottomSheetBehavior, except getMaxScrollDistance, which handles only kind
 * 1. tryCaptureView admits only the sheet's own referenced view, the clamp methods pin the axis
 * each sheet does not use to the view's current position, and onViewPositionChanged reports
 * movement back to the behavior. onViewReleased picks a target state number from f, f2 and the
 * view's position, then passes it with true to the behavior's e or p.
 */
package app.sheet;

import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.e;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.meizu.statsrpk.CommonUtils;

import app.control.ControlUtils;
import app.layout.SheetBehavior;
import app.stats.MultiWrapper;

import java.lang.ref.Reference;
import java.util.Iterator;
import java.util.Set;

public final class DragCallback extends CommonUtils {
    /**
     * Fixed at construction; it selects the branch taken in every override.
     */
    public final int kind;
    public final SheetBehavior behavior;

    public DragCallback(SheetBehavior sheetBehavior, int i) {
        this.kind = i;
        this.behavior = sheetBehavior;
    }

    @Override
    public final void onViewReleased(View view, float f, float f2) {
        switch (this.kind) {
            case 0: {
                SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) this.behavior;
                MultiWrapper multiWrapper = sideSheetBehavior.a;
                SideSheetBehavior sideSheetBehavior2 = (SideSheetBehavior) multiWrapper.target;
                // The side sheet defaults to 3; a negative f keeps 3 and skips every other test.
                int i = 3;
                if (!(f < 0.0f)) {
                    // When |getRight() + k * f| exceeds 0.5, the result is 5 if f dominates with
                    // f2 above 500, or if the left edge is past half of m minus the content width.
                    // Example with m 1000, width 400 and zero f and f2: the cutoff is 300, so left
                    // 350 gives 5 and left 250 keeps 3.
                    if (Math.abs(((float) view.getRight()) + (sideSheetBehavior2.k * f)) > 0.5f) {
                        if ((Math.abs(f) > Math.abs(f2) && f2 > ((float) 500)) || view.getLeft() > (sideSheetBehavior2.m - multiWrapper.getContentWidth()) / 2) {
                            i = 5;
                        }
                    } else if (f == 0.0f || !(Math.abs(f) > Math.abs(f2))) {
                        int left = view.getLeft();
                        if (Math.abs(left - multiWrapper.getContentWidth()) >= Math.abs(left - sideSheetBehavior2.m)) {
                            i = 5;
                        }
                    } else {
                        // A nonzero, dominant f on this path always gives 5.
                        i = 5;
                    }
                }
                sideSheetBehavior.e(view, i, true);
                return;
            }
            default: {
                BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) this.behavior;
                // The bottom sheet defaults to 6; when b is set no branch below keeps 6, so the
                // result is then 3, 4 or 5.
                int i = 6;
                // Negative f2 gives 3 when b is set or the top is at most E, and otherwise 6.
                if (f2 < 0.0f) {
                    if (!bottomSheetBehavior.b) {
                        int top = view.getTop();
                        System.currentTimeMillis();
                        bottomSheetBehavior.getClass();
                        if (top <= bottomSheetBehavior.E) {
                            i = 3;
                        }
                    } else {
                        i = 3;
                    }
                } else if (bottomSheetBehavior.I && bottomSheetBehavior.o(view, f2)) {
                    if (!(Math.abs(f) < Math.abs(f2)) || !(f2 > bottomSheetBehavior.d)) {
                        // Otherwise the sheet hides once its top passes the midpoint of i() and T;
                        // with i() 100 and T 900 the cutoff is 500, so top 520 gives 5 and top 480
                        // falls through to the choice between 3 and 6.
                        if (view.getTop() > (bottomSheetBehavior.i() + bottomSheetBehavior.T) / 2) {
                            i = 5;
                        } else if (bottomSheetBehavior.b || Math.abs(view.getTop() - bottomSheetBehavior.i()) < Math.abs(view.getTop() - bottomSheetBehavior.E)) {
                            i = 3;
                        }
                    } else {
                        i = 5;
                    }
                } else if (f2 == 0.0f || Math.abs(f) > Math.abs(f2)) {
                    int top2 = view.getTop();
                    // With b set, being nearer D gives 3, otherwise 4.
                    if (bottomSheetBehavior.b) {
                        int i2 = bottomSheetBehavior.D;
                        if (Math.abs(top2 - i2) < Math.abs(top2 - bottomSheetBehavior.G)) {
                            i = 3;
                        } else {
                            i = 4;
                        }
                    } else {
                        int i3 = bottomSheetBehavior.E;
                        // Above E, the result is 3 only when top is smaller than its distance to
                        // G, else 6; at or below E, it is 4 when G is at least as near as E.
                        // Example with E 300 and G 800: top 600 gives 4, top 400 gives 6.
                        if (top2 < i3) {
                            if (top2 < Math.abs(top2 - bottomSheetBehavior.G)) {
                                i = 3;
                            }
                        } else if (Math.abs(top2 - i3) >= Math.abs(top2 - bottomSheetBehavior.G)) {
                            i = 4;
                        }
                    }
                } else if (bottomSheetBehavior.b || Math.abs(view.getTop() - bottomSheetBehavior.E) >= Math.abs(view.getTop() - bottomSheetBehavior.G)) {
                    i = 4;
                }
                bottomSheetBehavior.p(view, i, true);
                return;
            }
        }
    }

    @Override
    public final boolean tryCaptureView(int i, View view) {
        boolean z;
        switch (this.kind) {
            case 0:
                SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) this.behavior;
                int i2 = sideSheetBehavior.h;
                // An h of 1 refuses capture; otherwise only the view held by o can be captured,
                // and a missing or cleared reference refuses.
                if (i2 == 1) {
                    return false;
                }
                Reference weakReference = sideSheetBehavior.o;
                if (weakReference == null || weakReference.get() != view) {
                    z = false;
                } else {
                    z = true;
                }
                return z;
            default:
                BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) this.behavior;
                View view2 = null;
                // The bottom sheet refuses while L is 1 or b0 is set.
                if (bottomSheetBehavior.L != 1 && !bottomSheetBehavior.b0) {
                    // In state 3, when i matches Z and W's view can still scroll toward its top,
                    // the drag is left to that view instead of the sheet.
                    if (bottomSheetBehavior.L == 3 && bottomSheetBehavior.Z == i) {
                        Reference weakReference2 = bottomSheetBehavior.W;
                        if (weakReference2 != null) {
                            view2 = (View) weakReference2.get();
                        }
                        if (view2 != null && view2.canScrollVertically(-1)) {
                            return false;
                        }
                    }
                    System.currentTimeMillis();
                    Reference weakReference3 = bottomSheetBehavior.U;
                    // Otherwise only the view held by U is captured.
                    if (weakReference3 != null && weakReference3.get() == view) {
                        return true;
                    }
                }
                return false;
        }
    }

    @Override
    public final int clampViewPositionHorizontal(int i, View view) {
        switch (this.kind) {
            case 0:
                SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) this.behavior;
                // The proposed left i goes through e.c together with getContentWidth() and m.
                return e.c(i, sideSheetBehavior.a.getContentWidth(), sideSheetBehavior.m);
            default:
                // Bottom sheets return their current left, so horizontal drags leave them in
                // place.
                return view.getLeft();
        }
    }

    @Override
    public final int clampViewPositionVertical(int i, View view) {
        switch (this.kind) {
            case 0:
                // Side sheets return their current top, so vertical drags leave them in place.
                return view.getTop();
            default:
                return e.c(i, ((BottomSheetBehavior) this.behavior).i(), getMaxScrollDistance());
        }
    }

    @Override
    public int getViewHorizontalDragRange(View view) {
        switch (this.kind) {
            case 0:
                // The side sheet's horizontal drag range is m.
                return ((SideSheetBehavior) this.behavior).m;
            default:
                return super.getViewHorizontalDragRange(view);
        }
    }

    @Override
    public int getMaxScrollDistance() {
        switch (this.kind) {
            // Only kind 1 is handled here; any other kind, including 0, uses the superclass value.
            case 1:
                BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) this.behavior;
                if (bottomSheetBehavior.I) {
                    return bottomSheetBehavior.T;
                }
                return bottomSheetBehavior.G;
            default:
                return super.getMaxScrollDistance();
        }
    }

    @Override
    public final void onEdgeDragStarted(int i) {
        switch (this.kind) {
            case 0:
                // Only edge value 1 reacts, and only when g (side) or K (bottom) is set; state 1
                // is then applied through c or n.
                if (i == 1) {
                    SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) this.behavior;
                    if (sideSheetBehavior.g) {
                        sideSheetBehavior.c(1);
                        return;
                    }
                    return;
                }
                return;
            default:
                if (i == 1) {
                    BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) this.behavior;
                    if (bottomSheetBehavior.K) {
                        bottomSheetBehavior.n(1);
                        return;
                    }
                    return;
                }
                return;
        }
    }

    @Override
    public final void onViewPositionChanged(View view, int i, int i2) {
        switch (this.kind) {
            case 0:
                SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) this.behavior;
                // p may hold a second view whose right margin follows the sheet's left edge.
                Reference weakReference = sideSheetBehavior.p;
                View view2 = null;
                if (weakReference != null) {
                    view2 = (View) weakReference.get();
                }
                if (view2 != null) {
                    // The cast requires p's view to carry MarginLayoutParams; any other params
                    // type throws ClassCastException, while null params skip the update.
                    ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) view2.getLayoutParams();
                    if (marginLayoutParams != null) {
                        MultiWrapper multiWrapper = sideSheetBehavior.a;
                        int left = view.getLeft();
                        view.getRight();
                        int i3 = ((SideSheetBehavior) multiWrapper.target).m;
                        // rightMargin becomes m - left only while left is at most m; for example,
                        // m 1000 and left 700 give 300. Past m, the old margin is reapplied
                        // unchanged.
                        if (left <= i3) {
                            marginLayoutParams.rightMargin = i3 - left;
                        }
                        view2.setLayoutParams(marginLayoutParams);
                    }
                }
                Set set2 = sideSheetBehavior.t;
                if (!set2.isEmpty()) {
                    Object obj = sideSheetBehavior.a.target;
                    sideSheetBehavior.a.getContentWidth();
                    Iterator it = set2.iterator();
                    if (!it.hasNext()) {
                        return;
                    }
                    throw ControlUtils.castError(it);
                }
                return;
            default:
                ((BottomSheetBehavior) this.behavior).f(i2);
                return;
        }
    }
}
