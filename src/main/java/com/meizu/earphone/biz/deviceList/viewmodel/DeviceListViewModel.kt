/*
 * Keeps the list rows in step with the device store and the link state. loadDevices rebuilds every
 * row from the store's connected devices and then signals devicesLoaded. refreshDeviceStatus
 * compares each row's last seen state with the Bluetooth wrapper and posts the position of every
 * row that differs to deviceChanged.
 */
package com.meizu.earphone.biz.deviceList.viewmodel

import android.util.Log
import android.bluetooth.BluetoothProfile
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.audio.store.EarphoneDeviceStore
import app.devicelist.model.DeviceItem
import com.meizu.earphone.telvaza.mzbluetooth.MzBluetoothWrapper

/**
 * The device list's rows, one per earphone in the device store. [devicesLoaded] tells that the
 * whole list was rebuilt, [deviceChanged] the position of one row whose state changed.
 */
class DeviceListViewModel : ViewModel() {
    /**
     * The same list object is kept for the model's life; loadDevices clears and refills it rather
     * than replacing it.
     */
    val deviceItems: MutableList<DeviceItem> = ArrayList()
    val devicesLoaded = MutableLiveData<Boolean>()
    val deviceChanged = MutableLiveData<Int>()

    fun loadDevices() {
        deviceItems.clear()
        val devices = EarphoneDeviceStore.getConnectedDevices()
        // The copy runs under the store list's own lock, so a writer that locks the same list
        // cannot change it mid-copy.
        synchronized(devices) {
            for (device in devices) {
                deviceItems.add(DeviceItem(device))
            }
        }
        Log.i("TWS:DeviceListActivity", "loadDevices: ${deviceItems.size}")
        // Set even when no device was copied, so an empty list still reaches the screen.
        devicesLoaded.value = true
    }

    /**
     * setValue below has to be called on the main thread; onResume calls this there.
     */
    fun refreshDeviceStatus() {
        val bluetoothWrapper = MzBluetoothWrapper.getInstance()
        for ((position, item) in deviceItems.withIndex()) {
            val device = item.device
            val state = if (bluetoothWrapper.isConnected(device.deviceId)) {
                BluetoothProfile.STATE_CONNECTED
            } else {
                BluetoothProfile.STATE_DISCONNECTED
            }
            // Only rows whose state changed are posted. Active observers get each position at
            // once, while an inactive observer sees only the last one, e.g. 2 after rows 0 and 2
            // change in one pass.
            if (device.lastSeenState != state) {
                device.lastSeenState = state
                deviceChanged.value = position
            }
        }
    }
}
