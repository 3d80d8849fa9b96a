/*
 * Reacts to Bluetooth connection callbacks for a RemoteProfileManager. Only a successful
 * connection does anything: it posts the result of processingOn() on the manager's capability to
 * the manager's capabilityLiveData. Every other callback is left empty.
 */
package app.eq

import com.meizu.bluetooth.sdk.EarphoneWearingStatus
import com.meizu.earphone.telvaza.model.AudioDevice
import com.meizu.bluetooth.sdk.MzfpDevice
import com.meizu.earphone.telvaza.mzbluetooth.BluetoothConnectionStatusCallback

class BluetoothStatusListener(remoteProfileManager: RemoteProfileManager) :
    BluetoothConnectionStatusCallback {
    /**
     * Held so the connection callback can reach both the manager's capability and its
     * capabilityLiveData.
     */
    val owner = remoteProfileManager
    override fun bluetoothOff() {
    }

    override fun bluetoothOn() {
    }

    override fun connectedDevicesUpdated(connectedDevices: List<MzfpDevice>?) {
    }

    override fun deviceConnecting(audioDevice: AudioDevice) {
    }

    override fun deviceConnectionFailed(deviceId: String) {
    }

    override fun deviceConnectionSuccessful(
        audioDevice: AudioDevice) {
        // When owner.capability is null, the safe call yields null, so null is posted instead of
        // the update being skipped.
        owner.capabilityLiveData
            .postValue(owner.capability?.processingOn())
    }

    override fun deviceDisconnected(deviceId: String) {
    }

    override fun deviceDiscovered(foundDevice: AudioDevice) {
    }

    override fun earphoneWearingStatusChanged(deviceId: String, wearingStatus: EarphoneWearingStatus) {
    }

    override fun foundDevicesUpdated(foundDevices: List<MzfpDevice>?) {
    }

    override fun serviceReady() {
    }
}
