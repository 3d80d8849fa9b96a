package androidx.activity

import app.earphone.TestAudioPlayer

/**
 * App runnables merged under one name; [a] picks the body and [b] is its target.
 */
class f_2(@JvmField val a: Int, @JvmField val b: Any?) : Runnable {

    override fun run() {
        when (a) {
            7 -> {
                // The test track's progress tick: reports the played fraction every 100 ms until
                // playback stops or the task is removed.
                val player = b as TestAudioPlayer
                val mediaPlayer = player.mediaPlayer
                if (player.playing && mediaPlayer != null) {
                    val duration = mediaPlayer.duration
                    if (duration > 0) {
                        player.listener?.onProgress(mediaPlayer.currentPosition.toFloat() / duration)
                    }
                    player.handler.postDelayed(this, 100L)
                }
            }
            19 -> {
                // A second after the system installer was opened for an update, the install
                // display is let go.
                (b as com.meizu.update.display.InstallDialog).release()
            }
            else -> throw IllegalArgumentException("No runnable of kind $a")
        }
    }
}
