/*
 * Plays a bundled test track and reports state through ListenerRunnable tasks posted to a
 * main-looper Handler. The code is 1 on start, 0 on stop or error, and 2 on completion. Each
 * play() creates a fresh MediaPlayer, and stopAndReset() tears it down; the completion and error
 * listeners call it too, after clearing playing. play() also schedules a task 100 ms ahead, and
 * every stop path removes it through cancelPendingStop() before releasing.
 */
package app.earphone

import android.content.Context
import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.activity.f_2
import com.meizu.earphone.R

class TestAudioPlayer(val context: Context) {
    var mediaPlayer: MediaPlayer? = null

    val handler: Handler = Handler(Looper.getMainLooper())

    /**
     * The completion and error listeners write this flag, and stopAndReset reads it to decide
     * whether to call stop().
     */
    @Volatile
    var playing: Boolean = false

    @JvmField
    var listener: ProgressListener? = null

    private var stopTask: f_2? = null

    fun play() {
        // A second play() while one is active is ignored rather than starting another player.
        if (playing) {
            Log.d("TWS:TestAudioPlayer", "ignore play. cause is playing")
            return
        }
        mediaPlayer = MediaPlayer.create(context, R.raw.test_music)
        playing = true
        val mediaPlayer = mediaPlayer ?: return
        mediaPlayer.setOnCompletionListener(PlayerCompletionListener(this))
        mediaPlayer.setOnErrorListener(PlayerErrorListener(this))
        Log.d("TWS:TestAudioPlayer", "Player ready.")
        mediaPlayer.start()
        val task = ListenerRunnable(this, 1)
        handler.post(task)
        // Any earlier scheduled task is removed before the new one replaces it, so only one is
        // ever pending.
        cancelPendingStop()
        val stopTask = f_2(7, this)
        this.stopTask = stopTask
        // Runs 100 ms after playback starts
        handler.postDelayed(stopTask, 100L)
    }

    fun release() {
        Log.d("TWS:TestAudioPlayer", "Release player.")
        cancelPendingStop()
        // Clearing the listener before the teardown means a release is not reported like an
        // ordinary stop.
        listener = null
        stopAndReset()
    }

    /**
     * Calls stop() only while playing; reset and release run regardless, and nulling the field
     * makes repeated calls do nothing.
     */
    fun stopAndReset() {
        if (this.playing) {
            mediaPlayer?.stop()
        }
        this.playing = false
        mediaPlayer?.reset()
        mediaPlayer?.release()
        mediaPlayer = null
    }

    fun stop() {
        if (!playing) {
            Log.d("TWS:TestAudioPlayer", "ignore play. cause is not playing")
            return
        }
        playing = false
        Log.e("TWS:TestAudioPlayer", "Play stop")
        playing = false
        val task = ListenerRunnable(
            this, 0
        )
        handler.post(task)
        cancelPendingStop()
        stopAndReset()
    }

    fun cancelPendingStop() {
        this.stopTask?.let {
            handler.removeCallbacks(it)
        }
        this.stopTask = null
    }

}
