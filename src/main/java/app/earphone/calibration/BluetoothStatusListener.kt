/*
 * Relays Bluetooth connection and wearing callbacks to a CalibrationViewModel, turning them into
 * calibration events or disconnect handling. A lost device and Bluetooth switching off both go to
 * the view model's handleDisconnect. Reconnect results count only for the device id the view model
 * tracks. A wearing change stops calibration when either bud is out.
 */
package app.earphone.calibration

import android.util.Log
import app.earphone.calibration.CalibrationViewModel.Companion.TAG
import calibration.CalibrationStopEvent
import calibration.ReconnectFailedEvent
import calibration.ReconnectSuccessEvent
import com.meizu.bluetooth.sdk.EarphoneWearingStatus
import com.meizu.earphone.telvaza.model.AudioDevice
import com.meizu.bluetooth.sdk.MzfpDevice
import com.meizu.earphone.telvaza.mzbluetooth.BluetoothConnectionStatusCallback

class BluetoothStatusListener(private val viewModel: CalibrationViewModel) :
    BluetoothConnectionStatusCallback {
    override fun serviceReady() {

    }

    override fun deviceDisconnected(deviceId: String) {
        Log.i(TAG, "Device: $deviceId disconnected")
        viewModel.handleDisconnect()
    }

    override fun deviceConnecting(audioDevice: AudioDevice) {
        Log.i(TAG, "Device: $audioDevice connecting ")
    }

    override fun deviceConnectionSuccessful(audioDevice: AudioDevice) {
        Log.i(TAG, "Device: $audioDevice connect successful.")
        // Success is sent only for the tracked device and only when both buds are worn at that
        // moment. With no tracked id nothing is sent, and a one-bud reconnect is only logged.
        if (viewModel.connectedDeviceId != null && viewModel.connectedDeviceId == audioDevice.deviceId) {
            if(viewModel.isBothWearing()) {
                viewModel.sendEvent(ReconnectSuccessEvent)
            } else Log.i(TAG, "Only one side earbuds connect.")
        }
    }

    override fun deviceConnectionFailed(deviceId: String) {
        Log.i(TAG, "Device: $deviceId connect failed.")
        // A null connectedDeviceId never equals the non-null deviceId, so failures are ignored
        // until a device is tracked.
        if (viewModel.connectedDeviceId == deviceId) {
            viewModel.sendEvent(ReconnectFailedEvent)
        }
    }

    override fun deviceDiscovered(foundDevice: AudioDevice) {

    }

    override fun foundDevicesUpdated(foundDeviceList: List<MzfpDevice>?) {

    }

    override fun connectedDevicesUpdated(connectedDeviceList: List<MzfpDevice>?) {

    }

    override fun bluetoothOn() {

    }

    override fun bluetoothOff() {
        Log.i(TAG, "Bluetooth turn off.")
        viewModel.handleDisconnect()
    }

    override fun earphoneWearingStatusChanged(
        deviceId: String,
        wearingStatus: EarphoneWearingStatus
    ) {
        Log.i(
            TAG, "Handle wearing status changed. leftWearing:" +
                wearingStatus.isLeftEarphoneWearing + ", rightWearing:" +
                wearingStatus.isRightEarphoneWearing
        )
        // The device id is not compared here, so any device reporting a bud out stops calibration.
        // Only both buds worn sends nothing.
        if (!wearingStatus.isLeftEarphoneWearing || !wearingStatus.isRightEarphoneWearing) {
            viewModel.sendEvent(CalibrationStopEvent)
        }
    }
}
