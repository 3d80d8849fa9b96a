/*
 * Per-thread registry for the typing frame loop: TypingControllers join callbacks in startFadeIn,
 * AnimationFrameCallback mode 0 walks it each frame, and removals null slots and set
 * needsCompaction.
 */
package app.callbacks;

import util.TimeMap;

import java.util.ArrayList;

public final class FrameScheduler {

    /**
     * One scheduler per thread, created lazily by its first user.
     */
    public static final ThreadLocal<FrameScheduler> threadLocalScheduler = new ThreadLocal<>();

    /**
     * 各目标延迟到何时才参与帧刷新
     */
    public final TimeMap animationEndTimes = new TimeMap();

    /**
     * 管理所有的 TypingController
     */
    public final ArrayList<ScheduledTarget> callbacks = new ArrayList<>();

    public final CallbackDispatcher holder = new CallbackDispatcher(0, this);

    /**
     * Built from holder on first need; its frame callback is what gets posted to the
     * Choreographer.
     */
    public CacheManager frameCallbackPoster;

    public boolean needsCompaction = false;

}
