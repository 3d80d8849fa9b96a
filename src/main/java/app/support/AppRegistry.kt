/*
 * Holds process-wide Bluetooth state in companion fields: a lazily created singleton, the latest
 * context, and lists of sockets, devices, states and listeners. getInstance must run before
 * indexOfDevice, because the lists stay null until the first call creates them. The instance side
 * hands out the equalizer and remote profile singletons, failing fast when those are not yet set,
 * and implements several library callback interfaces, most with empty bodies; the kind value picks
 * what toString returns.
 */
package app.support

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothSocket
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.util.Log

import androidx.preference.EditTextPreference
import androidx.preference.Preference

import com.bumptech.glide.load.Option
import com.bumptech.glide.util.pool.FactoryPools

import bluetooth.device.model.HmDevice

import com.bumptech.glide.manager.Lifecycle
import com.bumptech.glide.manager.LifecycleListener
import com.alnovia.spatial.SpatialViewListener
import com.meizu.earphone.R
import com.meizu.update.ViewUtils

import app.eq.EqualizerController
import app.eq.RemoteProfileManager

import java.io.File
import java.io.IOException
import java.lang.reflect.Method
import java.security.MessageDigest
import java.util.ArrayList
import java.util.HashMap
import java.util.UUID

/**
 * 集中保存蓝牙连接相关的全局状态与反射缓存，并实现若干回调接口。
 */
class AppRegistry(@JvmField val kind: Int) : Preference.SummaryProvider<Preference>, Option.CacheKeyUpdater<Any>, Lifecycle,
    FactoryPools.Factory<Any>, SpatialViewListener {

    /**
     * 单例、上下文、设备与连接列表以及类的方法缓存
     */
    companion object {

        /**
         * 单例对象
         */
        @Volatile
        @JvmField
        var instance: AppRegistry? = null

        /**
         * 最近一次传入的上下文
         */
        @JvmField
        var appContext: Context? = null

        /**
         * 按设备索引存放的蓝牙套接字列表
         */
        @JvmField
        var connectedSockets: ArrayList<BluetoothSocket?>? = null

        /**
         * 蓝牙设备列表
         */
        @JvmField
        var deviceList: ArrayList<HmDevice?>? = null

        /**
         * 按设备索引存放的状态列表
         */
        @JvmField
        var pendingStates: ArrayList<Any?>? = null

        @JvmField
        var listeners: ArrayList<Any?>? = null

        @JvmField
        var firstInstance: AppRegistry? = null

        @JvmField
        var secondInstance: AppRegistry? = null

        /**
         * APP [设备列表——索引获取]
         * 遍历设备列表查找与指定设备地址相同的项，找到则返回其在设备列表中的索引，未找到返回 10000
         *
         * @param device 连接的蓝牙设备
         * @return Int
         */
        @JvmStatic
        fun indexOfDevice(device: BluetoothDevice): Int {
            var i: Int = 0
            // deviceList!! throws NullPointerException if getInstance has not run, and the inner
            // !! throws if a null entry comes before the match.
            while (i < deviceList!!.size) {
                if (deviceList!![i]!!.mac == device.address) {
                    return i
                }
                ++i
            }
            // Not found is signalled by 10000 rather than -1, so callers must test for that value.
            return 10000
        }

        /**
         * 单例模式获取对象 + 初始化上下文
         */
        @JvmStatic
        fun getInstance(context: Context?): AppRegistry? {
            if (instance == null) {
                // Double-checked locking: the lock is taken only while no instance exists, and the
                // check is repeated inside so two racing callers create one instance.
                synchronized(AppRegistry::class.java) {
                    if (instance == null) {
                        instance = AppRegistry(0)
                        connectedSockets = ArrayList()
                        ArrayList<Any>()
                        deviceList = ArrayList()
                        pendingStates = ArrayList()
                        listeners = ArrayList()
                    }
                }
            }
            // 单例对象存储context，便于后续访问
            if (context != null) {
                // Every non-null context replaces the stored one, and a null argument keeps the
                // previous context.
                appContext = context
            }
            return instance
        }

    }

    /**
     * 获取已初始化的 EqualizerController 实例
     */
    @Synchronized
    fun getBase(): EqualizerController {
        val base = EqualizerController.instance
        if (base == null) {
            // Kotlin declares no checked exceptions, so Java callers are not forced to catch this
            // IllegalAccessException.
            throw IllegalAccessException("b has not been initialized!")
        }
        return base
    }

    /**
     * 获取已初始化的 RemoteProfileManager 实例
     */
    @Synchronized
    fun getProcessor(): RemoteProfileManager {
        val processor = RemoteProfileManager.instance
        if (processor == null) {
            throw IllegalAccessException("RemoteProfileProcessor has not been initialized!")
        }
        return processor
    }

    override fun provideSummary(preference: Preference): CharSequence? {
        val editTextPreference: EditTextPreference = preference as EditTextPreference
        val text: String? = editTextPreference.text
        // TextUtils.isEmpty covers both null and "", so unset or empty text shows the not_set
        // string while "abc" shows as "abc".
        return if (TextUtils.isEmpty(text)) editTextPreference.context.getString(R.string.not_set) else text
    }

    override fun addListener(listener: LifecycleListener) {
        // The listener is started at once and never stored, so removeListener has nothing to undo
        // and no stop is ever sent.
        listener.onStart()
    }

    override fun removeListener(listener: LifecycleListener) {
    }

    /**
     * Nothing is written to the digest, so this option never changes a cache key.
     */
    override fun update(keyBytes: ByteArray, value: Any, messageDigest: MessageDigest) {
    }

    override fun create(): Any {
        return ArrayList<Any>()
    }

    override fun onResourceLoadProgressUpdate(progress: Float) {
    }

    override fun onResourceLoadFailed(msg: String) {
    }

    override fun toString(): String {
        return when (kind) {
            // Only kind 20 yields this fixed text; the singleton uses kind 0 and gets the default
            // Object string.
            20 -> "OTADfuInfo{\nmVer='001'\nmBp=1}"
            else -> super.toString()
        }
    }
}
