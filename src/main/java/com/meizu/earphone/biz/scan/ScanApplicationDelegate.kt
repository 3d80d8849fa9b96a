/*
 * Registers nothing for the scan module: each application lifecycle hook and injectAppLifecycle
 * only write an info log tagged with this class's fully qualified name.
 */
package com.meizu.earphone.biz.scan

import android.app.Application
import android.content.Context
import android.util.Log

import com.meizu.earphone.delegate.ApplicationDelegate
import com.meizu.earphone.delegate.IAppLife
import com.meizu.earphone.delegate.IModuleConfig

class ScanApplicationDelegate : IAppLife, IModuleConfig {

    companion object {
        private val className:String = ScanApplicationDelegate::class.java.name
    }

    override fun attachBaseContext(context: Context, applicationDelegate: ApplicationDelegate) {
        Log.i(className, "attachBaseContext")
    }

    override fun onApplicationCreate(application: Application) {
        Log.i(className, "onApplicationCreate")
    }

    override fun onApplicationTerminate() {
        Log.i(className, "onApplicationTerminate")
    }

    /**
     * The passed list is left unchanged, so this module adds no lifecycle observers.
     */
    override fun injectAppLifecycle(appLives: MutableList<IAppLife>)  {
        Log.i(className, "injectAppLifecycle")
    }
}
