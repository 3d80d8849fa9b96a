/*
 * Handles a click in one of two unrelated places, chosen by kind. Kind 0 is the select-all toggle
 * of the device list's multi-choice mode. It checks or unchecks rows through the MzRecyclerView,
 * swaps the button label, then sets the title bar and the activity's TwoStateTextView from the new
 * checked count. Any other kind drives the plug-in panel's connection control. It reads
 * btConnectionStatusIv's text and checked state, then asks the plug-in's pref service to connect
 * or disconnect the device in controlId.
 */
package app.device

import android.content.Context
import android.util.Log
import android.view.View
import android.widget.CheckedTextView
import android.widget.TextView

import com.meizu.earphone.R
import com.meizu.earphone.biz.deviceList.activity.DeviceListActivity
import com.meizu.earphone.biz.devicecontrol.remote.IRemotePrefService
import com.meizu.earphone.biz.devicecontrol.remote.TWSDevicePlugin

import flyme.support.v7.widget.ControlTitleBar
import flyme.support.v7.widget.MzRecyclerView
import flyme.support.v7.widget.TwoStateTextView
import flyme.support.v7.widget.p0_2

import databinding.TwsPanelBinding

/**
 * kind 0 expects a DeviceListActivity host and an MzRecyclerView payload. Any other kind expects
 * the plug-in panel's TwsPanelBinding and a TWSDevicePlugin, so a mismatched pair fails with a
 * ClassCastException.
 */
class ActionClickListener(
    val kind: Int,
    val host: Any,
    val payload: Any
) : View.OnClickListener {

    override fun onClick(view: View?) {

        when (kind) {
            0 -> {
                // "Select all" toggle of the multi-choice title bar
                val activity = host as DeviceListActivity
                val list = payload as MzRecyclerView
                val adapter = activity.adapter
                var selectedView: TwoStateTextView? = null
                var size = adapter.devices.size
                // Any checked count short of the device total takes the first branch. For example,
                // 5 devices with 3 checked gives 5 != 3, while 5 of 5 checked takes the else
                // branch.
                if (size != list.checkedItemCount) {
                    list.g()
                    // The label switches to the cancel text, offering to undo the selection.
                    if (view is TextView) {
                        (view as TextView).setText(activity.getString(R.string.mz_action_bar_multi_choice_select_all_cancel))
                    }
                } else {
                    list.h()
                    val checked = list.g
                    if (!MzRecyclerView.t0) {
                        list.post(p0_2(list, checked))
                    }
                    if (view is TextView) {
                        (view as TextView).setText(activity.getString(R.string.mz_action_bar_multi_choice_select_all))
                    }
                    // Zeroing size makes the title count read 0 after clearing. On the first
                    // branch size keeps the device total, for example 5.
                    size = 0
                }
                val title = activity.getResources().getString(R.string.mz_action_bar_multi_choice_title, Integer.valueOf(size))
                // With nothing checked, the chooser description replaces the counted title, so the
                // title built above is shown only for a nonzero count.
                if (list.checkedItemCount == 0) {
                    val titleBar: ControlTitleBar = activity.mMultiChoiceView
                    titleBar.setTitle(activity.getString(R.string.dl_chooser_description))
                } else {
                    val titleBar: ControlTitleBar = activity.mMultiChoiceView
                    titleBar.setTitle(title)
                }
                val twoStateView = activity.mTwoStateTextView
                selectedView = twoStateView
                // The selected count comes from the list after the toggle, not from size.
                selectedView.setSelectedCount(list.checkedItemCount)
                return
            }
            else -> {
                // Connects or disconnects the device unless a connection is in progress
                val views = host as TwsPanelBinding
                val plugin = payload as TWSDevicePlugin
                val statusText: TextView = views.btConnectionStatusIv
                val connectView: CheckedTextView = views.btConnectionStatusIv
                val text = statusText.text
                val appContext: Context = plugin.mAppCtx
                // The connect branch below writes this same connecting text into the view. While
                // that text shows, a click is only logged and ignored, until other code changes
                // the text.
                if (text == appContext.getString(R.string.dc_connecting)) {
                    Log.d("TWSDevicePlugin", "initUI: setOnClickListener connecting not used")
                } else {
                    val deviceId = plugin.controlId
                    // Without a controlId, neither connect nor disconnect is attempted.
                    if (deviceId != null) {
                        // A checked view takes the disconnect path; an unchecked one takes the
                        // connect path.
                        if (connectView.isChecked) {
                            val client = plugin.prefClient
                            if (client != null) {
                                val service = client.prefService
                                if (service != null) {
                                    service.disconnectDevice(deviceId)
                                }
                            }
                            // The dismissal is posted to the view's queue and runs even when no
                            // client or service was there to disconnect.
                            connectView.post { plugin.dialogCallback?.dismissDialog() }
                        } else {
                            val context: Context = plugin.mAppCtx
                            // The connecting text is shown before the service call, and whether or
                            // not a client and service exist.
                            statusText.setText(context.getString(R.string.dc_connecting))
                            val client = plugin.prefClient
                            if (client != null) {
                                val service = client.prefService
                                if (service != null) {
                                    service.connectToDevice(deviceId)
                                }
                            }
                        }
                    }
                }
                return
            }
        }
    }
}
