/*
 * Starts app-wide services in a fixed order when the process starts, and tears some of them down
 * on termination. attachBaseContext creates the delegate, and onCreate uses it after Bluetooth,
 * the device store, the cache manager and the mode mapper are prepared. The router is started
 * next, then the policy SDK receives a map of local HTML asset URLs.
 */
package com.meizu.earphone

import android.app.Application
import android.content.Context
import android.util.Log
import app.audio.store.EarphoneDeviceStore
import app.callbacks.CacheManager
import app.keymap.ModeMapperManager
import app.utils.AppUtils
import com.alibaba.android.arouter.launcher.ARouter
import com.meizu.earphone.telvaza.mzbluetooth.MzBluetoothWrapper
import com.meizu.earphone.delegate.ApplicationDelegate
import com.meizu.flyme.policy.sdk.PolicySdk
import ai.AiMode
import java.util.HashMap

class BaseApplication : Application() {

    /**
     * Set in attachBaseContext, which runs before onCreate and onTerminate; reading it earlier
     * throws UninitializedPropertyAccessException.
     */
    lateinit var applicationDelegate: ApplicationDelegate

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        applicationDelegate = ApplicationDelegate().apply {
            attachBaseContext(base)
        }
    }

    override fun onCreate() {
        super.onCreate()
        Log.i("TWS:BaseApplication", "onCreate and init something.")

        //初始化 mzbluetooth服务
        MzBluetoothWrapper.create(applicationContext).also {
            MzBluetoothWrapper.getInstance().prepareBluetooth()
        }

        //初始化 设备列表的store
        Log.i("TWS:EarphoneDeviceStore", "prepare")
        // The path is assigned before initialize() so it is already in place when the store
        // initialises.
        EarphoneDeviceStore.filesDirPath = applicationContext.filesDir.canonicalPath
        EarphoneDeviceStore.initialize()

        //初始化缓存管理类
        AppUtils.mzAuthenticator = CacheManager(applicationContext)

        //初始化mode映射map缓存
        ModeMapperManager.refreshAll(AiMode.LIVE_AI, applicationContext)

        // Runs after the Bluetooth, store, cache and mode setup above and before the router is
        // started.
        applicationDelegate.onCreate(this)

        //arouter框架 例如模块之间的跳转
        ARouter.openDebug()
        ARouter.openLog()
        ARouter.init(this)

        // micode stays 0, so every asset name ends in _0, for example pp_0.html.
        var micode = 0
        Log.i("TWS:BaseApplication", "modeUseOf:$micode")

        //政策协议页面地址
        val usePolicy = "file:////android_asset/picl_$micode.html"
        val useProtocol = "file:////android_asset/pp_$micode.html"
        val personalPolicy = "file:////android_asset/pcpi_$micode.html"
        val userRight = "file:////android_asset/up_$micode.html"
        val findPrivacyPolicy = "file:////android_asset/find_pp_$micode.html"
        // The keys picl, pp, pcpi, up and findpp each map to one of the asset URLs above.
        val urlMap = HashMap<String, String>()
        urlMap["picl"] = usePolicy
        urlMap["pp"] = useProtocol
        urlMap["pcpi"] = personalPolicy
        urlMap["up"] = userRight
        urlMap["findpp"] = findPrivacyPolicy

        val versionName = "100.12.22"
        Log.i("TWS:SystemUtil", "get version name: $versionName")

        PolicySdk.initSDK(
            this,
            "YOUR_POLICY_APP_ID",
            "YOUR_POLICY_APP_KEY",
            versionName,
            urlMap
        )
    }

    /**
     * Android calls onTerminate only in emulated process environments, so on real devices this
     * teardown does not run.
     */
    override fun onTerminate() {
        super.onTerminate()
        androidx.activity.u(androidx.activity.w("BaseApplication", "tag", "onTerminate", "msg", "TWS:"), "BaseApplication", "onTerminate")
        applicationDelegate.onTerminate()
        MzBluetoothWrapper.getInstance().destroy()
        ARouter.getInstance().destroy()
    }
}
