/*
 * Routes switch toggles on the configuration screen by the type code given at construction: 0
 * spatial sound, 1 APS, 2 find-earphones, and any other value the policy-permission handler. For 0
 * to 2, viewModelData and holder must be the matching view data and the CfgAdapter, whose flags
 * decide whether an event is handled or dropped once. Actions go through the adapter's viewModel
 * and its activity, and nothing is done when viewModel is null.
 */
package app.cfg.adapter

import android.util.Log
import android.widget.CompoundButton
import androidx.lifecycle.lifecycleScope
import app.audio.store.EarphoneDeviceStore
import app.config.DelayedSoundEffectTask
import kotlinx.coroutines.CoroutineScope
import app.config.CfgAuthResultHandler
import app.utils.AppUtils
import com.meizu.flyme.policy.sdk.dialog.PolicyPermissionViewHandlerImpl23
import coroutines.CoroutineBuilders as CoroutineBuilder
import kotlin.jvm.internal.Ref
import singlelinetext.DoubleLineSwitchViewData
import singlelinetext.SingleLineSwitchArrowViewData

class CfgCheckedChangeListener<T1, T2>(val type: Int, val viewModelData: T1, val holder: T2) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(button: CompoundButton?, isChecked: Boolean) {
        when (type) {
            0 -> {//3d switch

                (viewModelData as DoubleLineSwitchViewData)
                (holder as CfgAdapter)

                Log.i("CfgAdapter", "on spatial sound switch click: " +
                        "viewModel::${(viewModelData as DoubleLineSwitchViewData).isSwitchOn},  isChecked:${isChecked}")
                // One-shot suppression: when doubleSwitchChanged is set, this single event is
                // swallowed and the flag reset, so the following toggle is handled normally.
                if ((holder as CfgAdapter).doubleSwitchChanged) {
                    holder.doubleSwitchChanged = false
                    Log.i("TWS:CfgAdapter", "Ignore double line switch event.")
                    return
                }
                holder.viewModel?.let {
                    val activity = it.activity
                    activity.bluetoothManager.setSpatialSoundMode(activity.deviceId, isChecked)
                    return
                }
            }
            1 -> {//aps switch
                (viewModelData as SingleLineSwitchArrowViewData)
                (holder as CfgAdapter)
                Log.i(
                    "CfgAdapter", "on aps switch click: viewModelData:${viewModelData.switchOn}, isChecked:${isChecked}, " +
                            "apsChangedBySetValue:${holder.singleSwitchChanged}, apsProcessing:${holder.toggled}"
                )
                // Handles the event only when neither flag is set; otherwise it falls through to
                // the log below, which clears singleSwitchChanged but leaves toggled as it is.
                if (!holder.singleSwitchChanged && !holder.toggled) {
                    // toggled is set while this block runs and reset right after it, including
                    // after the calibration early exit.
                    holder.toggled = true
                    holder.viewModel?.let {
                        val activity = it.activity
                        Log.i("TWS:CfgActivity", "onCustomSoundSwitchChanged,toSwitchOn:$isChecked")
                        // Holds the outcome of disableAps or enableAps and is handed to the
                        // delayed task launched below.
                        val result = Ref.BooleanRef()
                        if (!isChecked) {
                            result.element = activity.viewModel.disableAps()
                        }
                        if (isChecked) {
                            // If calibration is needed, the confirm dialog is shown,
                            // disableAps(false) is called, and the store update, loading dialog
                            // and delayed task are all skipped.
                            if (activity.viewModel.checkIfNeedCalibration()) {
                                activity.showToCalibrationConfirmDialog()
                                activity.viewModel.disableAps(false)
                                return@let
                            }
                            result.element = activity.viewModel.enableAps()
                        }
                        // Only a successful change is written to the stored device record and
                        // synced; a failed one still shows the loading dialog and launches the
                        // task.
                        if (result.element) {
                            val device = EarphoneDeviceStore.findDevice(activity.deviceId)
                            if (device != null) {
                                device.apsEnabled = isChecked
                            }
                            EarphoneDeviceStore.syncDevices()
                        }
                        if (!activity.loadingDialog.isShowing) {
                            activity.loadingDialog.show()
                        }
                        val task: suspend CoroutineScope.() -> Unit = { DelayedSoundEffectTask(activity, result).run() }
                        CoroutineBuilder.launch(activity.lifecycleScope, null, task, 3)
                    }
                    holder.toggled = false
                    holder.singleSwitchChanged = false
                    return
                }
                Log.i("TWS:CfgAdapter", "Last aps switch event is processing.")
                holder.singleSwitchChanged = false
            }
            2 -> {//find ear switch
                (viewModelData as SingleLineSwitchArrowViewData)
                (holder as CfgAdapter)

                Log.i("CfgAdapter", "on find earphone switch click: " +
                        "viewModel::${viewModelData.switchOn},  isChecked:${isChecked}")
                // Same one-shot suppression as the spatial switch, using switchChanged.
                if (holder.switchChanged) {
                    holder.switchChanged = false
                    Log.i("TWS:CfgAdapter", "Ignore double line switch event.")
                    return
                }
                holder.viewModel?.let { callback ->
                    Log.i("CfgActivity", "onFindEarSwitchChanged: switchOn:$isChecked")
                    // Turning on goes through the privacy policy check; turning off asks for an
                    // auth token whose result CfgAuthResultHandler receives.
                    if (isChecked) {
                        callback.checkPrivacyPolicy()
                    } else {
                        val activity = callback.activity
                        Log.i("CfgActivity", "cancelBindingFindEars: ")
                        try {
                            AppUtils.requestAuthToken(activity, CfgAuthResultHandler(activity, 1))
                        } catch (e: Exception) {
                            e.printStackTrace()
                            Log.w("TWS:CfgActivity", "wtf! handleLogin has an error:$e")
                            activity.viewModel.refreshFindEarsBindingStatus()
                            activity.showCancelBindFailedAlert()
                        }
                    }
                }
            }
            else -> {//policy permission switch
                // In this branch viewModelData is the policy handler and holder is a String; both
                // go with the button and new state to the handler's static a.
                val signature = viewModelData as PolicyPermissionViewHandlerImpl23
                val str = holder as String

                PolicyPermissionViewHandlerImpl23.a(signature, str, button, isChecked)
            }
        }
    }
}
