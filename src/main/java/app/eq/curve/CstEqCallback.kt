/*
 * Handles a one-argument EQ callback in one of four ways, chosen by a fixed index. Index 0 applies
 * a FrequencyGainMap to an EQView. Index 1 logs the map and passes it to the activity's view
 * model. Index 2 saves the initial EqSettings and records them once. Any other index stores the
 * EqSettings on the activity and refreshes its buttons. Each branch casts both the argument and
 * the view, so a mismatched pair throws ClassCastException.
 */
package app.eq.curve

import com.meizu.earphone.telvaza.eq.EQView
import soundeffect.SoundEffectAdjustActivityHolder

class CstEqCallback(private val index: Int, private val view: Any) : Function1<Any, Unit> {
    override fun invoke(p1: Any) {
        when (index) {
            0 -> {
                val eqConfig = p1 as FrequencyGainMap
                EQView.applyAdjustedEqConfig(view as EQView, eqConfig)
            }

            1 -> {
                val eqConfig = p1 as FrequencyGainMap
                val activity = (view as SoundEffectAdjustActivityHolder).activity

                android.util.Log.i(
                    "TWS:CstSoundEffectAdjustActivity",
                    "setEqConfiguration: config:" + eqConfig
                )

                activity.viewModel.applyConfig(eqConfig)
            }

            2 -> {
                val eqSettings = p1 as EqSettings
                val activity = (view as SoundEffectAdjustActivityHolder).activity

                android.util.Log.i(
                    "TWS:CstSoundEffectAdjustActivity",
                    "saveEqConfigurationOnInit: settings:" + eqSettings
                )

                activity.viewModel.saveSettings(eqSettings, true)
                // Only the first settings seen become the initial ones; later index-2 calls still
                // save, but leave initialEqSettings as it is.
                if (activity.initialEqSettings == null) {
                    activity.initialEqSettings = eqSettings
                }
            }

            else -> {
                val eqSettings = p1 as app.eq.curve.EqSettings
                val activity = (view as SoundEffectAdjustActivityHolder).activity

                android.util.Log.i(
                    "TWS:CstSoundEffectAdjustActivity",
                    "saveEqConfiguration: settings:" + eqSettings
                )
                activity.savedEqSettings = eqSettings
                activity.refreshButtonState()
            }
        }


    }
}
