/*
 * Relays Application lifecycle calls to IAppLife entries that manifest-declared modules supply.
 * attachBaseContext fills the shared list and must run first; onCreate and onTerminate then walk
 * it in insertion order.
 */
package com.meizu.earphone.delegate

import android.app.Application
import android.content.Context

/**
 * Application的代理类，负责[IAppLife]的分发
 */
class ApplicationDelegate {
    /**
     * load the [IModuleConfig] that user defined
     */
    private var mModuleList: List<IModuleConfig>? = null
    private val mAppLifeList = ArrayList<IAppLife>()

    fun attachBaseContext(baseContext: Context) {
        val parse = ManifestParser(baseContext)
        mModuleList = parse.parse()
        // Every module appends to one list, so callbacks follow module parse order.
        for (i in mModuleList!!) {
            i.injectAppLifecycle(mAppLifeList)
        }
        for (appLife in mAppLifeList) {
            appLife.attachBaseContext(baseContext, this)
        }
    }

    fun onCreate(application: Application) {
        for (appLife in mAppLifeList) {
            appLife.onApplicationCreate(application)
        }
    }

    fun onTerminate() {
        for (appLife in mAppLifeList) {
            appLife.onApplicationTerminate()
        }
    }
}
