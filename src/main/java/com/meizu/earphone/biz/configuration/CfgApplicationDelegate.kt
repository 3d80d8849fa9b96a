/*
 * Registers this module's application lifecycle hooks. injectAppLifecycle adds this same instance
 * to the caller's list, and the hooks attachBaseContext, onApplicationCreate and
 * onApplicationTerminate then only write a log line under logTag.
 */
package com.meizu.earphone.biz.configuration

import android.app.Application
import android.content.Context
import android.util.Log

import com.meizu.earphone.delegate.ApplicationDelegate
import com.meizu.earphone.delegate.IAppLife
import com.meizu.earphone.delegate.IModuleConfig

class CfgApplicationDelegate : IAppLife, IModuleConfig {

    override fun attachBaseContext(context: Context, applicationDelegate: ApplicationDelegate) {
        Log.i(logTag, "attachBaseContext")
    }

    override fun onApplicationCreate(application: Application) {
        Log.i(logTag, "onApplicationCreate")
    }

    override fun onApplicationTerminate() {
        Log.i(logTag, "onApplicationTerminate")
    }

    override fun injectAppLifecycle(appLives: MutableList<IAppLife>) {
        Log.i(logTag, "injectAppLifecycle")
        // No duplicate check is made, so calling this twice puts the same instance in the list
        // twice.
        appLives.add(this)
    }

    companion object {
        const val logTag = "CfgApplicationDelegate"
    }
}
