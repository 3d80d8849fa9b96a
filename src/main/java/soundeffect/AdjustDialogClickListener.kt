/*
 * Handles dialog clicks on the adjust screen by kind. Kind 0 resets the adjustment, closes the
 * dialog and finishes the activity. Other kinds map the clicked item to a mode value and send it,
 * with the device id, to the activity's Bluetooth wrapper.
 */
package soundeffect

import android.content.DialogInterface
import android.util.Log
import app.keymap.ChannelSwapMapper
import com.meizu.earphone.biz.customization.soundeffect.activity.CstSoundEffectAdjustActivity

// Dialog buttons of the adjust screen: confirm exit, or pick a Harman sound mode.
final class AdjustDialogClickListener(val activity: CstSoundEffectAdjustActivity, val kind: Int) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        when (kind) {
            0 -> {
                Log.i("TWS:CstSoundEffectAdjustActivity", "alertExitConfirmDialog. User click confirm exit.")
                activity.onResetBtnClick()
                dialog.dismiss()
                activity.finish()
            }

            else -> {
                // which is the index of the chosen list item. The mapped value must be a Number,
                // or this cast throws.
                val modeValue = (ChannelSwapMapper.getValueByIndex(which) as Number).toInt()
                val soundEffectManager = activity.bluetoothWrapper
                val deviceId = activity.deviceId
                soundEffectManager.setHarmanSoundMode(deviceId, modeValue)
                dialog.dismiss()
            }
        }
    }
}
