package com.meizu.earphone.biz.devicecontrol.remote

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.RemoteException
import android.util.Log
import com.meizu.earphone.biz.devicecontrol.RemotePrefService

/**
 * The tile plug-in's client of RemotePrefService: binds it with the remote-bind action from the
 * system UI's context, and holds the bound service while the panel is shown.
 */
class ConnectionState(
    val context: Context,
    val callback: IBluetoothConnectionStatusCallback,
    val plugin: TWSDevicePlugin
) {
    var prefService: IRemotePrefService? = null
    var serviceConnection: RemoteServiceConnection? = null
    /** Set when a connection event arrived before the service was bound. */
    var pendingConnect = false
    /** True once a panel has asked for the service, so state pulled from it has views to go to. */
    var isActive = false

    fun bindRemoteService() {
        isActive = true
        // The system UI's context belongs to another package, so the service is named in full.
        val intent = Intent("com.meizu.earphone.ACTION_REMOTE_BIND")
        intent.component = ComponentName("com.meizu.earphone", RemotePrefService::class.java.name)
        context.bindService(intent, serviceConnection!!, Context.BIND_AUTO_CREATE)
    }

    fun setNoiseControlMode(deviceId: String, mode: Int) {
        try {
            prefService?.setAncSwitch(deviceId, mode)
        } catch (e: RemoteException) {
            Log.e(TAG, "setNoiseControlMode error", e)
        }
    }

    /** Pulls the device's state model and shows it; nothing happens before the service is bound. */
    fun queryState(deviceId: String?) {
        val service = prefService ?: return
        if (deviceId.isNullOrBlank()) {
            return
        }
        try {
            service.generateStateModel(deviceId)?.let { plugin.updateStatusModel2(it) }
        } catch (e: RemoteException) {
            Log.e(TAG, "queryState error", e)
        }
    }

    companion object {
        private const val TAG = "ConnectionState"
    }
}
