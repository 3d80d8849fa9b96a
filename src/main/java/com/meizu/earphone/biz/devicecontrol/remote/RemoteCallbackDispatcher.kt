/*
 * Relays Bluetooth connection and earphone status events from the wrapper's status callback to
 * every client in the service's RemoteCallbackList. Each override enters the service's scope with
 * `with` so that the member extension broadcastToAll can be called. It then calls the same-named
 * method on each remote callback with the arguments unchanged. The service owns the list, this
 * class keeps no state of its own, and initBtSdk registers it with the wrapper.
 */
package com.meizu.earphone.biz.devicecontrol.remote

import com.meizu.bluetooth.sdk.EarphoneWearingStatus
import com.meizu.bluetooth.sdk.MzfpDevice
import com.meizu.earphone.telvaza.model.AudioDevice
import com.meizu.earphone.telvaza.mzbluetooth.BluetoothConnectionStatusCallback

/**
 * The service builds this object in a field initialiser before its callbackList is assigned, so
 * the list must be read only when an event arrives and never in the constructor.
 */
class RemoteCallbackDispatcher(private val service: RemotePrefServiceImpl) :
    BluetoothConnectionStatusCallback {
    override fun serviceReady() {
        with(service) {
            // broadcastToAll runs the lambda once per registered client between beginBroadcast and
            // finishBroadcast. A RemoteException from one client is swallowed, so the rest still
            // get the event.
            callbackList.broadcastToAll {
                it.serviceReady()
            }
        }
    }

    override fun bluetoothOn() {
        with(service) {
            callbackList.broadcastToAll {
                it.bluetoothOn()
            }
        }

    }

    override fun bluetoothOff() {
        with(service) {
            callbackList.broadcastToAll {
                it.bluetoothOff()
            }
        }
    }

    override fun deviceConnecting(audioDevice: AudioDevice) {
        with(service) {
            callbackList.broadcastToAll {
                it.deviceConnecting(audioDevice)
            }
        }
    }

    override fun deviceConnectionSuccessful(audioDevice: AudioDevice) {
        with(service) {
            callbackList.broadcastToAll {
                it.deviceConnectionSuccessful(audioDevice)
            }
        }
    }

    override fun deviceConnectionFailed(deviceId: String) {
        with(service) {
            callbackList.broadcastToAll {
                it.deviceConnectionFailed(deviceId)
            }
        }
    }

    override fun deviceDisconnected(deviceId: String) {
        with(service) {
            callbackList.broadcastToAll {
                it.deviceDisconnected(deviceId)
            }
        }
    }

    override fun deviceDiscovered(foundDevice: AudioDevice) {
        with(service) {
            callbackList.broadcastToAll {
                it.deviceDiscovered(foundDevice)
            }
        }
    }

    /**
     * The list is nullable and is forwarded without a null check.
     */
    override fun foundDevicesUpdated(devices: List<MzfpDevice>?) {
        with(service) {
            callbackList.broadcastToAll {
                it.foundDevicesUpdated(devices)
            }
        }
    }

    override fun connectedDevicesUpdated(devices: List<MzfpDevice>?) {
        with(service) {
            // Connected device list changes are not forwarded to remote callbacks
            callbackList.broadcastToAll {
            }
        }
    }

    override fun onNoiseControlModeChanged(deviceId: String, mode: Int) {
        with(service) {
            callbackList.broadcastToAll {
                it.onNoiseControlModeChanged(deviceId, mode)
            }
        }
    }

    override fun onNoiseReductionModeChanged(deviceId: String, mode: Int) {
        with(service) {
            callbackList.broadcastToAll {
                it.onNoiseReductionModeChanged(deviceId, mode)
            }
        }
    }

    override fun earphoneWearingStatusChanged(deviceId: String, wearingStatus: EarphoneWearingStatus) {
        with(service) {
            callbackList.broadcastToAll {
                it.earphoneWearingStatusChanged(deviceId, wearingStatus)
            }
        }
    }
}
