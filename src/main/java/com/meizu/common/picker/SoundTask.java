/*
 * Runnable for the wheel tick sound, with two modes. Kind 0 runs once on its own thread: it builds
 * a one-stream SoundPool, loads the sound, measures its length with a MediaPlayer, then turns the
 * thread into a looper whose handler WheelPicker posts to. Any other kind plays the sound on that
 * handler thread. It skips any play that comes sooner than the sound's length after the last one.
 */
package com.meizu.common.picker;

import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import com.meizu.earphone.R;

public final class SoundTask implements Runnable {
    public final int kind;
    public final SoundPoolHelper helper;

    public SoundTask(SoundPoolHelper helper, int type) {
        this.kind = type;
        this.helper = helper;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                SoundPool.Builder builder = new SoundPool.Builder();
                builder.setMaxStreams(1);
                AudioAttributes.Builder attributesBuilder = new AudioAttributes.Builder();
                attributesBuilder.setLegacyStreamType(5);
                builder.setAudioAttributes(attributesBuilder.build());
                this.helper.soundPool = builder.build();
                // The listener sets helper.loaded once the pool finishes loading, and that flag
                // gates the play branch below.
                this.helper.soundPool.setOnLoadCompleteListener(new SoundLoadListener(this, 0));
                try {
                    try {
                        this.helper.soundId = this.helper.soundPool.load(this.helper.context, R.raw.mc_picker_scrolled, 1);
                        MediaPlayer mediaPlayer = new MediaPlayer();
                        try {
                            mediaPlayer.setDataSource(this.helper.context, Uri.parse("android.resource://" + this.helper.context.getPackageName() + "/2131886080"));
                            mediaPlayer.setAudioStreamType(3);
                            mediaPlayer.prepare();
                            // The length plus 5 ms becomes the minimum gap between plays; for
                            // example, an 80 ms sound allows at most one play every 85 ms.
                            this.helper.duration = mediaPlayer.getDuration() + 5;
                        } finally {
                            // The player is used only to read the duration, and it is released
                            // even if preparing throws.
                            mediaPlayer.release();
                        }
                        Log.i("SoundPoolHelper", "mVoidID:" + this.helper.soundId + ",mDuration:" + this.helper.duration);
                        // Looper.prepare must come before Looper.myLooper and the Handler built
                        // below.
                        Looper.prepare();
                        // Locked against onDetachedFromWindow: if the picker detached while
                        // loading was going on, the pool is released here and no looper or handler
                        // is published.
                        synchronized (this.helper) {
                            if (this.helper.released) {
                                this.helper.soundPool.release();
                                return;
                            }
                            this.helper.looper = Looper.myLooper();
                            this.helper.handler = new Handler(this.helper.looper);
                        }
                        // Runs until the looper is quit when the picker is detached.
                        Looper.loop();
                    } catch (Exception e) {
                        // Any failure while loading, measuring or looping marks the sound as not
                        // loaded, so later play requests do nothing.
                        this.helper.loaded = false;
                    }
                    // Reached after the looper quits or after a caught failure.
                    this.helper.soundPool.release();
                    return;
                } catch (Throwable th2) {
                    this.helper.soundPool.release();
                    throw th2;
                }
            default:
                if (this.helper.loaded) {
                    // uptimeMillis is monotonic, so wall-clock changes do not affect the throttle.
                    if (SystemClock.uptimeMillis() - this.helper.lastPlayTime > this.helper.duration) {
                        this.helper.lastPlayTime = SystemClock.uptimeMillis();
                        // Plays at full volume on both channels, with priority 0, no loop and
                        // normal rate; the returned stream id is logged, and 0 means the play
                        // failed.
                        int playResult = this.helper.soundPool.play(this.helper.soundId, 1.0f, 1.0f, 0, 0, 1.0f);
                        Log.i("SoundPoolHelper", "play sound pool result:" + playResult);
                        return;
                    }
                    Log.w("SoundPoolHelper", "play so fast, has filter this time.");
                    return;
                }
                return;
        }
    }
}
