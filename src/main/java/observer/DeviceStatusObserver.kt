/*
 * Acts as a change callback that takes a Boolean flag and, depending on caseId, refreshes one of
 * four screens from the device's functionStatus. The activity passed in must match the caseId,
 * because each branch casts it to one specific activity type and a mismatch throws
 * ClassCastException. A value that is not a Boolean throws the same way. Cases 0, 2 and 3 do
 * nothing when the flag is false. The secondary constructor fixes caseId to 1 for the
 * dual-connection screen.
 */
package observer

import android.util.Log
import com.meizu.earphone.BaseActivity
import com.meizu.earphone.telvaza.model.AudioDevice
import com.meizu.earphone.biz.configuration.activity.CfgDoubleConnectActivity
import com.meizu.earphone.biz.configuration.activity.CfgHighQualityActivity
import com.meizu.earphone.biz.configuration.activity.CfgHighQualitySwitchActivity
import com.meizu.earphone.biz.scan.activity.DeviceConnectSuccessActivity

/**
 *  设备状态变化的观察回调，按 caseId 分发到对应的 activity
 */
class DeviceStatusObserver constructor(
    val device: AudioDevice,
    val activity: BaseActivity,
    val caseId: Int
) : (Any?) -> Unit {
    override fun invoke(it: Any?) {
        when (caseId) {
            0 -> {
                val activity = (activity as DeviceConnectSuccessActivity)
                val it = it as Boolean
                if (it) {
                    Log.i(
                        "DeviceConnectSuccessActivity",
                        "Observer status model changed. " + (device.functionStatus.electricityModel)
                    )
                    // When the left, right and box readings are all zero, no battery update is
                    // pushed.
                    val deviceStatus = device.functionStatus
                    val electricityModelReceived = deviceStatus.electricityModel
                    if (electricityModelReceived.leftEarphone != 0 || electricityModelReceived.rightEarphone != 0 && electricityModelReceived.earphoneBox != 0) {
                        activity.updateBattery(device.functionStatus.electricityModel)
                    }
                }
            }
            1 -> {
                val activity = (activity as CfgDoubleConnectActivity)
                val it = it as Boolean
                // Unlike the other cases, this log line runs even when the flag is false.
                Log.i(
                    "TWS:CfgDoubleConnectActivity",
                    "observe multipleConnection changed."
                )
                // Both the switch state and the device map must differ from the status, so the
                // screen stays as it is if only one of them changed. switchState is assigned
                // before loadData, so the activity already holds the new value while it reloads.
                if (it && activity.switchState != device.functionStatus.multipleConnectionsEnabled
                    && activity.deviceMap != device.functionStatus.multipleConnectDevices
                ) {
                    activity.switchState = device.functionStatus.multipleConnectionsEnabled
                    activity.loadData(device.functionStatus)
                }
            }
            2 -> {
                val activity = (activity as CfgHighQualityActivity)
                val it = it as Boolean
                if (it) {
                    Log.i(
                        "CfgHighQualityActivity",
                        "onCreate: observer. statusModel:" +
                                device.functionStatus + ", d:" + System.identityHashCode(device)
                    )
                    // Reloads from the whole status on every true flag, without checking what
                    // changed.
                    activity.loadData(device.functionStatus)
                }
            }
            else -> {
                val activity = (activity as CfgHighQualitySwitchActivity)
                val it = it as Boolean
                if (it) {
                    Log.i(
                        "CfgHighQualitySwitchActivity",
                        "onCreate: observer. statusModel:" +
                                device.functionStatus + ", d:" + System.identityHashCode(device)
                    )
                    // Same handling as case 2, but for the switch screen.
                    activity.loadData(device.functionStatus)
                }
            }
        }
    }

    /**
     * Lets the dual-connection screen register without naming the case; note that its argument
     * order differs from the primary constructor.
     */
    constructor(activity: CfgDoubleConnectActivity, device: AudioDevice) : this(device, activity, 1)
}
