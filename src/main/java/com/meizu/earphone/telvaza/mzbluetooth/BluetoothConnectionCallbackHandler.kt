/*
 * Relays Bluetooth status events from one source to many registered listeners, and delivers each
 * on the main thread. The class implements the listener interface itself, so a producer can treat
 * it as a single callback. Each override loops over statusCallbacks and posts one Runnable per
 * listener through mainHandler. That runnable calls a companion notify helper, which invokes the
 * matching listener method. The arguments are captured when the event is dispatched and are
 * delivered later, once the main looper runs the posted runnable.
 */
package com.meizu.earphone.telvaza.mzbluetooth

import android.os.Handler
import android.os.Looper
import android.util.ArraySet
import com.meizu.bluetooth.sdk.EarphoneWearingStatus
import com.meizu.bluetooth.sdk.MzfpDevice
import com.meizu.earphone.telvaza.model.AudioDevice

class BluetoothConnectionCallbackHandler : BluetoothConnectionStatusCallback {

    /**
     * Holds the registered listeners without duplicates; ArraySet compares by equals and hashCode,
     * so two equal listener objects count as one entry.
     */
    private val statusCallbacks = ArraySet<BluetoothConnectionStatusCallback>()
    /**
     * Bound to the main looper, so posted runnables run on the UI thread whichever thread raised
     * the event.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    // Every registered callback is notified on the main thread.
    private fun executeCallback(callback: Runnable) {
        // post only queues the runnable and returns at once, so listeners run after the override
        // has finished, in the order the runnables were posted.
        mainHandler.post(callback)
    }

    /**
     * A listener that is already present is left as it is, so adding it twice still gives one
     * notification per event.
     */
    fun add(callback: BluetoothConnectionStatusCallback) {
        if (!statusCallbacks.contains(callback)) {
            statusCallbacks.add(callback)
        }
    }

    /**
     * Each listener gets its own posted runnable; with three listeners, one call queues three
     * separate messages on the main thread.
     */
    override fun bluetoothOff() {
        statusCallbacks.forEach {
            executeCallback(Runnable { notifyBluetoothOff(it) })
        }
    }

    override fun bluetoothOn() {
        statusCallbacks.forEach {
            executeCallback(Runnable { notifyBluetoothOn(it) })
        }
    }

    /**
     * The same list reference, which may be null, is passed to every listener when its runnable
     * runs.
     */
    override fun connectedDevicesUpdated(devices: List<MzfpDevice>?) {
        statusCallbacks.forEach {
            executeCallback(Runnable {
                notifyConnectedDevicesUpdated(
                    it,
                    devices
                )
            })
        }
    }

    /**
     * The AudioDevice object is passed through unchanged; listeners receive the same instance.
     */
    override fun deviceConnecting(audioDevice: AudioDevice) {
        statusCallbacks.forEach {
            executeCallback(Runnable {
                notifyDeviceConnecting(
                    it,
                    audioDevice
                )
            })
        }
    }

    /**
     * Only the device id reaches listeners on failure, not an AudioDevice.
     */
    override fun deviceConnectionFailed(deviceId: String) {
        statusCallbacks.forEach {
            executeCallback(Runnable {
                notifyDeviceConnectionFailed(
                    it,
                    deviceId
                )
            })
        }
    }

    override fun deviceConnectionSuccessful(audioDevice: AudioDevice) {
        statusCallbacks.forEach {
            executeCallback(Runnable {
                notifyDeviceConnectionSuccessful(
                    it,
                    audioDevice
                )
            })
        }
    }

    override fun deviceDisconnected(deviceId: String) {
        statusCallbacks.forEach {
            executeCallback(Runnable {
                notifyDeviceDisconnected(
                    it,
                    deviceId
                )
            })
        }
    }

    override fun deviceDiscovered(foundDevice: AudioDevice) {
        statusCallbacks.forEach {
            executeCallback(Runnable {
                notifyDeviceDiscovered(
                    it,
                    foundDevice
                )
            })
        }
    }

    /**
     * Both the id and the wearing status are captured together, so each listener receives the pair
     * exactly as it was at dispatch time.
     */
    override fun earphoneWearingStatusChanged(
        deviceId: String,
        wearingStatus: EarphoneWearingStatus
    ) {
        statusCallbacks.forEach {
            executeCallback(
                Runnable {
                    notifyEarphoneWearingStatusChanged(
                        it,
                        deviceId,
                        wearingStatus
                    )
                })
        }
    }

    override fun foundDevicesUpdated(devices: List<MzfpDevice>?) {
        statusCallbacks.forEach {
            executeCallback(Runnable {
                notifyFoundDevicesUpdated(
                    it,
                    devices
                )
            })
        }
    }

    /**
     * The raw Int mode is passed through unchanged; a listener that does not override this method
     * runs the interface's default instead.
     */
    override fun onNoiseControlModeChanged(deviceId: String, noiseControlMode: Int) {
        statusCallbacks.forEach {
            executeCallback(
                Runnable {
                    notifyNoiseControlModeChanged(
                        it,
                        deviceId,
                        noiseControlMode
                    )
                })
        }
    }

    /**
     * This follows the same path as the noise control override, but targets the reduction mode
     * method.
     */
    override fun onNoiseReductionModeChanged(deviceId: String, noiseReductionMode: Int) {
        statusCallbacks.forEach {
            executeCallback(
                Runnable {
                    notifyNoiseReductionModeChanged(
                        it,
                        deviceId,
                        noiseReductionMode
                    )
                })
        }
    }

    /**
     * Removal affects only events dispatched after it; runnables already posted for this listener
     * still run, because each one captured the listener.
     */
    fun remove(callback: BluetoothConnectionStatusCallback) {
        statusCallbacks.remove(callback)
    }

    /**
     * This follows the same one-runnable-per-listener fan-out as the other overrides, written on a
     * single line.
     */
    override fun serviceReady() {
        statusCallbacks.forEach { executeCallback(Runnable { notifyServiceReady(it) }) }
    }

    /**
     * Holds one static helper for each interface method; each helper forwards its arguments
     * unchanged to the matching method on the given listener.
     */
    companion object {

        fun notifyServiceReady(callback: BluetoothConnectionStatusCallback) =
            callback.serviceReady()

        fun notifyBluetoothOn(callback: BluetoothConnectionStatusCallback) =
            callback.bluetoothOn()

        fun notifyBluetoothOff(callback: BluetoothConnectionStatusCallback) =
            callback.bluetoothOff()

        fun notifyDeviceDisconnected(callback: BluetoothConnectionStatusCallback, deviceId: String) =
            callback.deviceDisconnected(deviceId)

        fun notifyDeviceDiscovered(
            callback: BluetoothConnectionStatusCallback,
            foundDevice: AudioDevice
        ) =
            callback.deviceDiscovered(foundDevice)

        fun notifyDeviceConnecting(
            callback: BluetoothConnectionStatusCallback,
            audioDevice: AudioDevice
        ) =
            callback.deviceConnecting(audioDevice)

        fun notifyDeviceConnectionSuccessful(
            callback: BluetoothConnectionStatusCallback,
            audioDevice: AudioDevice
        ) =
            callback.deviceConnectionSuccessful(audioDevice)

        fun notifyDeviceConnectionFailed(
            callback: BluetoothConnectionStatusCallback,
            deviceId: String
        ) =
            callback.deviceConnectionFailed(deviceId)

        fun notifyEarphoneWearingStatusChanged(
            callback: BluetoothConnectionStatusCallback,
            deviceId: String,
            wearingStatus: EarphoneWearingStatus
        ) =
            callback.earphoneWearingStatusChanged(deviceId, wearingStatus)

        fun notifyNoiseControlModeChanged(
            callback: BluetoothConnectionStatusCallback,
            deviceId: String,
            noiseControlMode: Int
        ) =
            callback.onNoiseControlModeChanged(deviceId, noiseControlMode)

        fun notifyNoiseReductionModeChanged(
            callback: BluetoothConnectionStatusCallback,
            deviceId: String,
            noiseReductionMode: Int
        ) =
            callback.onNoiseReductionModeChanged(deviceId, noiseReductionMode)

        fun notifyConnectedDevicesUpdated(
            callback: BluetoothConnectionStatusCallback,
            devices: List<MzfpDevice>?
        ) =
            callback.connectedDevicesUpdated(devices)

        fun notifyFoundDevicesUpdated(
            callback: BluetoothConnectionStatusCallback,
            devices: List<MzfpDevice>?
        ) =
            callback.foundDevicesUpdated(devices)
    }
}
