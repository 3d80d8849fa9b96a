/*
 * Passes one Any? argument to a handler picked by kind. Kind 0 refreshes the Harman curve when the
 * value is true. Kinds 1 and 2 update the active or bypass state of the activity's EQView, and do
 * nothing while eqController is null. Any other kind treats the argument as the back press
 * callback and asks the activity to show its exit confirmation dialog. Each handler works only
 * through the activity passed in.
 */
package soundeffect

import android.util.Log
import androidx.activity.OnBackPressedCallback
import com.meizu.earphone.telvaza.eq.EQView
import com.meizu.earphone.biz.customization.soundeffect.activity.CstSoundEffectAdjustActivity

// Observers and the back press callback of the adjust screen, chosen by kind.
final class AdjustCallbacks(val activity: CstSoundEffectAdjustActivity, val kind: Int) : (Any?) -> Unit {

    override fun invoke(o: Any?) {
        when (kind) {
            0 -> {
                val flag = o as Boolean
                if (flag) {
                    activity.refreshHarmanCurveValue()
                }
            }

            1 -> {
                // A null value gets through this cast, but the !! below then throws; that happens
                // only when eqController is set.
                val isActive = o as Boolean?
                activity.eqController?.let { eqController ->
                    (eqController.a as EQView).setIsEqActive(isActive!!)
                }
            }

            2 -> {
                val bypassed = o as Boolean
                Log.d("TWS:CstSoundEffectAdjustActivity", "eqBypassed value changed. $bypassed")
                if (bypassed) {
                    activity.eqController?.let { eqController ->
                        val eqView = eqController.a as EQView
                        Log.i("TWS:EQView", "Set EQ to bypassed")
                        eqView.bypassed = true
                        eqView.refresh()
                    }
                } else {
                    activity.eqController?.let { eqController ->
                        val isEqActive = activity.viewModel.statusLiveData.value as Boolean
                        val eqView = eqController.a as EQView
                        Log.i("TWS:EQView", "Remove bypass on EQ")
                        eqView.bypassed = false
                        eqView.refresh()
                        // This runs after refresh, so the active state is applied to the view once
                        // it has been redrawn without the bypass.
                        eqView.setIsEqActive(isEqActive)
                    }
                }
            }

            else -> {
                val callback = o as OnBackPressedCallback
                Log.d("TWS:CstSoundEffectAdjustActivity", "onBackPressedDispatcher")
                activity.showExitConfirmDialog()
            }
        }
    }
}
