package app.earphone

import android.media.MediaPlayer
import android.util.Log

class PlayerErrorListener(private val playerType: TestAudioPlayer) :
    MediaPlayer.OnErrorListener {

    override fun onError(mediaPlayer: MediaPlayer?, what: Int, extra: Int): Boolean {
        Log.e("TWS:TestAudioPlayer", "Play error: $what, extra:$extra")
        // Cleared first so stopAndReset skips stop() on the failed player; ListenerRunnable gets
        // code 0, the stop.
        playerType.playing = false
        val task = ListenerRunnable(playerType, 0)
        playerType.handler.post(task)
        playerType.cancelPendingStop()
        playerType.stopAndReset()
        return false
    }
}
