/*
 * Receives connection status events from the Bluetooth SDK on behalf of a RemotePrefBinder and
 * walks the binder's callbackList for each one. Only two events act on the listeners: a successful
 * connection makes every listener's service refresh its control flows, and a disconnection hands
 * the publisher stored under that device id to the service's promote. Both actions are launched as
 * coroutines on Dispatchers.Main, so they run on the main thread after the callback has returned.
 * The other events at most write a log line.
 */
package earphone.remotepref

import android.util.Log
import com.meizu.bluetooth.sdk.EarphoneWearingStatus
import com.meizu.bluetooth.sdk.MzfpDevice
import com.meizu.earphone.telvaza.model.AudioDevice
import com.meizu.earphone.telvaza.mzbluetooth.BluetoothConnectionStatusCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// Forwards Bluetooth events to the registered listeners; only connection and disconnection trigger work.
class CallbackDispatcher(val holder: RemotePrefBinder) :
    BluetoothConnectionStatusCallback {

    override fun deviceDiscovered(foundDevice: AudioDevice) {
        holder.callbackList.forEach {
        }
    }

    override fun serviceReady() {
        holder.callbackList.forEach {
        }
    }

    override fun bluetoothOff() {
        holder.callbackList.forEach {
        }

    }

    override fun bluetoothOn() {
        holder.callbackList.forEach {
        }
    }

    override fun deviceConnecting(audioDevice: AudioDevice) {
        holder.callbackList.forEach {
        }
    }

    override fun deviceConnectionSuccessful(audioDevice: AudioDevice) {
        Log.d(
            "RemotePrefServiceLocalI",
            "deviceConnectionSuccessful: callbackList " + holder.callbackList.size
        )
        holder.callbackList.forEach {
            val service = it.service
            Log.d(
                "TWSControlService",
                "deviceConnectionSuccessful: controlflow size " + service.publishers.size + " service hashcode:" + it.hashCode()
            )
            // A new CoroutineScope is made for each launch, so these coroutines are not tied to,
            // or cancelled with, any listener or service.
            CoroutineScope(Dispatchers.Main).launch {
                service.refreshControlFlows()
            }
        }
    }

    override fun deviceConnectionFailed(deviceId: String) {
        Log.d("RemotePrefServiceLocalI", "deviceConnectionFailed() called with: deviceId = $deviceId")
        holder.callbackList.forEach {
        }
    }

    override fun deviceDisconnected(deviceId: String) {
        Log.d(
            "RemotePrefServiceLocalI",
            "deviceDisconnected: callbackList " + holder.callbackList.size + " "
        )
        holder.callbackList.forEach {
            val service = it.service
            val size = service.publishers.size
            Log.d(
                "TWSControlService",
                "deviceDisconnected() called with: deviceId = $deviceId controlflow size $size service hashcode:${it.hashCode()}"
            )
            // publishers is looked up by the disconnected device id; when nothing is stored under
            // it, no coroutine is launched for that listener, and inside the coroutine this@run is
            // the publisher found here.
            val publisher = service.publishers[deviceId]
            publisher?.run {
                CoroutineScope(Dispatchers.Main).launch {
                    service.promote(this@run, deviceId)
                }
            }
        }
    }

    override fun foundDevicesUpdated(devices: List<MzfpDevice>?) {
        Log.d("RemotePrefServiceLocalI", "foundDevicesUpdated() called with: devices = $devices")
        holder.callbackList.forEach {
        }
    }

    override fun connectedDevicesUpdated(devices: List<MzfpDevice>?) {
        Log.d("RemotePrefServiceLocalI", "connectedDevicesUpdated() called with: devices = $devices")
        holder.callbackList.forEach {
        }
    }

    override fun earphoneWearingStatusChanged(
        deviceId: String,
        wearingStatus: EarphoneWearingStatus
    ) {
        Log.d(
            "RemotePrefServiceLocalI",
            "earphoneWearingStatusChanged() called with: deviceId = $deviceId, wearingStatus = $wearingStatus"
        )
        holder.callbackList.forEach {
        }
    }
}
