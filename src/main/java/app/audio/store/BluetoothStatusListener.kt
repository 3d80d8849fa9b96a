/*
 * Forwards connection callbacks into EarphoneDeviceStore as a status number for the device with
 * that id; every other callback is an empty no-op. Only a successful connection adds a device to
 * the store, so the connecting, failed and disconnected callbacks change state only for an id the
 * store already holds.
 */
package app.audio.store

import com.meizu.bluetooth.sdk.MzfpDevice
import android.util.Log
import com.meizu.bluetooth.sdk.EarphoneWearingStatus
import com.meizu.earphone.telvaza.model.AudioDevice
import com.meizu.earphone.telvaza.mzbluetooth.BluetoothConnectionStatusCallback

class BluetoothStatusListener : BluetoothConnectionStatusCallback {
    override fun serviceReady() {

    }

    override fun deviceDiscovered(foundDevice: AudioDevice) {

    }

    /**
     * For an id not yet stored, findDevice returns null and no state changes, but the store still
     * posts devicesChanged.
     */
    override fun deviceConnecting(audioDevice: AudioDevice) {
        // 1: connecting
        EarphoneDeviceStore.updateConnectStatus(
            1,
            audioDevice.deviceId
        )
    }

    override fun deviceConnectionSuccessful(audioDevice: AudioDevice) {
        Log.i(TAG, "deviceConnectionSuccessful. deviceId:${audioDevice.deviceId}")
        // Adding first matters: updateConnectStatus looks the device up by id and would find
        // nothing on a first connection otherwise. addConnectedDevice already sets state 2, so the
        // following call mostly posts one more change.
        EarphoneDeviceStore.addConnectedDevice(audioDevice)
        // 2: connected
        EarphoneDeviceStore.updateConnectStatus(
            2,
            audioDevice.deviceId
        )
    }

    override fun deviceConnectionFailed(deviceId: String) {
        Log.i(TAG, "deviceConnectionFailed. deviceId:$deviceId")
        // 0: disconnected
        EarphoneDeviceStore.updateConnectStatus(0, deviceId)
    }

    override fun deviceDisconnected(deviceId: String) {
        Log.i(TAG, "deviceDisconnected. deviceId:$deviceId")
        EarphoneDeviceStore.updateConnectStatus(0, deviceId)
    }

    override fun bluetoothOn() {

    }

    override fun bluetoothOff() {

    }

    override fun connectedDevicesUpdated(devices: List<MzfpDevice>?) {

    }

    override fun foundDevicesUpdated(devices: List<MzfpDevice>?) {

    }

    override fun earphoneWearingStatusChanged(
        deviceId: String,
        wearingStatus: EarphoneWearingStatus
    ) {

    }

    companion object {
        private const val TAG = "EarphoneStateStore"
    }
}
