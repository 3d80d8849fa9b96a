package com.bumptech.glide;

import ai.AiMode;

import com.meizu.earphone.telvaza.model.AudioDevice;

/**
 * Merged helpers of the app: a null check, and the earphone family of a device (model "904852"
 * is PANDAER, every other model LIVE_AI), which decides the rows and texts its screens show.
 */
public final class f_2 {

    private f_2() {
    }

    /** Returns obj, or throws NullPointerException with message when it is null. */
    public static <T> T e(T obj, String message) {
        if (obj == null) {
            throw new NullPointerException(message);
        }
        return obj;
    }

    /** The family of the device, for the settings list's feature rows. */
    public static AiMode h(AudioDevice device) {
        return i(device);
    }

    /** The family of the device. */
    public static AiMode i(AudioDevice device) {
        return "904852".equals(device.getModelName()) ? AiMode.PANDAER : AiMode.LIVE_AI;
    }
}
