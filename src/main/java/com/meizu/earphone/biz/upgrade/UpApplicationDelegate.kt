/*
 * Adds this object to the app lifecycle list it is handed, so it gets the later lifecycle
 * callbacks; each callback here, including injectAppLifecycle, only writes its own name to the log
 * under TAG.
 */
package com.meizu.earphone.biz.upgrade

import android.app.Application
import android.content.Context
import android.util.Log

import com.meizu.earphone.delegate.ApplicationDelegate
import com.meizu.earphone.delegate.IAppLife
import com.meizu.earphone.delegate.IModuleConfig

class UpApplicationDelegate: IAppLife, IModuleConfig {
    companion object {
        val TAG = UpApplicationDelegate::class.java.simpleName
    }

    override fun attachBaseContext(context: Context, applicationDelegate: ApplicationDelegate) {
        Log.i(TAG, "attachBaseContext")
    }

    override fun injectAppLifecycle(appLives: MutableList<IAppLife>) {
        Log.i(TAG, "injectAppLifecycle")
        // Only this call has an effect; the other overrides in this class just log.
        appLives.add(this)
    }

    override fun onApplicationCreate(application: Application) {
        Log.i(TAG, "onApplicationCreate")
    }

    override fun onApplicationTerminate() {
        Log.i(TAG, "onApplicationTerminate")
    }
}
