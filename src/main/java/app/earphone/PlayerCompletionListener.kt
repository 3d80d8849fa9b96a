/*
 * When playback ends, it clears the player's playing flag and posts a ListenerRunnable with code 2
 * to the main handler. It then cancels the pending delayed task and releases the MediaPlayer.
 */
package app.earphone

import android.media.MediaPlayer
import android.util.Log

class PlayerCompletionListener(private val playerType: TestAudioPlayer) :
    MediaPlayer.OnCompletionListener {

    override fun onCompletion(mediaPlayer: MediaPlayer) {
        Log.d("TWS:TestAudioPlayer", "Player completion.")
        playerType.playing = false
        val task = ListenerRunnable(
            playerType, 2
        )
        playerType.handler.post(task)
        playerType.cancelPendingStop()
        playerType.stopAndReset()
    }
}
