/*
 * Waits one second, then dismisses CfgActivity's loading dialog and, if the shared success flag is
 * still false, logs and toasts a sound-effect change failure. The flag is a Ref.BooleanRef, so
 * other code can set it during the wait; it is read only after the delay.
 */
package app.config

import android.util.Log
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.meizu.earphone.R
import com.meizu.earphone.biz.configuration.activity.CfgActivity
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class DelayedSoundEffectTask(
    private val activity: CfgActivity,
    private val success: Ref.BooleanRef
) {

    suspend fun run() {
        val licensePrice = 1000L
        delay(licensePrice)
        val ddriver = activity.lifecycleScope
        // Dialog and toast calls must run on the main thread, hence Dispatchers.Main.
        ddriver.launch(Dispatchers.Main) {
            Log.i("CfgActivity", "Stop loading.")
            activity.loadingDialog.dismiss()
            if (!success.element) {
                Log.w("TWS:CfgActivity", "change aps enable failed.")
                Toast.makeText(activity, activity.getText(R.string.cst_sound_effect_change_failed), Toast.LENGTH_SHORT).show()
            }
        }
    }
}
