/*
 * Shared mutable state for the wheel's tick sound: the pool and sound id, load and release flags,
 * the sound thread's looper and handler, and the timing used to throttle plays. WheelPicker and
 * SoundTask lock on this object.
 */
package com.meizu.common.picker;

import android.content.Context;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Looper;

public final class SoundPoolHelper {
    public SoundPool soundPool;
    public int soundId;
    public boolean loaded;
    public boolean released;
    public Context context;
    public int duration;
    public Handler handler;
    public Looper looper;
    public long lastPlayTime;
}
