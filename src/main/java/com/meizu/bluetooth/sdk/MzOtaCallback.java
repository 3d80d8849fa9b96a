/*
 * Listener for an OTA run: initialization, progress changes, success, and failure with a state
 * code and throwable.
 */
package com.meizu.bluetooth.sdk;

public interface MzOtaCallback {
    /**
     * success时候调用
     */
    void onSuccess();

    /**
     * 失败时候调用
     */
    void onFailure(int state, Throwable throwable);

    /**
     * 进度发生变化时回调
     */
    void onProgress(float progress);


    void initialize();
}
