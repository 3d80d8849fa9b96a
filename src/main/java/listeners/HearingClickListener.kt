package listeners

import android.util.Log
import android.view.View
import com.meizu.earphone.biz.customization.soundeffect.fragment.HearingCompensationFragment

/**
 * Buttons of the hearing test's result screen, chosen by kind: 0 plays the sample before
 * compensation, 1 after it, 2 ends the test.
 */
class HearingClickListener(val fragment: HearingCompensationFragment, val kind: Int) :
    View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0, 1 -> {
                val before = kind == 0
                Log.i("TWS:HearingCompensationFragment", "play sample, before compensation:$before")
                // The other sample is stopped first, so only one plays; tapping the sample that
                // plays stops it.
                val tapped = if (before) fragment.beforeCpsButton else fragment.afterCpsButton
                val other = if (before) fragment.afterCpsButton else fragment.beforeCpsButton
                val wasPlaying = tapped.playing && fragment.playingBeforeCps == before
                other.resetPlayback()
                fragment.audioPlayer.stop()
                if (wasPlaying) {
                    tapped.resetPlayback()
                } else {
                    fragment.playingBeforeCps = before
                    tapped.setProgress(0f)
                    fragment.audioPlayer.play()
                }
            }

            else -> fragment.requireActivity().finish()
        }
    }
}
