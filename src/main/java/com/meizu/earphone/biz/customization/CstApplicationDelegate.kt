/*
 * Adds this object to the shared lifecycle list passed to injectAppLifecycle. The other three
 * lifecycle callbacks only write a log line under TAG.
 */
package com.meizu.earphone.biz.customization

import android.app.Application
import android.content.Context
import android.util.Log

import com.meizu.earphone.delegate.ApplicationDelegate
import com.meizu.earphone.delegate.IAppLife
import com.meizu.earphone.delegate.IModuleConfig

class CstApplicationDelegate  : IAppLife, IModuleConfig {
    companion object{
        private const val TAG = "CstApplicationDelegate"
    }
    override fun injectAppLifecycle(appLives: MutableList<IAppLife>) {
        Log.i(TAG, "injectAppLifecycle")
        // Nothing checks for an existing entry, so calling this twice with the same list adds this
        // object twice.
        appLives.add(this)
    }

    override fun attachBaseContext(
        context: Context,
        applicationDelegate: ApplicationDelegate
    ) {
        Log.i(TAG, "attachBaseContext")
    }

    override fun onApplicationCreate(application: Application) {
        Log.i(TAG, "onApplicationCreate")
    }

    override fun onApplicationTerminate() {

        Log.i(TAG, "onApplicationTerminate")
    }
}
