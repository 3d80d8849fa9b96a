/*
 * Receives a float value and, depending on kind, either feeds it to a drawable as press progress
 * or resets a scroll controller's message queue.
 */
package com.meizu.common.animator;

import android.os.Handler;

import com.meizu.common.widget.ScrollTextFlingListener;

import s0.f_2;

public final class ProgressCallback implements f_2 {
    public final int kind;
    public final Object target;

    public ProgressCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void a(float value) {
        int kind = this.kind;
        Object obj = this.target;
        // The target's type must match kind, or the cast fails. Kind 0 expects a
        // MzPressAnimationDrawable, and every other kind expects a ScrollTextFlingListener.
        switch (kind) {
            case 0:
                MzPressAnimationDrawable mzpressanimationdrawable = (MzPressAnimationDrawable) obj;
                // Scales the range 0 to 100 down to 0 to 1, so 95 gives 0.95.
                float progress = value / 100.0f;
                mzpressanimationdrawable.progress = progress;
                mzpressanimationdrawable.invalidateSelf();
                return;
            default:
                Handler handler = ((ScrollTextFlingListener) obj).controller.handler;
                // Clearing messages 0 to 2 first leaves exactly one message 2 queued.
                handler.removeMessages(0);
                handler.removeMessages(1);
                handler.removeMessages(2);
                handler.sendEmptyMessage(2);
                return;
        }
    }
}
