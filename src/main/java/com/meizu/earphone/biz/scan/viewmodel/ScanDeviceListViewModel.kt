/*
 * Keeps a list of scanned devices with no repeated device ids and publishes copies of it as scan
 * events. The Lifecycle callbacks attach statusCallback to the shared MzBluetoothWrapper in
 * onCreate and detach it in onDestroy, so the ViewModel must be added as an observer of a
 * lifecycle for this to happen. updateDevices adds devices to the list and then always calls
 * emitDeviceList. The devices list and the deviceIds set are filled together and must stay in
 * step.
 */
package com.meizu.earphone.biz.scan.viewmodel

import android.util.Log
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.r_2
import androidx.lifecycle.viewModelScope
import app.devices.ScanEvent
import com.meizu.bluetooth.sdk.MzfpDevice
import com.meizu.earphone.telvaza.mzbluetooth.MzBluetoothWrapper
import coroutines.CoroutineBuilders as CoroutineStarter
import app.devices.DeviceDiscovered
import app.devices.DeviceStatus
import app.devices.ScanDeviceItem
import app.devices.ScanDevicesFlow
import kotlinx.coroutines.flow.MutableStateFlow
import app.scan.ScanDeviceCallback

class ScanDeviceListViewModel : ViewModel(), DefaultLifecycleObserver {
    /**
     * Starts as ScanDevicesFlow(null), and deviceListState exposes this same mutable instance.
     */
    private val _scanState: MutableStateFlow<ScanDevicesFlow>

    val bluetoothWrapper: MzBluetoothWrapper
    /**
     * Holds the ids already in devices, so a device reported again is skipped by a set lookup
     * instead of a search of the list.
     */
    val deviceIds: Lazy<MutableSet<String>>

    val devices: Lazy<MutableList<ScanDeviceItem>>
    val statusCallback: ScanDeviceCallback
    val deviceListState: MutableStateFlow<ScanDevicesFlow>

    init {
        this._scanState = MutableStateFlow(ScanDevicesFlow(null))
        this.deviceListState = _scanState
        this.devices = lazy {
            mutableListOf()
        }
        this.deviceIds = lazy {
            mutableSetOf()
        }
        this.bluetoothWrapper = MzBluetoothWrapper.getInstance()
        this.statusCallback = ScanDeviceCallback(this)
    }

    override fun onCreate(owner: LifecycleOwner) {
        Log.i("TWS:ScanDeviceListViewModel", "onCreate: ")
        bluetoothWrapper.addStatusCallback(statusCallback)
    }

    /**
     * Removes the callback added in onCreate, so the shared wrapper no longer holds a reference to
     * this ViewModel.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        Log.i("TWS:ScanDeviceListViewModel", "onDestroy: ")
        bluetoothWrapper.removeStatusCallback(statusCallback)
    }

    fun stopScanning() {
        Log.i("TWS:ScanDeviceListViewModel", "stopScanning: ")
        bluetoothWrapper.stopScanning()
    }

    /**
     * Returns the live list, not a copy, so anything added here directly bypasses deviceIds.
     */
    fun deviceList(): MutableList<ScanDeviceItem> {
        return devices.value
    }

    // Adds devices not seen before and publishes the whole list
    fun updateDevices(list: List<MzfpDevice>?) {
        // A null list adds nothing but still publishes the current list. With deviceIds {A} and
        // input [A, B, B], only the first B is added, because its id enters the set inside the
        // same loop.
        if (list != null) {
            for (device in list) {
                if (deviceIds.value.contains(device.deviceId)) {
                    continue
                }
                val status = DeviceStatus.AVAILABLE
                deviceList().add(
                    ScanDeviceItem(
                        device.bluetoothDevice.name,
                        device.deviceId,
                        device.bluetoothDevice.address
                    )
                )
                deviceIds.value.add(device.deviceId)
            }
        }
        // toList() publishes a snapshot, so later additions don't change an event that was already
        // sent.
        emitDeviceList(DeviceDiscovered(deviceList().toList()))
    }

    /**
     * Hands the event to CoroutineStarter.launch with viewModelScope, so the emission work belongs
     * to this ViewModel's scope.
     */
    fun emitDeviceList(deviceDiscovered: ScanEvent) {
        CoroutineStarter.launch(
            viewModelScope,
            null,
            r_2(this, deviceDiscovered, null, 4),
            3
        )
    }

}
