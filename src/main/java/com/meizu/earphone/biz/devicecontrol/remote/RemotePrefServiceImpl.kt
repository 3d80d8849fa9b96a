/*
 * Binder service that lets other processes read and write a private SharedPreferences file and
 * drive the shared MzBluetoothWrapper singleton for connection, status and noise control. Clients
 * register a callback and then call initBtSdk, which on the main thread prepares the wrapper,
 * hooks in this service's RemoteCallbackDispatcher and connects the device. From then on, wrapper
 * events fan out through callbackList to every registered client. callbackList is the only state
 * shared with the dispatcher. The wrapper is destroyed when the last client unregisters.
 */
package com.meizu.earphone.biz.devicecontrol.remote

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.os.Handler
import android.os.IInterface
import android.os.Looper
import android.os.RemoteCallbackList
import android.os.RemoteException
import android.util.Log

import androidx.core.content.edit

import com.meizu.bluetooth.sdk.MzfpDevice
import com.meizu.earphone.telvaza.model.AudioDevice
import com.meizu.earphone.telvaza.model.AudioFunctionModel
import com.meizu.earphone.telvaza.model.AudioFunctionStatusModel
import com.meizu.earphone.telvaza.mzbluetooth.MzBluetoothWrapper

import util.AppUtils

class RemotePrefServiceImpl(private val mContext: Context) : IRemotePrefService.Stub() {
    private val mPrefs: SharedPreferences =
        mContext.getSharedPreferences("mPrefs", Context.MODE_PRIVATE)
    private val bcmCallback: RemoteCallbackDispatcher = RemoteCallbackDispatcher(this)

    companion object {
        private const val TAG = "RemotePrefServiceImpl"

    }

    /**
     * Public so the dispatcher can reach it. RemoteCallbackList keys clients by binder and drops a
     * client when its process dies.
     */
    val callbackList = RemoteCallbackList<IBluetoothConnectionStatusCallback>()

    /**
     * An inline member extension, so callers need this service in scope. beginBroadcast snapshots
     * the registered callbacks and returns their count. The finally block makes sure
     * finishBroadcast always follows, because another beginBroadcast before it throws
     * IllegalStateException.
     */
    inline fun <T : IInterface> RemoteCallbackList<T>.broadcastToAll(action: (T) -> Unit) {
        val count = beginBroadcast()
        try {
            for (i in 0 until count) {
                // The try sits inside the loop, so one failing client does not stop delivery to
                // later indexes.
                try {
                    val item = getBroadcastItem(i)
                    if (item != null) {
                        action(item)
                    } else {
                        Log.w("Broadcast", "Callback at index $i is not of the expected type T")
                    }
                } catch (e: RemoteException) {
                    // Skip callbacks whose remote call failed
                }
            }
        } finally {
            finishBroadcast()
        }
    }

    /**
     * getString throws ClassCastException if the key holds a value that is not a String.
     */
    override fun getPreferenceValue(key: String?, defaultValue: String?): String? {
        return mPrefs.getString(key, defaultValue)
    }

    override fun setPreferenceValue(key: String?, value: String?) {
        // The androidx edit helper applies by default, which updates memory at once and writes to
        // disk in the background. putString with a null value removes the key.
        mPrefs.edit {
            putString(key, value)
        }
    }

    /**
     * Copies each entry by its runtime type. A string set becomes a String array, so {a, b}
     * reaches the client as [a, b] in the set's iteration order. Any other type is logged and left
     * out of the bundle.
     */
    override fun getAllPreferences(): Bundle? {
        val bundle = Bundle()
        val allPrefs = mPrefs.all
        for ((key, value) in allPrefs) {
            when (value) {
                is String -> bundle.putString(key, value)
                is Int -> bundle.putInt(key, value)
                is Long -> bundle.putLong(key, value)
                is Float -> bundle.putFloat(key, value)
                is Boolean -> bundle.putBoolean(key, value)
                is MutableSet<*> -> bundle.putStringArray(key, (value as MutableSet<String?>).toTypedArray())

                else -> Log.w(TAG, "Unsupported type for key: $key")
            }
        }
        return bundle
    }


    override fun connectToDevice(deviceId: String): Boolean {
        Log.d(TAG, "connectToDevice() called with: deviceId = $deviceId")
        return MzBluetoothWrapper.getInstance().connectToDevice(deviceId)
    }

    override fun disconnectDevice(deviceId: String): Boolean {
        return MzBluetoothWrapper.getInstance().disconnectDevice(deviceId)
    }

    /**
     * Returns null when the wrapper has no cached device for the id. Otherwise it refreshes the
     * cached device's status from the SDK and overwrites three fields with live wrapper queries.
     * connected is set before audioFunctionModel so that the model is built from the fresh value.
     */
    override fun generateStateModel(deviceId: String): AudioFunctionStatusModel? {
        val cacheDevice = MzBluetoothWrapper.getInstance().getCacheDevice(deviceId)
        cacheDevice?.let{
            MzBluetoothWrapper.getInstance().readStatusModelFromMeizuSDK(cacheDevice)
            cacheDevice.functionStatus.apply {
                connected = MzBluetoothWrapper.getInstance().isConnected(deviceId)
                wearingStatus = MzBluetoothWrapper.getInstance().queryWearingStatus(deviceId)
                audioFunctionModel = AudioFunctionModel(connected)
            }
        }
        return cacheDevice?.functionStatus
    }

    /**
     * A null or empty id means the wrapper's current device. Any other id is a cache lookup that
     * can return null.
     */
    override fun getCurrDevice(deviceId: String?): AudioDevice? {
        if (deviceId.isNullOrEmpty()) {
            return  MzBluetoothWrapper.getInstance().currentAudioDevice
        }
        return MzBluetoothWrapper.getInstance().getCacheDevice(deviceId)
    }

    override fun getMzfpDevices(): List<MzfpDevice> {
        return MzBluetoothWrapper.getInstance().getConnectedDevice()
    }

    /**
     * Returns at once while the setup runs later on the main looper. Callers that need its effects
     * must post after it, as the connection code does.
     */
    override fun initBtSdk(deviceId: String) {
        // Set up the SDK on the main thread
        Handler(Looper.getMainLooper()).post {
            AppUtils.initialize(mContext)
            val wrapper = MzBluetoothWrapper.getInstance()
            wrapper.prepare()
            // Registered before the connect, so a device that is already connected is reported to
            // the clients too.
            wrapper.addStatusCallback(bcmCallback)
            wrapper.directConnectDevice(deviceId)
            wrapper.updateEarphoneInfo()
        }
    }

    /**
     * After kill, every callback is unregistered and later register calls fail.
     */
    fun destroyBinder() {
        callbackList.kill()
    }


    /**
     * A null callback is ignored. Registering the same binder again replaces its entry rather than
     * adding a second one.
     */
    override fun registerCallback(callback: IBluetoothConnectionStatusCallback?) {
        callback?.let {
            callbackList.register(it)
        }
    }

    /**
     * unregister returns false for a callback that is not registered, so a stray call cannot
     * destroy the wrapper.
     */
    override fun unregisterCallback(callback: IBluetoothConnectionStatusCallback?) {
        callback?.let {
            // Destroys the shared wrapper only once the last registered client has gone.
            if (callbackList.unregister(it) && callbackList.registeredCallbackCount == 0) {
                MzBluetoothWrapper.getInstance().destroy()
            }
        }
    }

    override fun setAncSwitch(deviceId: String, switchMode: Int) {
        MzBluetoothWrapper.getInstance().setAncSwitch(deviceId, switchMode)
    }

}
