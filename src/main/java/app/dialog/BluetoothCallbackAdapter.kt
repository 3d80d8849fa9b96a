/*
 * Relays Bluetooth connection events to the activity, each callback passing its arguments
 * unchanged to the matching activity method, so the adapter holds no state beyond the activity
 * reference. The two list-update callbacks are left empty, and the noise mode callbacks fall
 * through to the interface's default bodies, so none of those four events reaches the activity.
 */
package app.dialog

import com.meizu.bluetooth.sdk.EarphoneWearingStatus
import com.meizu.bluetooth.sdk.MzfpDevice
import com.meizu.earphone.BaseActivity
import com.meizu.earphone.telvaza.model.AudioDevice
import com.meizu.earphone.telvaza.mzbluetooth.BluetoothConnectionStatusCallback

class BluetoothCallbackAdapter(
    val activity: BaseActivity,
    ) : BluetoothConnectionStatusCallback {

    override fun serviceReady() {
        activity.onServiceReady()
    }

    override
    fun deviceDiscovered(foundDevices: AudioDevice) {
        activity.onDeviceDiscovered(foundDevices)
    }

    override
    /**
     * Bulk updates of found devices are dropped; the activity learns of devices one at a time
     * through deviceDiscovered.
     */
    fun foundDevicesUpdated(foundDevices: List<MzfpDevice>?) {

    }

    override
    fun deviceConnecting(audioDevice: AudioDevice) {
        activity.onDeviceConnecting(audioDevice)
    }

    override
    fun deviceConnectionSuccessful(audioDevice: AudioDevice) {
        activity.onDeviceConnectionSuccessful(audioDevice)
    }

    override
    fun deviceConnectionFailed(deviceId: String) {
        activity.onDeviceConnectionFailed(deviceId)
    }

    override
    fun deviceDisconnected(deviceId: String) {
        activity.onDeviceDisconnected(deviceId)
    }

    override
    fun earphoneWearingStatusChanged(deviceId: String, wearingStatus: EarphoneWearingStatus) {
        activity.onEarphoneWearingStatusChanged(deviceId, wearingStatus)
    }

    override
    fun connectedDevicesUpdated(connectedDevices: List<MzfpDevice>?) {

    }

    override
    fun bluetoothOn() {
        activity.onBluetoothOn()
    }

    override
    fun bluetoothOff() {
        activity.onBluetoothOff()
    }

    override
    fun onNoiseReductionModeChanged(id: String, mode: Int) {
        // Calling super runs the interface's default body, which behaves the same as not
        // overriding.
        super.onNoiseReductionModeChanged(id, mode)
    }

    override
    fun onNoiseControlModeChanged(id: String, mode: Int) {
        super.onNoiseControlModeChanged(id, mode)
    }
}
