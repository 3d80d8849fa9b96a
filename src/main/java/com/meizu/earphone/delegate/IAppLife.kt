package com.meizu.earphone.delegate

import android.app.Application
import android.content.Context

/**
 * ApplicationDelegate calls each method once per lifecycle, in registration order.
 */
interface IAppLife {

    /**
     * Application attachBaseContext
     *
     * @param base [Context]
     */
    fun attachBaseContext(base: Context, applicationDelegate: ApplicationDelegate)

    /**
     * Application onCreate
     *
     * @param application [Application]
     */
    fun onApplicationCreate(application: Application)


    fun onApplicationTerminate()
}
