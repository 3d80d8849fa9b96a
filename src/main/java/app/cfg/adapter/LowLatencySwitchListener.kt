/*
 * Handles a toggle of the low latency switch row. onCheckedChanged acts only when the switch state
 * differs from the row's DoubleLineSwitchViewData and the adapter has a viewModel. It then either
 * sends the new state to the Bluetooth manager or shows the low latency dialog. Every path except
 * a successful setLowLatency resets the row through CfgItemCallback.resetItem.
 */
package app.cfg.adapter

import android.util.Log
import android.widget.CompoundButton
import android.widget.Toast
import app.cfg.callback.CfgItemCallback
import com.meizu.common.widget.Switch
import singlelinetext.BaseViewData
import singlelinetext.DoubleLineSwitchViewData

class LowLatencySwitchListener(
    viewModel: BaseViewData,
    holder: FrameBindingHolder,
    adapter: CfgAdapter
) :
    CompoundButton.OnCheckedChangeListener {
    val viewModel = viewModel
    val holder = holder
    val adapter = adapter

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        // The cast throws ClassCastException if the listener was built with any other BaseViewData
        // type.
        val vm = viewModel as DoubleLineSwitchViewData
        Log.i(
            "CfgAdapter",
            "on low latency mode switch click: viewModel::" + vm.isSwitchOn + ",  isChecked:" + isChecked
        )
        // If the switch already matches isSwitchOn in the view data, the handler only logs and
        // returns.
        if ((holder.binding.d as Switch).isChecked != vm.isSwitchOn) {
            val callback = adapter.viewModel
            if (callback != null) {
                val msg = "onLowLatencySwitchChanged, switchOn:" + isChecked + " fromUser:true"
                Log.i("TWS:CfgActivity", msg)
                val activity = callback.activity
                // The row position is looked up once, before any branch, because each reset path
                // below needs it.
                val positionForBizType = activity.viewModel.getPositionForBizType(22)
                // Not connected: put the switch item back to its previous state
                if (!activity.bluetoothManager.isConnected(activity.deviceId)) {
                    CfgItemCallback.resetItem(callback, positionForBizType)
                    return
                }
                val device = activity.device
                if (device != null) {
                    val lowLatencyState = device.functionStatus.sourceCodecType
                    // setLowLatency is tried only when the device is known and sourceCodecType is
                    // exactly 1. A null device, a null type or any other value falls through to
                    // the dialog.
                    if (lowLatencyState != null && lowLatencyState == 1) {
                        if (!activity.bluetoothManager.setLowLatency(activity.deviceId, isChecked)) {
                            // On failure a short toast is shown and the row is reset, as in the
                            // not-connected case.
                            Toast.makeText(activity, "\u64cd\u4f5c\u5931\u8d25", Toast.LENGTH_SHORT).show()
                            CfgItemCallback.resetItem(callback, positionForBizType)
                            return
                        }
                        // On success the handler returns without a reset, so the switch keeps its
                        // new position. The view data's isSwitchOn is not changed here.
                        return
                    }
                }
                // The dialog is shown first and the row is reset afterwards, the same reset used
                // in the other failing paths.
                activity.showLowLatencyDialog()
                CfgItemCallback.resetItem(callback, positionForBizType)
            }
        }
    }
}
