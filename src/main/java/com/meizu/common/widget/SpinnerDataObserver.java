/*
 * Keeps an AbsSpinner's counts, selection and sync fields in step with its adapter. On
 * invalidation it clears the selection, first saving the spinner's state when ids are stable. On
 * the next change it restores that state if items reappear; otherwise it records which row and
 * position layout should resynchronize to. Both paths end by checking focus and requesting a
 * layout.
 */
package com.meizu.common.widget;

import android.database.DataSetObserver;
import android.os.Parcelable;
import android.view.View;
import android.widget.Adapter;

public final class SpinnerDataObserver extends DataSetObserver {
    public final AbsSpinner spinner;
    /**
     * Held between an invalidation and the next change that brings items back; null when nothing
     * is pending.
     */
    public Parcelable savedState;

    public SpinnerDataObserver(AbsSpinner peer) {
        savedState = null;
        spinner = peer;
    }

    @Override
    public void onChanged() {
        spinner.dataChanged = true;
        spinner.oldItemCount = spinner.itemCount;
        spinner.itemCount = spinner.getAdapter().getCount();
        // Restores only when data comes back from empty with stable ids, e.g. 0 items to 5. The
        // saved state is consumed, so it is used once.
        if (spinner.getAdapter().hasStableIds() && savedState != null && spinner.oldItemCount == 0 && spinner.itemCount > 0) {
            spinner.onRestoreInstanceState(savedState);
            savedState = null;
        } else if (spinner.getChildCount() > 0) {
            spinner.needSync = true;
            int newPos;
            View v;
            long newId;
            // With a selection, sync follows the pending selected row (mode 0); without one, it
            // follows the first visible position's row (mode 1).
            if (spinner.selectedPosition >= 0) {
                newPos = spinner.selectedPosition - spinner.firstPosition;
                v = spinner.getChildAt(newPos);
                spinner.syncRowId = spinner.nextSelectedRowId;
                spinner.syncPosition = spinner.nextSelectedPosition;
                if (v != null) {
                    v.getTop();
                }

                spinner.syncMode = 0;
            } else {
                newPos = 0;
                v = spinner.getChildAt(newPos);
                Adapter adapter = spinner.getAdapter();
                newId = -1L;
                int temp;
                // A first position outside the adapter's range leaves the id at -1.
                if (spinner.firstPosition >= 0 && spinner.firstPosition < adapter.getCount()) {
                    temp = spinner.firstPosition;
                    newId = adapter.getItemId(temp);
                }

                spinner.syncRowId = newId;
                spinner.syncPosition = spinner.firstPosition;
                if (v != null) {
                    v.getTop();
                }

                spinner.syncMode = 1;
            }
        }

        spinner.checkFocus();
        spinner.requestLayout();
    }

    @Override
    public void onInvalidated() {
        spinner.dataChanged = true;
        if (spinner.getAdapter().hasStableIds()) {
            // Saved before the selection fields are cleared below, so the snapshot still holds the
            // old selection.
            savedState = spinner.onSaveInstanceState();
        }

        spinner.oldItemCount = spinner.itemCount;
        spinner.itemCount = 0;
        spinner.selectedPosition = -1;
        spinner.selectedRowId = Long.MIN_VALUE;
        spinner.nextSelectedPosition = -1;
        spinner.nextSelectedRowId = Long.MIN_VALUE;
        spinner.needSync = false;
        spinner.checkFocus();
        spinner.requestLayout();
    }
}
