/*
 * Handles messages in one of two ways, fixed by the mode given at construction. Mode 0 treats
 * message 5 as a hard stop for the worker thread it runs on. Any other mode treats message 0 as a
 * request for haptic feedback on a weakly held view. All other message codes are ignored in both
 * modes.
 */
package com.meizu.statsrpk;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;

import java.lang.ref.WeakReference;

public final class RpkMessageHandler extends Handler {
    public final int mode;

    public RpkMessageHandler(Looper looper, int i) {
        super(looper);
        this.mode = i;
    }

    @Override
    public final void handleMessage(Message message) {
        switch (this.mode) {
            case 0:
                if (message.what == 5) {
                    Log.w("d", "Worker received a hard kill. Thread id " + Thread.currentThread().getId());
                    // The shared worker handler is cleared under the CommonUtils class lock, and
                    // then this thread's looper is quit, which ends its message loop.
                    synchronized (CommonUtils.class) {
                        CommonUtils.workerHandler = null;
                        try {
                            Looper.myLooper().quit();
                        } catch (NullPointerException e) {
                            Log.w("d", "Exception: " + e.toString() + " - Cause: " + e.getCause());
                        }
                    }
                    return;
                }
                return;
            default:
                if (message.what == 0) {
                    Object obj = message.obj;
                    // A cleared reference or a view no longer attached to a window drops the
                    // request; arg1 is the feedback constant passed on to the view.
                    if (obj instanceof WeakReference) {
                        Object obj2 = ((WeakReference) obj).get();
                        if (obj2 != null) {
                            View view = (View) obj2;
                            if (view.isAttachedToWindow()) {
                                view.performHapticFeedback(message.arg1);
                                return;
                            }
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
