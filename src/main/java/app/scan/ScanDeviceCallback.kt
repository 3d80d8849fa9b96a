/*
 * Turns connection-status callbacks into calls on the scan list's view model. Bluetooth off and
 * each connecting, failed, successful and disconnected step become one event for emitDeviceList,
 * and found-device batches go to updateDevices. The other callbacks do nothing, so Bluetooth
 * turning on, single discoveries, connected-device lists, wearing changes and service readiness
 * never reach the view model from here.
 */
package app.scan

import app.devices.BluetoothOffEvent
import app.devices.DeviceConnecting
import app.devices.DeviceConnectionFailed
import app.devices.DeviceConnectionSuccessful
import app.devices.DeviceDisconnected
import com.meizu.bluetooth.sdk.EarphoneWearingStatus
import com.meizu.bluetooth.sdk.MzfpDevice
import com.meizu.earphone.biz.scan.viewmodel.ScanDeviceListViewModel
import com.meizu.earphone.telvaza.model.AudioDevice
import com.meizu.earphone.telvaza.mzbluetooth.BluetoothConnectionStatusCallback

/**
 * Hands the earphone link's scan and connection events to the scan list's view model.
 */
class ScanDeviceCallback(val viewModel: ScanDeviceListViewModel) : BluetoothConnectionStatusCallback {

    override fun bluetoothOff() {
        viewModel.emitDeviceList(BluetoothOffEvent)
    }

    override fun bluetoothOn() {
    }

    override fun connectedDevicesUpdated(devices: List<MzfpDevice>?) {
    }

    override fun deviceConnecting(audioDevice: AudioDevice) {
        viewModel.emitDeviceList(DeviceConnecting(audioDevice))
    }

    override fun deviceConnectionFailed(deviceId: String) {
        viewModel.emitDeviceList(DeviceConnectionFailed(deviceId))
    }

    override fun deviceConnectionSuccessful(audioDevice: AudioDevice) {
        viewModel.emitDeviceList(DeviceConnectionSuccessful(audioDevice))
    }

    override fun deviceDisconnected(deviceId: String) {
        viewModel.emitDeviceList(DeviceDisconnected(deviceId))
    }

    /**
     * Single discoveries are dropped; found devices reach the view model only in the batches of
     * foundDevicesUpdated.
     */
    override fun deviceDiscovered(foundDevice: AudioDevice) {
    }

    override fun earphoneWearingStatusChanged(deviceId: String, wearingStatus: EarphoneWearingStatus) {
    }

    /**
     * A null list is passed on unchanged.
     */
    override fun foundDevicesUpdated(devices: List<MzfpDevice>?) {
        viewModel.updateDevices(devices)
    }

    override fun serviceReady() {
    }
}
