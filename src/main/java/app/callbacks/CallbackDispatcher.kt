/*
 * Holds a kind code and a target object, and implements several callbacks that each cast the
 * target to the type they need: an update install-choice listener, a dialog factory, and playback
 * events for a sound-effect adjust activity. The playback methods choose between the activity's
 * before and after buttons by its pendingFlag. Progress goes to one button and finish resets one,
 * while the stop and failure handlers reset both. Every ending path calls activate with false when
 * pendingFlag is set.
 */
package app.callbacks

import android.content.Context
import android.graphics.Typeface
import android.util.Log
import android.view.GestureDetector
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import app.stats.StatsHelper

import com.meizu.earphone.biz.customization.soundeffect.activity.CstSoundEffectAdjustActivity
import com.meizu.update.UpdateInfo

import java.util.ArrayList

/**
 * Serves several unrelated callbacks; [kind] selects which one this instance handles.
 */
class CallbackDispatcher : com.meizu.update.display.ActionChoiceListener,
    flyme.support.v7.app.g_2 {
    /**
     * Fixed per instance: 7, 11 or 13 from the secondary constructors, or any value the caller
     * passes to the primary one.
     */
    @JvmField
    val kind: Int
    /**
     * Each callback casts this to the one type it needs, so an instance built around another type
     * throws ClassCastException when that callback fires.
     */
    @JvmField
    val target: Any

    constructor(kind: Int, target: Any) {
        this.kind = kind
        this.target = target
    }

    constructor() {
        kind = 7
        target = ArrayList<Any?>()
    }

    constructor(layout: LinearLayout, textView: TextView) {
        kind = 13
        target = textView
    }

    constructor(context: Context, listener: GestureDetector.OnGestureListener) {
        kind = 11
        // With a null handler the detector creates its own handler on the calling thread's Looper.
        target = GestureDetector(context, listener, null)
    }

    fun onStart() {
        Log.d("TWS:CstSoundEffectAdjustActivity", "onPlayStart")
        val activity = target as CstSoundEffectAdjustActivity
        // Passes the current pendingFlag through unchanged, unlike the finish, stop and failure
        // paths, which only ever pass false.
        CstSoundEffectAdjustActivity.activate(activity, activity.pendingFlag)
    }

    override fun onChoice(i: Int) {
        val holder = target as com.meizu.update.display.InstallDialog
        val updateInfo: UpdateInfo = holder.info
        val context = holder.context
        // After mapping to the choice index, 0 logs event 12 and starts the install; 1 and 3 log
        // event 13 only; any other value does nothing.
        when (i - 1) {
            // Raw i of 1 lands here, and i of 2 or 4 takes the next branch; i of 0, 3 or 5 matches
            // nothing.
            0 -> {
                StatsHelper.getInstance(context).reportUpdate(12, updateInfo.mVersionName, null)
                holder.startInstall()
            }

            1, 3 -> {
                StatsHelper.getInstance(context).reportUpdate(13, updateInfo.mVersionName, null)
            }
        }
    }

    override fun newDialog(context: Context, i: Int): flyme.support.v7.app.i_2 {
        val holder = target as flyme.support.v7.app.h_2
        return flyme.support.v7.app.i_2(holder.a.a, holder.b)
    }

    fun onFinish() {
        Log.d("TWS:CstSoundEffectAdjustActivity", "onPlayFinished")
        val activity = target as CstSoundEffectAdjustActivity
        // True routes to the before button and false to the after button, the same split
        // onProgress uses.
        if (activity.pendingFlag) {
            activity.beforeCpsButton.resetPlayback()
        } else {
            activity.afterCpsButton.resetPlayback()
        }
        // The flag is read again after resetPlayback, so activate(false) runs only if it is still
        // set at that point.
        if (activity.pendingFlag) {
            CstSoundEffectAdjustActivity.activate(activity, false)
        }
    }

    fun onResume() {
        Log.d("TWS:CstSoundEffectAdjustActivity", "onPlayFailed")
        val activity = target as CstSoundEffectAdjustActivity
        // Both buttons are reset because this path does not check which one was playing.
        activity.afterCpsButton.resetPlayback()
        activity.beforeCpsButton.resetPlayback()
        if (activity.pendingFlag) {
            CstSoundEffectAdjustActivity.activate(activity, false)
        }
    }

    fun onStop() {
        Log.d("TWS:CstSoundEffectAdjustActivity", "onPlayStop")
        val activity = target as CstSoundEffectAdjustActivity
        activity.afterCpsButton.resetPlayback()
        activity.beforeCpsButton.resetPlayback()
        if (activity.pendingFlag) {
            CstSoundEffectAdjustActivity.activate(activity, false)
        }
    }

    fun onProgress(i: Float) {
        val activity = target as CstSoundEffectAdjustActivity
        // For example, with pendingFlag true, onProgress(0.5f) moves only the before button's
        // progress.
        if (activity.pendingFlag) {
            activity.beforeCpsButton.setProgress(i)
        } else {
            activity.afterCpsButton.setProgress(i)
        }
    }
}
