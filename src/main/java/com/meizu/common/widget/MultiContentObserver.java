/*
 * A ContentObserver whose type decides what an observed change refreshes. Type 0 calls
 * refreshState on an MzEditInputView, type 1 calls updateState(false) on a SearchEditText, and
 * type 2 requeries the cursor of a v2_2 adapter. The first constructor takes a view and its type.
 * The second fixes type 2 and uses a new Handler, which binds to the Looper of the thread that
 * builds it.
 */
package com.meizu.common.widget;

import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Handler;
import android.view.View;

import androidx.appcompat.widget.v2_2;

public final class MultiContentObserver extends ContentObserver {
    // 0: MzEditInputView, 1: SearchEditText, 2: cursor adapter requery
    public final int type;
    /**
     * Cast on each change to the type that matches type, so the two must agree.
     */
    public final Object target;

    public MultiContentObserver(View mEditInputView, Handler handler, int editInputView) {
        super(handler);
        this.type = editInputView;
        this.target = mEditInputView;
    }

    public MultiContentObserver(v2_2 adapter) {
        super(new Handler());
        this.type = 2;
        this.target = adapter;
    }

    /**
     * Only type 2 asks to be told of changes it triggered itself; the others keep the
     * ContentObserver default.
     */
    @Override
    public boolean deliverSelfNotifications() {
        switch (this.type) {
            case 2:
                return true;
            default:
                return super.deliverSelfNotifications();
        }
    }

    @Override
    public final void onChange(boolean selfChange) {
        int i = this.type;
        Object obj = this.target;
        switch (i) {
            case 0:
                super.onChange(selfChange);
                ((MzEditInputView) obj).refreshState();
                return;
            case 1:
                int flags = SearchEditText.sFlags;
                ((SearchEditText) obj).updateState(false);
                return;
            // Any type other than 0 and 1 is treated as the adapter case.
            default:
                v2_2 adapter = (v2_2) obj;
                // Requery the cursor when auto-requery is enabled and the cursor is still open
                if (adapter.b) {
                    Cursor cursor = adapter.c;
                    if (cursor != null && !cursor.isClosed()) {
                        // Skipped for a null or closed cursor, since requery cannot run on one;
                        // the result is stored back on the adapter.
                        adapter.a = adapter.c.requery();
                    }
                }
                return;
        }
    }
}
