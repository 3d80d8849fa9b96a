/*
 * Bound Android service that exposes ITwsService so a client can query an earphone's connection
 * state and battery levels and start or stop its humming. Each binder method first checks
 * Bluetooth permission and returns without any callback when it is missing. Otherwise it checks
 * the connection through the shared MzBluetoothWrapper and reports the outcome to every registered
 * ITwsServiceCallback, so results come back only through callbacks, never as return values. Dead
 * client binders drop out of the callback list on their own. A status callback stays registered
 * with the wrapper from onCreate to onDestroy.
 */
package com.meizu.earphone.service

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import android.util.Log
import com.meizu.earphone.telvaza.mzbluetooth.MzBluetoothWrapper
import com.meizu.earphone.service.find.ITwsService
import com.meizu.earphone.service.find.ITwsServiceCallback
import earphone.util.PermissionChecks
import java.util.concurrent.CopyOnWriteArrayList

class TwsForFindService : Service() {
    companion object {
        private const val TAG = "TwsForFindService"
    }

    private val bluetooth = MzBluetoothWrapper.getInstance()
    /**
     * Built in DEFAULT_MODE, so it only logs ring changes and leaves stored device names
     * untouched.
     */
    private val statusCallback = TwsDeviceStatusCallback(TwsDeviceStatusCallback.DEFAULT_MODE)
    /**
     * Copy-on-write, so each loop below walks a snapshot while addCallback, removeCallback or a
     * death notification change the list from other binder threads.
     */
    private val callbacks = CopyOnWriteArrayList<ITwsServiceCallback>()

    private val binder = object : ITwsService.Stub() {
        override fun queryEarphoneStatus(deviceId: String) {
            Log.i(TAG, "queryEarphoneStatus: $deviceId")

            if (!PermissionChecks.hasBluetoothPermission(this@TwsForFindService)) {
                Log.i(TAG, "queryEarphoneStatus: failed. No bluetooth permission.")
                return
            }

            val connected = isDeviceConnected(this@TwsForFindService, deviceId)
            // One try wraps the whole loop, so if one callback throws, the callbacks after it in
            // the list are not notified for this query.
            try {
                // Status 0: not connected, 1: connected
                if (!connected) {
                    // The second argument is true in both branches; only the status value tells
                    // connected from not connected.
                    callbacks.forEach {
                        it.onEarphoneStatus(
                            deviceId, true, 0,
                            0, null
                        )
                    }
                } else {
                    callbacks.forEach {
                        it.onEarphoneStatus(
                            deviceId, true, 1,
                            0, null
                        )
                    }
                }
            } catch (t: Throwable) {
                Log.e(TAG, "call back failed.", t)
            }
        }

        override fun queryBatteryLevels(deviceId: String) {
            Log.i(TAG, "queryBatteryLevels $deviceId")

            if (!PermissionChecks.hasBluetoothPermission(this@TwsForFindService)) {
                Log.i(TAG, "queryBatteryLevels: failed. No bluetooth permission.")
                return
            }

            val connected = isDeviceConnected(this@TwsForFindService, deviceId)
            // A disconnected device is reported as a failure with code 10010, the fixed message
            // and all three levels at -1.
            if (!connected) {
                try {
                    for (cb in callbacks) {
                        cb.onBatteryLevels(
                            deviceId, false, 10010,
                            "设备未连接", -1.0f, -1.0f, -1.0f
                        )
                    }
                } catch (t: Throwable) {
                    Log.e(TAG, "call back failed.", t)
                }
            } else {
                // queryBattery may return null, and then all three levels stay at -1.
                val elecOfDevice = bluetooth.queryBattery(deviceId)
                // -1 marks a level as unknown; it is kept both for a missing result and for any
                // reading of 0 or below.
                var caseBattery = -1.0f
                var masterBattery = -1.0f
                var slaveBattery = -1.0f
                elecOfDevice?.let {
                    if (elecOfDevice.earphoneBox > 0) {
                        // Readings are divided by 100, so a box reading of 85 is reported as 0.85.
                        caseBattery = elecOfDevice.earphoneBox / 100.0f
                    }
                    // The left earphone is reported as the master level and the right earphone as
                    // the slave level.
                    if (elecOfDevice.leftEarphone > 0) {
                        masterBattery = elecOfDevice.leftEarphone / 100.0f
                    }
                    if (elecOfDevice.rightEarphone > 0) {
                        slaveBattery = elecOfDevice.rightEarphone / 100.0f
                    }
                }
                try {
                    for (cb in callbacks) {
                        cb.onBatteryLevels(
                            deviceId, true, 0,
                            null, caseBattery, masterBattery, slaveBattery
                        )
                    }
                } catch (t: Throwable) {
                    Log.e(TAG, "call back failed.", t)
                }
            }
        }

        override fun startHumming(deviceId: String) {
            Log.i(TAG, "startHumming. deviceId:$deviceId")

            if (!PermissionChecks.hasBluetoothPermission(this@TwsForFindService)) {
                Log.i(TAG, "startHumming: failed. No bluetooth permission.")
                return
            }

            val connected = isDeviceConnected(this@TwsForFindService, deviceId)
            if (!connected) {
                try {
                    for (cb in callbacks) {
                        cb.onStartHummingResult(
                            deviceId, false, 10010,
                            "设备未连接"
                        )
                    }
                } catch (t: Throwable) {
                    Log.e(TAG, "call back failed.", t)
                }
            } else {
                // A false result from the wrapper becomes code 10011 with the fixed message;
                // success sends code 0 and a null message.
                val result = bluetooth.startHumming(deviceId)
                val code = if (!result) 10011 else 0
                val message = if (!result) "执行失败" else null

                try {
                    for (cb in callbacks) {
                        cb.onStartHummingResult(deviceId, result, code, message)
                    }
                } catch (t: Throwable) {
                    Log.e(TAG, "call back failed.", t)
                }
            }
        }

        override fun stopHumming(deviceId: String) {
            Log.i(TAG, "stopHumming. deviceId: $deviceId")

            if (!PermissionChecks.hasBluetoothPermission(this@TwsForFindService)) {
                Log.i(TAG, "stopHumming: failed. No bluetooth permission.")
                return
            }

            val connected = isDeviceConnected(this@TwsForFindService, deviceId)
            if (!connected) {
                try {
                    for (cb in callbacks) {
                        cb.onStopHummingResult(
                            deviceId, false, 10010,
                            "设备未连接"
                        )
                    }
                } catch (t: Throwable) {
                    Log.e(TAG, "call back failed.", t)
                }
            } else {
                // Uses the same result-to-code mapping as startHumming.
                val result = bluetooth.stopHumming(deviceId)
                val code = if (!result) 10011 else 0
                val message = if (!result) "执行失败" else null
                try {
                    for (cb in callbacks) {
                        cb.onStopHummingResult(deviceId, result, code, message)
                    }
                } catch (t: Throwable) {
                    Log.e(TAG, "call back failed.", t)
                }
            }
        }

        override fun addCallback(callback: ITwsServiceCallback) {
            Log.i(TAG, "addCallback")

            // The death link is made before adding, so a client that dies later is removed from
            // the list. If the client is already dead, linkToDeath throws RemoteException and the
            // callback is never added. There is no duplicate check, so registering twice means two
            // notifications.
            callback.asBinder().linkToDeath({ callbacks.remove(callback) }, 0)
            callbacks.add(callback)
        }

        override fun removeCallback(callback: ITwsServiceCallback) {
            Log.i(TAG, "removeCallback")

            // Matches on the underlying binder rather than object identity, because a client's
            // callback can arrive as a different proxy object on each call; only the first match
            // is removed.
            callbacks.firstOrNull { it.asBinder() == callback.asBinder() }?.let { callbacks.remove(it) }
        }
    }

    override fun onBind(intent: Intent): IBinder {
        Log.i(TAG, "on onBind")
        return binder
    }

    override fun onCreate() {
        super.onCreate()
        Log.i(TAG, "on create")
        // Registered here and removed in onDestroy, so the wrapper holds this callback only while
        // the service exists.
        bluetooth.addDeviceFuncStatusCallback(statusCallback)
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.i(TAG, "onDestroy")
        bluetooth.removeDeviceFuncCallback(statusCallback)
    }

    private fun isDeviceConnected(context: Context, deviceId: String): Boolean {
        // The binder methods check permission before calling this, and this check repeats it.
        if (!PermissionChecks.hasBluetoothPermission(context)) {
            Log.i(TAG, "checkConnectionStatus: failed. No bluetooth permission.")
            return false
        }
        return bluetooth.isConnected(deviceId)
    }
}
