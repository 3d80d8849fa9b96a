package touch

import androidx.lifecycle.lifecycleScope
import com.meizu.earphone.biz.customization.soundeffect.activity.CstSoundEffectAdjustActivity
import kotlinx.coroutines.launch
import soundeffect.AdjustLifecycleCoroutine

/**
 * Follows the equalizer's events for the custom EQ screen while it is started (kind 21): a new
 * curve step redraws the curve, a saved curve may close the screen.
 */
class EqEventsHandler(val kind: Int, val activity: CstSoundEffectAdjustActivity) {
    init {
        activity.lifecycleScope.launch {
            AdjustLifecycleCoroutine(activity, 1).start()
        }
    }
}
