/*
 * Defines the listener contract for Bluetooth power, service readiness, device discovery and
 * connection, wearing status, and noise mode events. Most methods have no body and must be
 * implemented. The two noise mode methods have defaults that pass a labelled message, the mode
 * value and a fixed tag to t.
 */
package com.meizu.earphone.telvaza.mzbluetooth

import androidx.activity.t
import com.meizu.bluetooth.sdk.EarphoneWearingStatus
import com.meizu.bluetooth.sdk.MzfpDevice
import com.meizu.earphone.telvaza.model.AudioDevice

interface BluetoothConnectionStatusCallback {

    fun bluetoothOff()
    fun bluetoothOn()
    /**
     * The devices list may be null, so implementers must handle that case.
     */
    fun connectedDevicesUpdated(devices: List<MzfpDevice>?)
    fun deviceConnecting(audioDevice: AudioDevice)
    /**
     * Failure is reported only by device id, while connecting and success events carry a full
     * AudioDevice.
     */
    fun deviceConnectionFailed(deviceId: String)
    fun deviceConnectionSuccessful(audioDevice: AudioDevice)
    fun deviceDisconnected(deviceId: String)
    fun deviceDiscovered(foundDevice: AudioDevice)
    fun earphoneWearingStatusChanged(deviceId: String, wearingStatus: EarphoneWearingStatus)
    fun foundDevicesUpdated(devices: List<MzfpDevice>?)
    /**
     * The default passes a message built from deviceId and the mode, plus a fixed tag, to t (androidx/activity/g_2.kt).
     * Override it to act on the change.
     */
    fun onNoiseControlModeChanged(deviceId: String, noiseControlMode: Int) {
        t(
            StringBuilder("OnNoiseControlModeChanged deviceId: ").append(deviceId).append(" noiseControlMode: "),
            noiseControlMode,
            "MzBluetoothCallBackBase"
        )
    }

    /**
     * Uses the same default as onNoiseControlModeChanged, with its own label text and the
     * reduction mode as the value.
     */
    fun onNoiseReductionModeChanged(deviceId: String, noiseReductionMode: Int) {
        t(
            StringBuilder("OnNoiseReductionModeChanged deviceId: ").append(deviceId).append(" noiseReductionMode: "),
            noiseReductionMode,
            "MzBluetoothCallBackBase"
        )
    }
    /**
     * Has no default, so every implementer must provide it.
     */
    fun serviceReady()
}
