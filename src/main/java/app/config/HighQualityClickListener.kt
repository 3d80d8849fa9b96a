/*
 * Click handler for the high-quality audio settings screen, where the mode given at construction
 * picks the action. Modes 0 and 1 show the activity's tips and send a setting to the current
 * device through its Bluetooth wrapper. Any other mode reacts to a Switch.
 */
package app.config

import android.view.View
import com.meizu.common.widget.Switch
import com.meizu.earphone.biz.configuration.activity.CfgHighQualityActivity

class HighQualityClickListener(
    val activity: CfgHighQualityActivity,
    val mode: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (mode) {
            0 -> {
                activity.showHighQualityTips()
                activity.bluetoothWrapper.setHighQualityMode(activity.deviceId, 1)
            }

            1 -> {
                activity.showHighQualityTips()
                // Falls back to 17 when no LHDC audio mode has been saved.
                val audioMode = activity.helper.preferences.getInt("LHDC_AUDIO_MODE", 17)
                activity.bluetoothWrapper.setLhdcAudioMode(activity.deviceId, audioMode)
            }

            else -> {
                if (v is Switch) {
                    // Unchecked maps to 17 and checked to 18. The value is saved before it is
                    // sent, and clicks from a view that is not a Switch do nothing.
                    var mode = 17
                    if (v.isChecked) {
                        mode = 18
                        activity.helper.saveAudioMode(mode)
                    } else {
                        activity.helper.saveAudioMode(mode)
                    }
                    activity.bluetoothWrapper.setLhdcAudioMode(activity.deviceId, mode)
                }
            }
        }
    }
}
