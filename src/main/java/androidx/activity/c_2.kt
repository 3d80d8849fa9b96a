package androidx.activity

import android.util.Log
import com.meizu.earphone.biz.configuration.activity.CfgActivity
import app.eq.EqualizerController
import soundeffect.SoundEffectAdjustActivityHolder

class c_2(@JvmField val a: Int, @JvmField val b: Any?) : () -> Any? {

    override fun invoke(): Any? = when (a) {
        0 -> {
            val activity = b as ComponentActivity
            ComponentActivity.a
            activity.reportFullyDrawn()
            null
        }
        1 -> {
            val model = b as androidx.emoji2.text.t_2
            val activeModeSettings = (model.b as SoundEffectAdjustActivityHolder).activity
            val controller = EqualizerController.Companion.getInstance()
            // EQ is reset only when available; the fields below are cleared either way.
            if (controller.isEqualizerAvailable()) {
                Log.i("TWS:b", "Resetting EQ")
                controller.deviceManager.deviceService?.equalizerCapability?.reset()
            }
            // State is cleared before refreshUi so the UI shows the cleared settings, and
            // model.v() runs last.
            activeModeSettings.currentEaring = null
            Log.i("TWS:CstSoundEffectAdjustActivity", "Setting has been set null.")
            activeModeSettings.pendingSetting = null
            activeModeSettings.refreshUi()
            model.v()
            Unit
        }
        else -> CfgActivity.initLazyValue(b as CfgActivity)
    }
}
