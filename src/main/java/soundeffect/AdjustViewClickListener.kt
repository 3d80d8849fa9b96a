/*
 * Sends each button click on the adjust screen to a branch picked by kind: saving EQ settings,
 * opening the Harman mode choice dialog, resetting, or playing the before or after test audio. The
 * save branch disables the button, writes the settings to the headphones when they changed, and
 * then clears the pending Harman mode and the saved settings. The two playback branches share
 * testAudioPlayer. Each first resets the other button and stops the player, then toggles its own
 * playback.
 */
package soundeffect

import android.util.Log
import android.view.View
import app.keymap.ChannelSwapMapper
import com.meizu.common.widget.MzButton
import com.meizu.earphone.R
import com.meizu.earphone.biz.customization.soundeffect.activity.CstSoundEffectAdjustActivity
import flyme.support.v7.app.h_2

// Click handlers of the adjust screen's buttons, chosen by kind.
final class AdjustViewClickListener(val activity: CstSoundEffectAdjustActivity, val kind: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                activity.unusedFlag = true
                activity.savedAdjustmentMode = 3
                (activity.binding.b as MzButton).setEnabled(false)
                // When savedEqSettings is null nothing is saved, but the Harman mode and the
                // settings fields are still cleared below.
                activity.savedEqSettings?.let { settings ->
                    val equalizer = activity.viewModel
                    // The device write happens only when the equalizer is available and the
                    // settings were modified. deviceService or its capability may be null, and in
                    // that case the device step is skipped.
                    if (equalizer.isEqualizerAvailable() && settings.isModified) {
                        Log.i("TWS:b", "Saved EQ settings in headphones")
                        val biz = equalizer.bluetooth.deviceService
                        if (biz != null) {
                            val equalizerCapability2 = biz.equalizerCapability
                            if (equalizerCapability2 != null) {
                                equalizerCapability2.save()
                            }
                        }
                    }
                    // The local save runs whether or not the device save ran.
                    equalizer.saveSettings(settings, false)
                }
                activity.curveTitleHarmanMode = null
                activity.savedEqSettings = null
            }

            1 -> {
                val modeMapper = ChannelSwapMapper
                // A pending Harman mode from the curve title takes priority over the current one.
                // The index falls back to 0 when the mapper finds no match, and the logged
                // description falls back to blank.
                val targetValue = activity.curveTitleHarmanMode ?: activity.harmanMode
                val checkedItem = modeMapper.getIndexByValue(targetValue) ?: 0
                val selectedDesc = modeMapper.getDescByIndex(checkedItem) ?: ""
                val logMessage = "onHarmanCurveInitBtnClick. defaultSelected:$selectedDesc"
                Log.i("TWS:CstSoundEffectAdjustActivity", logMessage)
                val alertDialog = h_2(activity)
                // Kind 1 of AdjustDialogClickListener sends the chosen index to the device as a
                // Harman mode.
                val listener = AdjustDialogClickListener(activity, 1)
                val params = alertDialog.a
                params.q = params.a.getResources().getTextArray(R.array.cst_harman_gender_array)
                params.s = listener
                alertDialog.a.v = checkedItem
                alertDialog.a.u = true
                alertDialog.a().show()
            }

            2 -> {
                activity.onResetBtnClick()
            }

            3 -> {
                activity.pendingFlag = true
                Log.i("TWS:CstSoundEffectAdjustActivity", "play before cps audio now.")
                if (activity.afterCpsButton.playing) {
                    activity.afterCpsButton.resetPlayback()
                }
                // The player is stopped in every case. A tap on a button that is playing therefore
                // stops playback, and a tap on an idle one restarts it from progress 0.
                activity.testAudioPlayer.stop()
                if (activity.beforeCpsButton.playing) {
                    activity.beforeCpsButton.resetPlayback()
                    activity.testAudioPlayer.stop()
                } else {
                    activity.beforeCpsButton.setProgress(0.0f)
                    activity.testAudioPlayer.play()
                }
            }

            else -> {
                // Mirrors kind 3 with the two buttons swapped, and clears the pendingFlag that
                // kind 3 sets.
                activity.pendingFlag = false
                Log.i("TWS:CstSoundEffectAdjustActivity", "play after cps audio now.")
                if (activity.beforeCpsButton.playing) {
                    activity.beforeCpsButton.resetPlayback()
                }
                activity.testAudioPlayer.stop()
                if (activity.afterCpsButton.playing) {
                    activity.afterCpsButton.resetPlayback()
                    activity.testAudioPlayer.stop()
                } else {
                    activity.afterCpsButton.setProgress(0.0f)
                    activity.testAudioPlayer.play()
                }
            }
        }
    }
}
