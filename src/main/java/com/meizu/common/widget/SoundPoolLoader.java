/*
 * Runnable with two jobs chosen by mode. Mode 0 builds a one-stream SoundPool, starts loading the
 * picker sound, and then runs a Looper on the current thread, publishing that looper and its
 * handler on the SoundPlayer. Any other mode plays the sound once at half volume if loaded is set.
 * Mode 0 blocks inside Looper.loop until that looper quits. The pool is released when the mode 0
 * path ends, whether by returning, by the released check or by an exception.
 */
package com.meizu.common.widget;

import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Looper;

import com.meizu.earphone.R;
import com.meizu.common.picker.SoundLoadListener;

public final class SoundPoolLoader implements Runnable {
    public final SoundPlayer player;
    public final int mode;

    public SoundPoolLoader(SoundPlayer player, int mode) {
        this.mode = mode;
        this.player = player;
    }

    @Override
    public final void run() {
        //noinspection SwitchIntDef
        switch (mode) {
            case 0: {
                SoundPool.Builder builder = new SoundPool.Builder();
                // With one stream, a new play stops the sound that is still playing.
                builder.setMaxStreams(1);
                AudioAttributes.Builder audioBuilder = new AudioAttributes.Builder();
                // The legacy system stream type makes playback follow the system volume.
                audioBuilder.setLegacyStreamType(AudioManager.STREAM_SYSTEM);
                builder.setAudioAttributes(audioBuilder.build());
                player.soundPool = builder.build();
                player.soundPool.setOnLoadCompleteListener(new SoundLoadListener(this, 1));

                try {
                    // load works asynchronously: the id is stored at once, but the default mode
                    // plays only when loaded is true.
                    player.soundId = player.soundPool.load(player.context, R.raw.mc_picker_scrolled, 1);
                    // prepare must run before myLooper can return this thread's looper. A thread
                    // that already has a looper throws here and ends in the catch.
                    Looper.prepare();
                    // Checking released and setting looper and handler under the player's lock
                    // keeps them consistent for other threads that lock it.
                    synchronized (player) {
                        // If the player is already released, the loop is skipped; the finally
                        // block still releases the pool.
                        if (player.released) {
                            break;
                        }
                        player.looper = Looper.myLooper();
                        player.handler = new Handler(player.looper);
                    }
                    Looper.loop();
                } catch (Exception e) {
                    // A failed load or setup leaves loaded false, so later plays do nothing.
                    player.loaded = false;
                } finally {
                    player.soundPool.release();
                }
                break;
            }
            default: {
                SoundPlayer soundPlayer = player;
                if (soundPlayer.loaded) {
                    // Left and right volume 0.5, priority 0, no repeat, normal playback rate.
                    soundPlayer.soundPool.play(soundPlayer.soundId, 0.5F, 0.5F, 0, 0, 1.0F);
                }
                break;
            }
        }
    }
}
