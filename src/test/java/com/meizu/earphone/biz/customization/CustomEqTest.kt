package com.meizu.earphone.biz.customization

import android.content.DialogInterface
import android.content.Intent
import android.media.MediaPlayer
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import androidx.appcompat.app.AlertDialog
import app.keymap.ChannelSwapMapper
import com.meizu.earphone.AppProcess
import com.meizu.earphone.EarphoneApp
import com.meizu.earphone.EarphoneApp.A
import com.meizu.earphone.EarphoneApp.idle
import com.meizu.earphone.R
import com.meizu.earphone.biz.customization.soundeffect.activity.CstSoundEffectAdjustActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer

/**
 * The custom EQ screen (/cst/cstSoundEffectAdjust): it switches the earphone to sound mode 3 and
 * sends the chosen target curve; saving keeps mode 3, leaving without saving restores the earlier
 * mode. The draggable curve sends its gains only through the Aspen engine's equalizer, which the
 * refused licence withholds, so the screen keeps the curve hidden.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class CustomEqTest {

    @get:Rule
    val process = AppProcess()

    private fun open(): ActivityController<CstSoundEffectAdjustActivity> {
        val controller = Robolectric.buildActivity(CstSoundEffectAdjustActivity::class.java,
            Intent().putExtra("deviceId", A)).setup()
        idle(10)
        assertEquals(3, EarphoneApp.earphone().soundAdjustmentMode)
        return controller
    }

    /** Picks the target curve at index in the screen's choice dialog. */
    private fun pickTargetCurve(activity: CstSoundEffectAdjustActivity, index: Int) {
        activity.findViewById<View>(R.id.harman_adjust_dialog_panel).performClick()
        idle(1)
        val list = findList((ShadowDialog.getLatestDialog() as AlertDialog).window!!.decorView)!!
        list.performItemClick(list.adapter.getView(index, null, list), index, index.toLong())
        idle(1)
        assertEquals(ChannelSwapMapper.getValueByIndex(index), EarphoneApp.earphone().harmanMode)
    }

    private fun findList(view: View): ListView? = when (view) {
        is ListView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findList(view.getChildAt(it)) }
        else -> null
    }

    private fun leave(controller: ActivityController<CstSoundEffectAdjustActivity>) {
        assertTrue(controller.get().isFinishing)
        controller.pause().stop().destroy()
        idle(10)
    }

    @Test
    fun targetCurveIsKeptWhenSavedAndTheModeRestoredWhenNot() {
        EarphoneApp.connect()
        var controller = open()
        var activity = controller.get()
        assertFalse(activity.viewModel.isEqualizerAvailable())
        assertEquals(View.INVISIBLE, activity.findViewById<View>(R.id.headphones_eq_view).visibility)

        // a changed curve left without saving: the screen asks, then restores mode 1
        pickTargetCurve(activity, 1)
        activity.onBackPressedDispatcher.onBackPressed()
        idle(1)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle(1)
        leave(controller)
        assertEquals(1, EarphoneApp.earphone().soundAdjustmentMode)

        // saved: mode 3 and the curve stay
        controller = open()
        activity = controller.get()
        pickTargetCurve(activity, 2)
        val done = activity.findViewById<View>(R.id.cps_continue_step)
        assertTrue(done.isEnabled)
        done.performClick()
        activity.onBackPressedDispatcher.onBackPressed()
        idle(1)
        leave(controller)
        assertEquals(3, EarphoneApp.earphone().soundAdjustmentMode)
        assertEquals(ChannelSwapMapper.getValueByIndex(2), EarphoneApp.earphone().harmanMode)
    }

    @Test
    fun sampleButtonIsFreedWhenThePlayerFails() {
        EarphoneApp.connect()
        // The phone's media player takes the bundled sample as a minute long.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(60_000, 0) }
        val activity = open().get()
        activity.beforeCpsButton.performClick()
        idle(1)
        assertTrue(activity.beforeCpsButton.playing)
        // The media player reports an error while the sample plays.
        shadowOf(activity.testAudioPlayer.mediaPlayer).invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0)
        idle(1)
        assertFalse(activity.beforeCpsButton.playing)
    }
}
