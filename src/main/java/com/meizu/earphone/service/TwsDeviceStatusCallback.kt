/*
 * Receives device-function status events from the Bluetooth wrapper and reacts according to the
 * mode fixed at construction. DEFAULT_MODE only logs ring changes and ignores name changes. Any
 * other mode ignores ring changes and, for a non-null name, renames the stored device, flags the
 * device list as changed and syncs the store.
 */
package com.meizu.earphone.service

import android.util.Log
import com.meizu.earphone.telvaza.mzbluetooth.MzDeviceFunctionStatusCallback
import app.audio.store.EarphoneDeviceStore

class TwsDeviceStatusCallback(private val mode: Int) : MzDeviceFunctionStatusCallback{
    companion object {
        const val DEFAULT_MODE = 0
    }

    override fun onRingStatusChanged(deviceId: String, ring: Boolean) {
        when (mode) {
            DEFAULT_MODE -> {
                Log.i("TwsForFindService", "onRingStatusChanged: deviceId: $deviceId, ring: $ring")
            }
            else -> {
            }
        }
    }

    override fun onDeviceNameChanged(deviceId: String, deviceName: String?) {
        when (mode) {
            DEFAULT_MODE -> {
            }
            else -> {
                if (deviceName != null) {
                    Log.i(
                        "TWS:EarphoneDeviceStore",
                        "updateDeviceNameForDevice. deviceId:$deviceId, deviceName:$deviceName"
                    )
                    // If no stored device has this id, nothing is renamed, but the change is still
                    // posted and synced.
                    EarphoneDeviceStore.findDevice(deviceId)?.name = deviceName
                    EarphoneDeviceStore.devicesChanged.postValue(true)
                    EarphoneDeviceStore.syncDevices()
                }
            }
        }
    }
}
