/*
 * Android service that hands out one of two binders built in onCreate: the remote implementation
 * for clients binding with the remote-bind action, and the local binder for every other bind.
 */
package com.meizu.earphone.biz.devicecontrol

import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.meizu.earphone.biz.devicecontrol.remote.RemotePrefServiceImpl
import earphone.remotepref.RemotePrefBinder

class RemotePrefService : Service() {

    private lateinit var aidlBinder: RemotePrefServiceImpl
    private lateinit var localBinder: RemotePrefBinder

    override fun onBind(intent: Intent?): IBinder? {
        // A null intent or any other action falls through to the local binder.
        if ("com.meizu.earphone.ACTION_REMOTE_BIND" == intent?.action) {
            return aidlBinder
        }
        return localBinder
    }

    override fun onCreate() {
        super.onCreate()
        aidlBinder = RemotePrefServiceImpl(this)
        localBinder = RemotePrefBinder(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        aidlBinder.destroyBinder()
    }
}
