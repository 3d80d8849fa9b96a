/*
 * Callback that MultiAnimatorListener in mode 0 calls when CircularButtonAnimator's set ends.
 */
package com.meizu.common.widget;

public interface AnimationFinishCallback {
    void onFinish();
}
