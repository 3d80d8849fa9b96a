/*
 * Holds calibration state for the screen and turns device, user and settings changes into events.
 * BluetoothStatusListener and DescriptionHolder call back into it, and it pushes results out
 * through events and stateTransitionFlow for the UI to collect. Both settings sources are
 * collected from construction until the view model is cleared. stopCalibration ends a test,
 * detaches the Bluetooth callback and clears replayed events.
 */
package app.earphone.calibration

import android.app.Application
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.telvaza.aspen.Aspen
import com.telvaza.aspen.CalibrationCapabilityStatus
import com.telvaza.aspen.ICalibrationCapability
import com.meizu.earphone.telvaza.mzbluetooth.MzBluetoothWrapper
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import app.eq.ProfileManager
import app.eq.RemoteProfileManager
import calibration.CalibrationDisconnectedEvent
import calibration.CalibrationEvent

class CalibrationViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Replays the last 20 events to each new collector and buffers 20 more. With the default
     * suspend overflow, tryEmit in sendEvent returns false and drops the event only when
     * collectors are too slow to free space.
     */
    private val eventFlow = MutableSharedFlow<CalibrationEvent>(20, 20)
    val events = eventFlow.asSharedFlow()

    /**
     * A connection change seen while no test runs: the reason, and whether the screen should say
     * so in a dialog.
     */
    val stateTransitionFlow = MutableSharedFlow<Pair<String, Boolean>>(0, 1)

    var calibration: ICalibrationCapability? = null
    private val settings = RemoteProfileManager.getInstance()
    private val calibrationSettings = ProfileManager.getInstance()
    val bluetooth: MzBluetoothWrapper = MzBluetoothWrapper.getInstance()
    val calibrationCallback = DescriptionHolder(this)
    val bluetoothCallback = BluetoothStatusListener(this)

    var leftState = 0
    var rightState = 0

    var connectedDeviceId: String? = null
    var calibrating = false

    init {
        //收集设置的变化
        viewModelScope.launch {
            settings.remoteProfileEventFlow.collect(
                DeviceItemTypeMapping(this@CalibrationViewModel, 1)
            )
        }
        //收集校准设置的变化
        viewModelScope.launch {
            calibrationSettings.profileStateFlow.collect(
                DeviceItemTypeMapping(this@CalibrationViewModel, 0)
            )
        }
    }

    fun sendEvent(event: CalibrationEvent) {
        eventFlow.tryEmit(event)
    }

    fun answerTone(heard: Boolean) {
        // A PAUSED or absent calibration is treated as none: the answer is logged and dropped.
        if (calibration?.status != CalibrationCapabilityStatus.RUNNING) {
            Log.w(TAG, "Answer failed. Cause no calibration was running.")
            return
        }

        if (heard) {
            Log.i(TAG, "User answer tone heard.")
            calibration?.userPressedYes()
        } else {
            Log.i(TAG, "User answer tone not heard.")
            calibration?.userPressedNo()
        }
    }

    fun isBothWearing(): Boolean {
        // Without a tracked device the result is false and Bluetooth is not queried.
        connectedDeviceId?.apply {
            val wearingStatus = bluetooth.queryWearingStatus(this)
            wearingStatus!!.run {
                return isLeftEarphoneWearing && isRightEarphoneWearing
            }
        }
        return false
    }

    fun handleDisconnect() {
        // A null deviceService makes the first test false, so the outcome rests on isConnected.
        // For example, a null service with isConnected true counts as one bud lost and sends both
        // signals.
        if (bluetooth.deviceService?.isConnectionOk == true || !bluetooth.isConnected) {
            // 当前连接正常，或者已全部断开
            Log.i(TAG, "Handle earbuds disconnect.")
        } else {
            Log.i(TAG, "Handle earbuds disconnect. Only one bud connected.")
            sendEvent(CalibrationDisconnectedEvent)
            stateTransitionFlow.tryEmit(Pair("handleDisconnect", true))
        }
    }

    fun hasConnectedProfiles(): Boolean {
        val profiles = Aspen.getManager().profileService.profiles
        // Sorts the returned list in place by creation before logging. The return value depends
        // only on isConnected, not on the profiles.
        profiles.sortWith(ProfileManager.byCreation)
        for (data in profiles) {
            Log.i(
                TAG,
                "Aspen profile found: " + data.name + " id: " + data.id
            )
        }
        return bluetooth.isConnected
    }

    fun stopCalibration() {
        Log.i(TAG, "Request stop calibration. ")
        bluetooth.removeStatusCallback(bluetoothCallback)
        // 重置事件流的重放缓存
        eventFlow.resetReplayCache()
        if (calibration?.status == CalibrationCapabilityStatus.RUNNING ||
            calibration?.status == CalibrationCapabilityStatus.PAUSED
        )
            // Only a RUNNING or PAUSED calibration is stopped. This method removes
            // bluetoothCallback but never adds it back.
            calibration?.stop()
        else
            Log.w(TAG, "Request to stop calibration, but there is no calibration ongoing.")
    }

    companion object {
        val TAG: String? = CalibrationViewModel::class.simpleName
    }
}
