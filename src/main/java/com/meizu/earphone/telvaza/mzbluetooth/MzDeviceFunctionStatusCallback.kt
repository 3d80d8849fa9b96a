/*
 * Receives per-device notices when a device name or ring status changes.
 */
package com.meizu.earphone.telvaza.mzbluetooth

interface MzDeviceFunctionStatusCallback {

    fun onDeviceNameChanged(deviceId: String, deviceName: String?)

    /**
     * 耳机找回提示音
     */
    fun onRingStatusChanged(deviceId: String, ring: Boolean)

}
