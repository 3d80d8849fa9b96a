/*
 * Routes a view click to one of eleven actions chosen by kind, and each action casts target to the
 * type it needs. The actions cover adding or deleting on the device list, ending an action mode,
 * clearing or masking a TextInputLayout's text, and opening a dropdown. Others handle a policy
 * switch, reconnecting a device, requesting Bluetooth permission, toggling multiple connection,
 * resetting the EQ and starting a hearing test. Any kind outside 0 to 9 falls through to the
 * hearing-test branch. Only kind 5, kind 8 and that fallback read the clicked view.
 */
package app.device

import android.text.method.PasswordTransformationMethod
import android.util.Log
import android.view.ActionMode
import android.view.View
import android.widget.Toast

import androidx.core.content.ContextCompat

import com.alibaba.android.arouter.launcher.ARouter
import com.google.android.material.textfield.TextInputLayout
import com.meizu.common.widget.Switch
import com.meizu.earphone.R
import com.meizu.earphone.telvaza.mzbluetooth.MzBluetoothWrapper
import com.meizu.earphone.biz.configuration.activity.CfgDoubleConnectActivity
import com.meizu.earphone.biz.configuration.activity.CfgEQActivity
import com.meizu.earphone.biz.customization.soundeffect.fragment.IntroduceFragment
import com.meizu.earphone.biz.deviceList.activity.DeviceListActivity
import com.meizu.earphone.biz.scan.activity.DeviceConnectFailedActivity
import com.meizu.earphone.biz.scan.activity.ScanEntranceActivity
import com.meizu.earphone.widgets.EqualizerView
import com.meizu.flyme.policy.sdk.dialog.PolicyPermissionViewHandlerImpl23

import flyme.support.v7.app.m0_2

/**
 * kind and target must be supplied as a matching pair, because a target of the wrong type throws
 * ClassCastException on click.
 */
class ClickDispatcher(val kind: Int, val target: Any) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                val deviceListActivity = target as DeviceListActivity
                // Outside edit mode the button adds a device, after Bluetooth permission is held.
                // In edit mode it offers to delete the selected devices.
                if (!deviceListActivity.isEditMode) {
                    Log.i("TWS:DeviceListActivity", "onAddDeviceBtnClick")
                    if (!deviceListActivity.hasBluetoothPermission()) {
                        deviceListActivity.requestBluetoothPermission()
                    } else {
                        // Navigation happens only once permission is held; a click without
                        // permission just requests it and does not navigate.
                        ARouter.getInstance().build("/scan/device_ist").navigation()
                    }
                } else {
                    val menuColor = arrayOf(
                        ContextCompat.getColorStateList(deviceListActivity, R.color.mz_alert_showat_bottom_red)
                    )
                    val menu = arrayOf<CharSequence>(deviceListActivity.getString(R.string.dl_delete))
                    val builder = m0_2(deviceListActivity)
                    // The menu has a single entry, so index 0 is the delete item, and that is the
                    // only index DialogClickHandler kind 0 acts on.
                    val dialogClick = DialogClickHandler(0, deviceListActivity)
                    val params = builder.a
                    params.q = menu
                    params.s = dialogClick
                    params.w = true
                    params.x = menuColor
                    params.d = deviceListActivity.resources.getString(R.string.dl_delete_device_confirm_title)
                    builder.a().show()
                }
            }

            1 -> {
                (target as ActionMode).finish()
            }

            2 -> {
                val helper = target as TextInputLayout
                val editText = helper.editText
                // Without an attached EditText the click does nothing, and the end icon is not
                // refreshed.
                if (editText != null) {
                    val editable = editText.text
                    // Clears the existing text in place and then refreshes the end icon's drawable
                    // state.
                    editable?.clear()
                    helper.refreshEndIconDrawableState()
                }
            }

            3 -> {
                (target as android.widget.AutoCompleteTextView).showDropDown()
            }

            4 -> {
                val delegate = target as TextInputLayout
                val textView = delegate.editText
                if (textView != null) {
                    // The caret is saved before the transformation method is swapped and restored
                    // afterwards. A negative value means there is no selection, so nothing is
                    // restored.
                    val selectionEnd = textView.selectionEnd
                    val current = delegate.editText
                    // Acts as a toggle: a field currently masked with PasswordTransformationMethod
                    // becomes plain, and any other state, including null, becomes masked.
                    if (current != null && current.transformationMethod is PasswordTransformationMethod) {
                        textView.transformationMethod = null
                    } else {
                        textView.transformationMethod = PasswordTransformationMethod.getInstance()
                    }
                    if (selectionEnd >= 0) {
                        textView.setSelection(selectionEnd)
                    }
                    delegate.refreshEndIconDrawableState()
                }
            }

            5 -> {
                PolicyPermissionViewHandlerImpl23.b(target as Switch, v)
            }

            6 -> {
                val activity = target as DeviceConnectFailedActivity
                // Opens the connecting screen with the failed device's id and name, starts the
                // connection to that id, then finishes this activity.
                ARouter.getInstance().build("/scan/device_connecting")
                    .withString("deviceId", activity.deviceId)
                    .withString("deviceName", activity.deviceName).navigation()
                MzBluetoothWrapper.getInstance().connectToDevice(activity.deviceId)
                activity.finish()
            }

            7 -> {
                (target as ScanEntranceActivity).requestBluetoothPermission()
            }

            8 -> {
                val cfgDoubleConnectActivity = target as CfgDoubleConnectActivity
                // Only a Switch view is acted on. Its checked state after the click is sent as
                // this device's multiple-connection setting.
                if (v is Switch) {
                    cfgDoubleConnectActivity.bluetoothWrapper.setMultipleConnectionEnable(
                        cfgDoubleConnectActivity.deviceId,
                        v.isChecked
                    )
                }
            }

            9 -> {
                val activity = target as CfgEQActivity
                // Zeroes every band in place before sending, so currentConfigs holds the reset
                // values even when setEqConfigs fails.
                activity.currentConfigs.fill(0)
                if (activity.bluetoothWrapper.setEqConfigs(activity.deviceId, activity.currentConfigs)) {
                    // The equalizer view is redrawn from the zeroed values only on success. Either
                    // way a short toast reports the outcome, since duration 0 is
                    // Toast.LENGTH_SHORT.
                    activity.binding.equalizerView.setGains(with(activity) { currentConfigs.toGainMap() })
                    Toast.makeText(activity, "EQ重置成功", 0).show()
                } else {
                    Toast.makeText(activity, "EQ重置失败", 0).show()
                }
            }

            else -> {
                val fragment = target as IntroduceFragment
                // v!! throws if the click arrives with a null view.
                fragment.startHearingTest(v!!)
            }
        }
    }
}
