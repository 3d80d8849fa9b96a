/*
 * Worker thread that creates a looping MediaPlayer for a VideoTextureView's surface and URI.
 * Playback starts later, from the prepared listener.
 */
package com.meizu.common.widget;

import android.media.MediaPlayer;

public final class VideoPlayerThread extends Thread {
    public final VideoTextureView textureView;

    public VideoPlayerThread(VideoTextureView textureView) {
        super();
        this.textureView = textureView;
    }

    @Override
    public void run() {
        VideoTextureView view = textureView;

        try {
            view.mediaPlayer = new MediaPlayer();
            view.mediaPlayer.setSurface(view.surface);
            view.mediaPlayer.setDataSource(view.getContext(), view.videoUri);
            // 3 is AudioManager.STREAM_MUSIC.
            view.mediaPlayer.setAudioStreamType(3);
            view.mediaPlayer.setOnPreparedListener(new VideoPreparedListener(this));
            view.mediaPlayer.setLooping(true);
            // prepare blocks until the player is ready, and that wait happens on this thread. Any
            // failure is printed and leaves the player unstarted.
            view.mediaPlayer.prepare();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
