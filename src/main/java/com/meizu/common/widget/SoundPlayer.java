/*
 * Shared state for a one-sound player: the pool, the loaded sound id and flag, the context, and
 * the worker looper and handler. SoundPoolLoader publishes the looper and handler while
 * synchronized on this object.
 */
package com.meizu.common.widget;

import android.content.Context;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Looper;

public final class SoundPlayer {
    public Handler handler;
    public Looper looper;
    public SoundPool soundPool;
    public boolean loaded;
    public int soundId;
    public Context context;
    public boolean released;
}
