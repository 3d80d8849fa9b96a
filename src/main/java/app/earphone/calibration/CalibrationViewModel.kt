package app.earphone.calibration

import a9.b0
import android.app.Application
import android.util.Log
import androidx.lifecycle.a_2
import androidx.lifecycle.s0_2
import com.telvaza.aspen.Aspen
import com.telvaza.aspen.CalibrationCapabilityStatus
import com.telvaza.aspen.ICalibrationCapability
import com.google.android.material.internal.l
import com.meizu.earphone.telvaza.mzbluetooth.MzBluetoothWrapper
import kotlinx.coroutines.flow.o_2
import kotlinx.coroutines.flow.s_2
import kotlinx.coroutines.flow.t_2
import app.eq.ProfileManager
import app.eq.RemoteProfileManager
import app.earphone.event.CalibrationDisconnectedEvent
import app.earphone.event.CalibrationEvent

/**
 * Events reach the UI through events. Bluetooth callbacks and the tone-answer flow both feed
 * sendEvent.
 */
class CalibrationViewModel(application: Application) : a_2(application) {
    private val eventFlow: s_2<CalibrationEvent> = t_2.b(20, 20, 4)
    val events = o_2(eventFlow, 0)

    var calibration: ICalibrationCapability? = null
    private val settings = RemoteProfileManager.CACHE_SIZE.getInstance()
    private val calibrationSettings = ProfileManager.cache.getInstance()
    private val bluetooth: MzBluetoothWrapper = MzBluetoothWrapper.getInstance()
    private val calibrationCallback = DescriptionHolder(this)
    private val bluetoothCallback = BluetoothStatusListener(this)

    var leftState = 0
    var rightState = 0

    var connectedDeviceId: String? = null
    var calibrating = false

    init {
        //收集设置的变化
        b0.j(s0_2.h(this), null, {
            s_2.i(
                settings.changeFlow.b as s_2<*>,
                DeviceItemTypeMapping(this@CalibrationViewModel, 1)
            )
        }, 3)
        //收集校准设置的变化
        b0.j(s0_2.h(this), null, {
            s_2.i(
                calibrationSettings.changeFlow.b as s_2<*>,
                DeviceItemTypeMapping(this@CalibrationViewModel, 0)
            )
        }, 3)
    }

    fun sendEvent(event: CalibrationEvent) {
        eventFlow.o(event)
    }

    fun answerTone(heard: Boolean) {
        // A PAUSED calibration also drops the answer, since only RUNNING accepts it.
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
        // Returns false when no device is tracked. A null wearing status throws
        // NullPointerException.
        connectedDeviceId?.apply {
            val wearingStatus = bluetooth.queryWearingStatus(this)
            wearingStatus!!.run {
                return isLeftEarphoneWearing && isRightEarphoneWearing
            }
        }
        return false
    }

    fun handleDisconnect() {
        // A null deviceService counts as not OK. While isConnected is true, the disconnect event
        // is then sent.
        if (bluetooth.deviceService?.isConnectionOk == true || !bluetooth.isConnected) {
            // 当前连接正常，或者已全部断开
            Log.i(TAG, "Handle earbuds disconnect.")
        } else {
            Log.i(TAG, "Handle earbuds disconnect. Only one bud connected.")
            sendEvent(CalibrationDisconnectedEvent)
        }
    }

    fun hasConnectedProfiles(): Boolean {
        val profiles = Aspen.getManager().profileService.profiles
        // The returned list is sorted in place. Profiles are only logged; the result depends on
        // isConnected alone.
        profiles.sortWith(l(7))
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
        // The callback is removed first, so no new Bluetooth events arrive while stopping.
        bluetooth.removeStatusCallback(bluetoothCallback)
        // 重置事件流的重放缓存
        synchronized(eventFlow) {
            eventFlow.s(
                eventFlow.m() + eventFlow.j,
                eventFlow.i,
                eventFlow.m() + eventFlow.j,
                eventFlow.m() + eventFlow.j + eventFlow.k
            )
        }
        // stop is called only for RUNNING or PAUSED. Any other status just logs.
        if (calibration?.status == CalibrationCapabilityStatus.RUNNING ||
            calibration?.status == CalibrationCapabilityStatus.PAUSED
        )
            calibration?.stop()
        else
            Log.w(TAG, "Request to stop calibration, but there is no calibration ongoing.")
    }

    companion object {
        /**
         * simpleName can be null, so TAG is nullable.
         */
        val TAG: String? = CalibrationViewModel::class.simpleName
    }
}
