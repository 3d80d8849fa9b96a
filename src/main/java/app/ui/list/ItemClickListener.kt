/*
 * One click handler serves three lists. The type code decides how holder, owner and arg are cast:
 * 0 for device-list rows, 1 for scan rows, and any other value for the configuration reconnect
 * button. Branch 0 connects the device unless the activity is in edit mode or the device is
 * already connected, and shows a toast if the connect call returns false. Branch 1 connects or
 * disconnects by the action's ordinal once the activity approves the action. The last branch first
 * puts the row into a loading state, then tries to reconnect.
 */
package app.ui.list

import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import com.meizu.common.widget.LoadingView
import com.meizu.earphone.R
import com.meizu.earphone.telvaza.model.AudioDevice
import com.meizu.earphone.biz.configuration.activity.CfgActivity
import com.meizu.earphone.biz.deviceList.activity.DeviceListActivity
import com.meizu.earphone.biz.scan.activity.ScanDeviceListActivity
import app.devicelist.adapter.ScanActionType
import app.devicelist.adapter.ScanDeviceAdapter
import app.devices.ScanDeviceItem
import app.cfg.adapter.CfgAdapter
import app.cfg.adapter.LinearTextItemViewHolder
import singlelinetext.BaseViewData
import singlelinetext.SingleLineProgressViewData
import app.devicelist.model.DeviceItem

/**
 * The three values are kept as Any and only interpreted inside onClick. Passing objects that don't
 * match the type code fails with a ClassCastException when the click happens.
 */
class ItemClickListener(
    private val holder: Any,
    private val owner: Any,
    private val arg: Any,
    private val type: Int
) : View.OnClickListener  {

    override fun onClick(view: View) {
        when (type) {
            0  -> { //DeviceListAdapter
                val holder = holder as DeviceItem
                val owner = owner as DeviceListAdapter
                val arg =  arg as AudioDevice

                // Disabled items ignore the click, and so does an adapter whose listener is still
                // null.
                if (!holder.isEnabled) return
                val listener = owner.listener ?: return
                val activity = listener.target as DeviceListActivity
                // Clicks in edit mode do nothing.
                if (!activity.isEditMode) {
                    val bluetoothWrapper = activity.bluetoothWrapper
                    // An already connected device only gets a log line; the toast appears only
                    // when connectToDevice returns false.
                    if (bluetoothWrapper.isConnected(arg.deviceId)) {
                        Log.i("TWS:DeviceListActivity", "---- isConnected.")
                    } else if (!bluetoothWrapper.connectToDevice(arg.deviceId)) {
                        Toast.makeText(activity, activity.getText(R.string.connect_failed), Toast.LENGTH_SHORT).show()
                    }
                }
                return
            }

            1  -> { //ScanDeviceAdapter
                val holder = holder as ScanDeviceAdapter
                val owner = owner as ScanDeviceItem
                val arg = arg as ScanActionType

                val listener = holder.selectionHelper ?: return
                Log.i("TWS:ScanDeviceListActivity", "onScanItemClick.")
                val activity = listener.target as ScanDeviceListActivity
                // The click is dropped when checkActionLegal returns false.
                if (activity.checkActionLegal()) {
                    val bluetoothWrapper = activity.viewModel.bluetoothWrapper
                    // 0: 连接, 1: 断开
                    when (arg.ordinal) {
                        0 -> bluetoothWrapper.connectToDevice(owner.deviceId)
                        1 -> bluetoothWrapper.disconnectDevice(owner.deviceId)
                        else -> Log.e("ScanDeviceListViewModel", "onDeviceItemClick: Unsupported type:$arg")
                    }
                }
                return
            }

            else -> { //CfgAdapter
                val holder = holder as LinearTextItemViewHolder
                val owner = owner as BaseViewData
                val arg = arg as CfgAdapter

                // Before the reconnect attempt, this hides the Button, sets the TextView to
                // loadingTitle and shows the LoadingView.
                val binding = holder.binding
                (binding.b as Button).visibility = View.INVISIBLE
                val statusText = binding.d as TextView
                val viewData = owner as SingleLineProgressViewData
                statusText.setText(viewData.loadingTitle)
                (binding.c as LoadingView).visibility = View.VISIBLE
                val listener = arg.viewModel
                // Without a viewModel, no connect call is made, yet the loading views stay shown.
                if (listener != null) {
                    Log.i("TWS:CfgActivity", "onReconnectBtnClick")
                    val activity: CfgActivity = listener.activity
                    if (!activity.bluetoothManager.connectToDevice(activity.deviceId)) {
                        // Runs only when connectToDevice returns false.
                        activity.stopLoading()
                    }
                }
                // Set on every path, including after stopLoading has run because the connect call
                // failed.
                viewData.loading = true
                return
            }
        }
    }
}
