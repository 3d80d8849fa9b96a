/*
 * Acts as a single MzDeviceFunctionStatusCallback that relays each notification to every
 * registered callback, posting the delivery to the main thread so listeners run there whichever
 * thread reported the change.
 */
package com.meizu.earphone.telvaza.mzbluetooth

import android.os.Handler
import android.os.Looper
import android.util.ArraySet

class MzDeviceFunctionStatusCallbackHandler : MzDeviceFunctionStatusCallback {
    /**
     * A set, so adding the same callback twice still delivers each notice to it once.
     */
    private val statusCallbacks: MutableSet<MzDeviceFunctionStatusCallback> = ArraySet()
    private val mainHandler = Handler(Looper.getMainLooper())

    private fun executeCallback(
        callback: Runnable
    ) {
        // post returns at once and the set is read only when the runnable runs, so a callback
        // added or removed before then is affected by that notice.
        mainHandler.post(callback)
    }

    fun add(callback: MzDeviceFunctionStatusCallback) {
        statusCallbacks.add(callback)
    }

    override fun onDeviceNameChanged(deviceId: String, deviceName: String?) {
        executeCallback {
            statusCallbacks.forEach {
                it.onDeviceNameChanged(deviceId, deviceName)
            }
        }
    }

    override fun onRingStatusChanged(deviceId: String, ring: Boolean) {
        executeCallback {
            statusCallbacks.forEach {
                it.onRingStatusChanged(deviceId, ring)
            }
        }
    }

    fun remove(callback: MzDeviceFunctionStatusCallback) {
        statusCallbacks.remove(callback)
    }
}
