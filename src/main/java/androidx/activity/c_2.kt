/*
 * Deferred producers that return a value, chosen by [a], with [b] cast per branch. Depending on
 * the branch, the caller gets null, Unit or a new view model factory.
 */
package androidx.activity

import android.util.Log
import com.meizu.earphone.biz.configuration.activity.CfgActivity
import com.meizu.earphone.biz.configuration.viewmodel.CfgViewModelFactory
import app.eq.EqualizerController
import soundeffect.SoundEffectAdjustActivityHolder

class c_2(@JvmField val a: Int, @JvmField val b: Any?) : () -> Any? {

    override fun invoke(): Any? = when (a) {
        0 -> {
            val activity = b as ComponentActivity
            activity.reportFullyDrawn()
            null
        }
        1 -> {
            val model = b as soundeffect.EqCurveController
            val activeModeSettings = (model.b as SoundEffectAdjustActivityHolder).activity
            // instance!! throws if the controller singleton is unset; the device reset is skipped
            // when the equalizer is unavailable or any link in the service-to-capability chain is
            // null.
            val controller = EqualizerController.instance!!
            if (controller.isEqualizerAvailable()) {
                Log.i("TWS:b", "Resetting EQ")
                controller.bluetooth.deviceService?.equalizerCapability?.reset()
            }
            // The Harman curve title and saved EQ settings are cleared before refreshButtonState,
            // so the buttons reflect the reset state.
            activeModeSettings.curveTitleHarmanMode = null
            Log.i("TWS:CstSoundEffectAdjustActivity", "Setting has been set null.")
            activeModeSettings.savedEqSettings = null
            activeModeSettings.refreshButtonState()
            model.v()
            Unit
        }
        // The settings screen's view model factory (CfgActivity's viewModels producer).
        else -> (b as CfgActivity).let { CfgViewModelFactory(it.deviceId, it.deviceAddress, it.application) }
    }
}
