/*
 * Drives per-frame work for two kinds of scheduler from a Choreographer frame callback. In mode 0
 * it re-renders each TypingController whose typing interval has elapsed; in any other mode it
 * steps each SpringAnimator's spring by the time since that animator's last frame. Both branches
 * share one shape: walk the scheduler's callbacks list, skip null slots and targets whose
 * animationEndTimes entry still lies ahead, do the work, compact the list if removals left null
 * slots, then post the frame callback again while any target remains. The scheduler reached
 * through target owns the list, the delay map and the lazily built poster, so the first post
 * happens elsewhere, as in TypingController.startFadeIn.
 */
package app.callbacks;

import android.os.SystemClock;
import android.view.Choreographer;

import actions.MultiRoleHandler;
import spring.SpringAnimator;
import spring.SpringScheduler;
import spring.SpringState;
import util.TimeMap;

import java.util.ArrayList;

/**
 * 每帧回调：刷新逐字显示控制器或推进弹簧动画，仍有目标时注册下一帧回调。
 */
public final class AnimationFrameCallback implements Choreographer.FrameCallback {
    /**
     * <p>0: 驱动 TypingController 的逐帧刷新
     *
     * <p>其他: 驱动 SpringAnimator 的弹簧动画
     */
    public final int mode;

    /**
     * Must be a CacheManager whose dispatcher leads to the scheduler: a CallbackDispatcher whose
     * target is a FrameScheduler when mode is 0, or a MultiRoleHandler whose payload is a
     * SpringScheduler otherwise; any other shape throws ClassCastException in doFrame.
     */
    public final Object target;

    public AnimationFrameCallback(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    /**
     * Timing comes from SystemClock.uptimeMillis rather than frameTimeNanos, so it uses the same
     * millisecond clock as the lastFrameTime stamps, and the animationEndTimes values are compared
     * against it too.
     */
    @Override
    public final void doFrame(long frameTimeNanos) {
        switch (mode) {
            case 0:
                /*
                  FrameScheduler 管理所有 TypingController
                 */
                var scheduler = (FrameScheduler)
                        ((CallbackDispatcher) ((CacheManager) target).dispatcher).target;

                long currentTime = SystemClock.uptimeMillis();

                ArrayList<ScheduledTarget> callbacks = scheduler.callbacks;

                long currentTimeMs = SystemClock.uptimeMillis();
                // Iterates by index over the live list; removal elsewhere sets a slot to null
                // instead of removing it, so indices stay valid and null slots are simply skipped
                // here.
                for (int i = 0; i < callbacks.size(); ++i) {
                    ScheduledTarget callback = callbacks.get(i);
                    if (callback != null) {
                        TimeMap animationEndTimes = scheduler.animationEndTimes;
                        Long animationEndTime = (Long) animationEndTimes.getOrDefault(callback, null);
                        if (animationEndTime != null) {
                            // A target with a delay entry waits until that time has strictly
                            // passed, then the entry is dropped so later frames skip the check.
                            // Example: entry 1500 at now 1500 is still skipped; at now 1501 the
                            // entry is removed and the target is processed.
                            if (animationEndTime < currentTimeMs) {
                                animationEndTimes.remove(callback);
                            } else {
                                // 延迟时间未到，本帧跳过
                                continue;
                            }
                        }

                        // Every entry in a FrameScheduler is treated as a TypingController; any
                        // other ScheduledTarget here would throw ClassCastException.
                        TypingController typingController = (TypingController) callback;

                        long elapsedTime = currentTime - typingController.lastFrameTime;
                        int delay = typingController.typingDelay;
                        // Throttles re-rendering to once per typingDelay. Example: typingDelay 10
                        // and lastFrameTime 1000: at 1008 nothing happens; at 1012 spans are
                        // applied and lastFrameTime becomes 1012.
                        if (elapsedTime >= delay) {
                            // While any per-character span is animating, every due frame
                            // re-renders. Once all three maps are empty, one more render happens
                            // only if needsUpdate was raised by the colour span's removal, so the
                            // text ends without a stale span and idle controllers cost nothing.
                            if (typingController.foregroundSpans.size() > 0
                                    || typingController.maskSpans.size() > 0
                                    || typingController.letterSpacingSpans.size() > 0) {
                                typingController.applySpans();
                            } else {
                                if (typingController.needsUpdate) {
                                    typingController.applySpans();
                                    typingController.needsUpdate = false;
                                }
                            }
                            // Stamped only when the interval elapsed, so elapsedTime keeps growing
                            // across skipped frames.
                            typingController.lastFrameTime = currentTime;
                        }
                    }
                }

                if (scheduler.needsCompaction) {
                    // Walks backwards so each removal shifts only slots already visited.
                    for (int i = callbacks.size() - 1; i >= 0; --i) {
                        if (callbacks.get(i) == null) {
                            callbacks.remove(i);
                        }
                    }
                    scheduler.needsCompaction = false;
                }

                // Keeps the frame loop alive only while targets remain; once the list is empty
                // nothing is posted, and the loop restarts only when a new target is added to an
                // empty list.
                if (callbacks.size() > 0) {
                    CacheManager frameCallbackPoster = scheduler.frameCallbackPoster;
                    // The poster is built from the scheduler's holder on first need and then
                    // reused.
                    if (frameCallbackPoster == null) {
                        frameCallbackPoster = new CacheManager(scheduler.holder);
                        scheduler.frameCallbackPoster = frameCallbackPoster;
                    }
                    ((Choreographer) frameCallbackPoster.choreographer)
                            .postFrameCallback((AnimationFrameCallback) frameCallbackPoster.frameCallback);
                }

                break;
            default:
                /*
                  SpringScheduler 管理所有 SpringAnimator
                 */
                var springScheduler = (SpringScheduler)
                        ((MultiRoleHandler) ((CacheManager) target).dispatcher).payload;

                currentTime = SystemClock.uptimeMillis();

                ArrayList<SpringAnimator> springAnimatorList = springScheduler.callbacks;
                currentTimeMs = SystemClock.uptimeMillis();
                for (int i = 0; i < springAnimatorList.size(); i++) {
                    SpringAnimator callback = springAnimatorList.get(i);
                    if (callback != null) {
                        TimeMap animationEndTimes = springScheduler.animationEndTimes;
                        Long animationEndTime = (Long) animationEndTimes.getOrDefault(callback, null);
                        if (animationEndTime != null) {
                            if (animationEndTime < currentTimeMs) {
                                animationEndTimes.remove(callback);
                            } else {
                                // 延迟时间未到，本帧跳过
                                continue;
                            }
                        }

                        long deltaT = currentTime - callback.lastFrameTime;
                        // A lastFrameTime of 0 marks an animator this loop has not seen yet. It
                        // only stamps the time and republishes the current value, so the first
                        // real step uses a true frame interval rather than the whole uptime.
                        if (callback.lastFrameTime == 0) {
                            callback.lastFrameTime = currentTime;
                            callback.setValue(callback.value);
                        } else {
                            callback.lastFrameTime = currentTime;
                            boolean finished;

                            // firstFrame makes the animator jump straight to its target, taking
                            // any pending target first, with zero velocity, and report finished on
                            // this frame.
                            if (callback.firstFrame) {
                                // Float.MAX_VALUE serves as the marker for no pending target, so
                                // it is reset to that after being consumed.
                                if (callback.pendingTarget != Float.MAX_VALUE) {
                                    callback.spring.finalPosition = callback.pendingTarget;
                                    callback.pendingTarget = Float.MAX_VALUE;
                                }
                                callback.value = (float) callback.spring.finalPosition;
                                callback.velocity = 0f;
                                finished = true;
                                callback.firstFrame = false;
                            } else {
                                // A target changed mid-flight is applied halfway: the spring runs
                                // half of deltaT toward the old finalPosition, then the rest
                                // toward the new one from the intermediate state. deltaT / 2 is
                                // long division, so 17 ms runs as 8 + 8.
                                if (callback.pendingTarget != Float.MAX_VALUE) {
                                    double finalPosition = callback.spring.finalPosition;

                                    SpringState state;
                                    state = callback.spring.step(callback.value, callback.velocity, deltaT / 2);
                                    callback.spring.finalPosition = callback.pendingTarget;
                                    state = callback.spring.step(state.position, state.velocity, deltaT / 2);

                                    callback.pendingTarget = Float.MAX_VALUE;
                                    callback.value = state.position;
                                    callback.velocity = state.velocity;
                                } else {
                                    SpringState springState = callback.spring.step(callback.value,
                                            callback.velocity,
                                            deltaT);

                                    callback.value = springState.position;
                                    callback.velocity = springState.velocity;
                                }

                                // Clamps to the finite float range so an overshooting step cannot
                                // pass an infinite value to setValue.
                                callback.value = Math.max(callback.value, -Float.MAX_VALUE);
                                callback.value = Math.min(callback.value, Float.MAX_VALUE);

                                // Done when speed and distance to the target are both under the
                                // spring's thresholds. For example, with velocityThreshold 0.5 and
                                // valueThreshold 0.01, velocity 0.3 at distance 0.005 finishes,
                                // but velocity 0.6 keeps running. The value is then snapped
                                // exactly onto the target.
                                finished = Math.abs(callback.velocity) < callback.spring.velocityThreshold
                                        && Math.abs(callback.value - (float) callback.spring.finalPosition)
                                        < callback.spring.valueThreshold;
                                if (finished) {
                                    callback.value = (float) callback.spring.finalPosition;
                                    callback.velocity = 0f;
                                }
                            }

                            callback.value = Math.min(callback.value, Float.MAX_VALUE);
                            callback.value = Math.max(callback.value, -Float.MAX_VALUE);
                            // Publishes the value before notifyFinished, so finish listeners see
                            // the final position.
                            callback.setValue(callback.value);
                            if (finished) {
                                callback.notifyFinished(false);
                            }
                        }
                    }
                }

                // Same backwards compaction as the typing branch, clearing slots nulled while
                // animators were removed.
                if (springScheduler.needsCompaction) {
                    for (int i = springAnimatorList.size() - 1; i >= 0; --i) {
                        if (springAnimatorList.get(i) == null) {
                            springAnimatorList.remove(i);
                        }
                    }
                    springScheduler.needsCompaction = false;
                }

                // Reposts only while animators remain, lazily creating the poster from the spring
                // scheduler's holder.
                if (springAnimatorList.size() > 0) {
                    CacheManager frameCallbackPoster = springScheduler.frameCallbackPoster;
                    if (frameCallbackPoster == null) {
                        frameCallbackPoster = new CacheManager(springScheduler.holder);
                        springScheduler.frameCallbackPoster = frameCallbackPoster;
                    }
                    ((Choreographer) frameCallbackPoster.choreographer)
                            .postFrameCallback((AnimationFrameCallback) frameCallbackPoster.frameCallback);
                }
                break;
        }
    }

}
