package holder

import app.earphone.ProgressListener
import com.meizu.earphone.biz.customization.soundeffect.activity.CstSoundEffectActivity
import com.meizu.earphone.biz.customization.soundeffect.activity.CstSoundEffectAdjustActivity
import com.meizu.earphone.biz.customization.soundeffect.fragment.HearingCompensationFragment

/**
 * Kind 18 follows the test player for the hearing test's result screen (target the fragment):
 * personal sound is off while the before sample plays.
 * Kind 16 holds the top panel's reset button (target); kind 17 follows the test player for the
 * adjust screen (target the activity): the before sample plays with the original sound, and its
 * progress shows on the sample button that plays.
 */
class PanelListener(val kind: Int, val target: Any) : ProgressListener {

    private fun playingButton() = if (kind == 18) {
        (target as HearingCompensationFragment).let {
            if (it.playingBeforeCps) it.beforeCpsButton else it.afterCpsButton
        }
    } else {
        (target as CstSoundEffectAdjustActivity).let {
            if (it.pendingFlag) it.beforeCpsButton else it.afterCpsButton
        }
    }

    override fun onStart() {
        if (kind == 18) {
            val fragment = target as HearingCompensationFragment
            if (fragment.playingBeforeCps) {
                fragment.bluetoothWrapper.deactivatePersonalSound(
                    (fragment.requireActivity() as CstSoundEffectActivity).deviceId
                )
            }
            playingButton().setProgress(0f)
            return
        }
        val activity = target as CstSoundEffectAdjustActivity
        // The original sound is on only while the before sample plays.
        CstSoundEffectAdjustActivity.activate(activity, activity.pendingFlag)
        playingButton().setProgress(0f)
    }

    override fun onProgress(progress: Float) {
        playingButton().setProgress(progress)
    }

    override fun onPause() {
    }

    override fun onResume() {
    }

    override fun onStop() {
        if (kind == 18) {
            val fragment = target as HearingCompensationFragment
            fragment.beforeCpsButton.resetPlayback()
            fragment.afterCpsButton.resetPlayback()
            if (fragment.playingBeforeCps) {
                fragment.activatePersonalSound()
            }
            return
        }
        val activity = target as CstSoundEffectAdjustActivity
        activity.beforeCpsButton.resetPlayback()
        activity.afterCpsButton.resetPlayback()
        if (activity.pendingFlag) {
            CstSoundEffectAdjustActivity.activate(activity, false)
        }
    }
}
