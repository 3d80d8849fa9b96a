package com.alibaba.android.arouter.core;

import android.content.Context;

import utils.Logger;

/**
 * A task run on its own thread before the update component is asked to do something. Kind 9
 * records the request (its message and the app's version) in the update component's log.
 */
public final class RequestTask implements Runnable {
    public final int kind;
    public final Context context;
    public final String message;

    public RequestTask(int kind, Context context, String message) {
        this.kind = kind;
        this.context = context;
        this.message = message;
    }

    @Override
    public void run() {
        switch (kind) {
            case 9:
            default:
                Logger.log(message + ", version: " + Logger.getVersionName(context, context.getPackageName()));
                break;
        }
    }
}
