/*
 * Cleans up after a character's animators end. Kinds 0 to 2 drop that character's colour, blur or
 * spacing span from the controller's maps; any other kind handles the end of the whole
 * AnimatorSet. When a controller's last set ends, it renders once more and is taken out of the
 * thread's FrameScheduler.
 */
package app.callbacks;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import androidx.annotation.NonNull;

import java.util.ArrayList;

public final class SpanRemovalListener extends AnimatorListenerAdapter {
    public final int kind;

    public final TypingController owner;

    public final int index;

    public SpanRemovalListener(TypingController ctrl, int idx, int type) {
        super();
        kind = type;
        owner = ctrl;
        index = idx;
    }

    @Override
    public void onAnimationEnd(@NonNull Animator animation) {
        switch (kind) {
            case 0:
                super.onAnimationEnd(animation);
                owner.foregroundSpans.remove(index);
                // Raised because the frame callback stops rendering once all maps are empty; this
                // forces one render without the removed colour.
                owner.needsUpdate = true;
                break;
            case 1:
                super.onAnimationEnd(animation);
                owner.maskSpans.remove(index);
                break;
            case 2:
                super.onAnimationEnd(animation);
                owner.letterSpacingSpans.remove(index);
                break;
            default:
                super.onAnimationEnd(animation);
                TypingController controller = owner;
                controller.animatorSets.remove(index);
                if (controller.animatorSets.isEmpty()) {
                    // A final render with the remaining spans, before the controller leaves the
                    // scheduler.
                    controller.applySpans();

                    if (FrameScheduler.threadLocalScheduler.get() == null) {
                        FrameScheduler.threadLocalScheduler.set(new FrameScheduler());
                    }

                    FrameScheduler threadScheduler = FrameScheduler.threadLocalScheduler.get();
                    threadScheduler.animationEndTimes.remove(controller);
                    ArrayList<ScheduledTarget> threadCallbacks = threadScheduler.callbacks;
                    int foundIndex = threadCallbacks.indexOf(controller);
                    if (foundIndex >= 0) {
                        // The slot is nulled rather than removed so an index-based frame pass
                        // stays consistent; the frame callback compacts the list later.
                        threadCallbacks.set(foundIndex, null);
                        threadScheduler.needsCompaction = true;
                    }
                }
                break;
        }
    }
}
