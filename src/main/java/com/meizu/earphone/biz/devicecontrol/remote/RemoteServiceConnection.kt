package com.meizu.earphone.biz.devicecontrol.remote

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.Handler
import android.os.IBinder
import android.os.Looper

class RemoteServiceConnection(val state: ConnectionState, val deviceId: String) : ServiceConnection {

    override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
        val iRemotePrefService = IRemotePrefService.Stub.asInterface(binder)
        state.prefService = iRemotePrefService
        // Registered before initBtSdk so events raised during SDK setup reach this client.
        iRemotePrefService.registerCallback(state.callback)
        iRemotePrefService.initBtSdk(deviceId)
        // The status model is pulled only while the UI state is active and the id is not blank.
        // initBtSdk posts the SDK setup to the main looper, so the pull is posted after it.
        Handler(Looper.getMainLooper()).post {
            if (state.isActive && deviceId.isNotBlank()) {
                val model = iRemotePrefService.generateStateModel(deviceId)
                state.plugin.updateStatusModel2(model)
            }
        }
    }

    override fun onServiceDisconnected(name: ComponentName?) {
        state.prefService = null
    }
}
