/*
 * Starts the texture view's media player once preparation completes, reaching it through the
 * thread that created the player.
 */
package com.meizu.common.widget;

import android.media.MediaPlayer;

public final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    public final VideoPlayerThread owner;

    public VideoPreparedListener(VideoPlayerThread owner) {
        this.owner = owner;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        VideoTextureView view = owner.textureView;
        view.mediaPlayer.start();
    }
}
