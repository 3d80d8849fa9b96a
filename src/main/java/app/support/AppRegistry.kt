package app.support

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothSocket
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.util.Log

import androidx.fragment.app.y0_2
import androidx.lifecycle.p_2
import androidx.preference.EditTextPreference
import androidx.preference.Preference

import app.callback.DataCallback
import app.callback.EventCallback
import app.connection.ConnectionRequest
import app.engine.ResourceHolder
import app.gif.FrameLoader
import app.gif.GifImage
import app.install.InstallListener
import app.load.EncodeOptions
import app.load.FileEncoder
import app.load.KeyUpdater
import app.navigation.BackStackEntry
import app.navigation.Destination
import app.navigation.EntryStoreProvider
import app.owner.FragmentOwner
import app.pool.PoolFactory
import app.reflect.ClassCache
import app.util.BufferUtils

import bluetooth.device.model.HmDevice

import com.bumptech.glide.manager.Lifecycle
import com.bumptech.glide.manager.LifecycleListener
import com.bumptech.glide.manager.i_2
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
class AppRegistry(@JvmField val kind: Int) : Preference.SummaryProvider<Preference>, KeyUpdater, Lifecycle, i_2,
    InstallListener, DataCallback, EventCallback, PoolFactory, FileEncoder, SpatialViewListener {

    /**
     * The owner and host are not used. Every instance built this way gets kind 10, which toString
     * treats like any other kind that is not 20.
     */
    constructor(owner: FragmentOwner?, fragmentHost: y0_2?) : this(10)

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
         * 待处理任务请求列表
         */
        @JvmField
        var pendingRequests: ArrayList<ConnectionRequest?>? = null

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

        // This list is created together with the other lists on the first getInstance call and
        // stays null until then.
        @JvmField
        var listeners: ArrayList<Any?>? = null

        /**
         * 类及其方法的缓存
         */
        @JvmField
        var classCache: HashMap<String, ClassCache>? = null

        @JvmField
        var firstInstance: AppRegistry? = null

        @JvmField
        var secondInstance: AppRegistry? = null

        /**
         * 获取类的成员方法【Function】
         *
         * @param clazz 类的对象
         * @param methodName 方法名称
         * @param params 方法参数
         * @return Method
         */
        @JvmStatic
        @Throws(NoSuchMethodException::class)
        fun getCachedMethod(clazz: Class<*>, methodName: String, vararg params: Class<*>): Method? {

            // classCache must already be assigned, because getInstance does not create it and the
            // !! throws otherwise. A class that cannot be loaded is only logged, and the method
            // then returns null.
            if (classCache!![clazz.name] == null) {
                try {
                    loadClassCached(clazz.name)
                } catch (e: ClassNotFoundException) {
                    e.printStackTrace()
                }
            }
            val cache = classCache!![clazz.name] ?: return null
            // The cache key is the name followed by each parameter's toString. For example, "read"
            // with String and int gives "readclass java.lang.Stringint". Only methods declared on
            // this class are found, not inherited ones.
            var id = methodName
            for (param in params) {
                id += param.toString()
            }
            var method = cache.methods[id] as Method?
            if (method == null) {
                method = clazz.getDeclaredMethod(methodName, *params)
                cache.methods.put(id, method)
            }
            return method
        }

        /**
         * 获取类的公开 get 方法【Get Function】
         *
         * @param clazz 类的对象
         * @param params 方法参数
         * @return Method
         */
        @JvmStatic
        fun getCachedGetMethod(clazz: Class<*>, vararg params: Class<*>): Method? {
            if (classCache!![clazz.name] == null) {
                try {
                    loadClassCached(clazz.name)
                } catch (e: ClassNotFoundException) {
                    e.printStackTrace()
                }
            }
            val cache = classCache!![clazz.name] ?: return null
            // This uses the same key scheme with the fixed prefix "get". getMethod searches public
            // methods, inherited ones included.
            var id = "get"
            for (param in params) {
                id += param.toString()
            }
            var method = cache.methods[id] as Method?
            if (method == null) {
                method = clazz.getMethod("get", *params)
                cache.methods.put(id, method)
            }
            return method
        }

        // 将库名映射为平台相关的库文件名
        @JvmStatic
        fun toLibraryFileName(libBaseName: String): String {
            // "libfoo.so" is returned unchanged. "foo" becomes "libfoo.so" on Android, while
            // "libfoo" becomes "liblibfoo.so".
            if (libBaseName.startsWith("lib") && libBaseName.endsWith(".so")) return libBaseName// 已经是 libXXX.so 形式的文件名
            return System.mapLibraryName(libBaseName)
        }

        /**
         * 以缓存形式来查找所需类
         */
        @JvmStatic
        fun loadClassCached(key: String): Class<*> {
            // The Class and its method map are cached together under the class name. A
            // ClassNotFoundException from forName leaves the cache untouched.
            val cache = classCache!![key]
            if (cache != null) {
                return cache.clazz
            }

            val clazz = Class.forName(key)
            val cache_new: ClassCache = ClassCache(clazz)
            classCache!!.put(key, cache_new)
            return clazz
        }

        @JvmStatic
        fun createEntry(
            context: Context?,
            destination: Destination,
            bundle: Bundle?,
            hostLifecycleState: p_2,
            storeProvider: EntryStoreProvider?
        ): BackStackEntry {
            // Each entry gets a fresh random UUID string as its id, so entries for the same
            // destination still have distinct ids.
            return BackStackEntry(
                context, destination, bundle, hostLifecycleState, storeProvider,
                UUID.randomUUID().toString(), null
            )
        }

        /**
         * APP [设备列表——索引获取]
         * 遍历设备列表查找与指定设备地址相同的项，找到则返回其在设备列表中的索引，未找到返回 10000
         *
         * @param device 连接的蓝牙设备
         * @return Int
         */
        @JvmStatic
        fun indexOfDevice(device: BluetoothDevice): Int {
            // Addresses are compared as exact strings, so letter case must match, and every list
            // element must be non-null. Callers test list sizes against the result, so the 10000
            // sentinel fails those checks for any list shorter than 10000.
            var i: Int = 0
            while (i < deviceList!!.size) {
                if (deviceList!![i]!!.mac == device.address) {
                    return i
                }
                ++i
            }
            return 10000
        }

        /**
         * 单例模式获取对象 + 初始化上下文
         */
        @JvmStatic
        fun getInstance(context: Context?): AppRegistry? {
            // This is double-checked locking. Because instance is volatile, the second check sees
            // a completed assignment. The lists are created once, inside the lock, together with
            // the instance.
            if (instance == null) {
                synchronized(AppRegistry::class.java) {
                    if (instance == null) {
                        instance = AppRegistry(0)
                        connectedSockets = ArrayList()
                        ArrayList<Any>()
                        pendingRequests = ArrayList()
                        deviceList = ArrayList()
                        pendingStates = ArrayList()
                        listeners = ArrayList()
                    }
                }
            }
            // 单例对象存储context，便于后续访问
            if (context != null) {
                // The context is replaced on every non-null call, even after creation, so the
                // latest one wins. A null argument keeps the previous one.
                appContext = context
            }
            return instance
        }

    }

    /**
     * 检查当前设备的连接状态
     */
    fun checkConnectionState(request: ConnectionRequest?): Int {
        // Returns 2 for a null request and on a normal pass, and 1 when device or payload is
        // missing. It needs an appContext whose Bluetooth adapter is non-null.
        val previousState: Int = 2
        if (request == null) {
            return previousState
        }
        if (request.device == null || request.payload == null) {
            return 1
        }

        val connectedDevice: HmDevice = request.device!!
        val deviceAddress = connectedDevice.mac
        val bluetoothDevice =
            ViewUtils.getBluetoothAdapter(appContext)!!.getRemoteDevice(deviceAddress)
        if (pendingRequests!!.size > indexOfDevice(bluetoothDevice)) {
            val pendingRequest: ConnectionRequest? = pendingRequests!![indexOfDevice(bluetoothDevice)]
        }
        val requestDevice: HmDevice = request.device!!
        // 请求类型为 3 时，检查请求的设备是否在设备列表中
        var found = false
        // Only a type 3 request can set found. For other types the loop scans without effect.
        for (d in deviceList!!) {
            if (request.type == 3 && requestDevice.mac == d!!.mac) {
                found = true
                break
            }
        }
        if (found
            && (if (connectedSockets!!.size <= indexOfDevice(bluetoothDevice)) null
            else connectedSockets!![indexOfDevice(bluetoothDevice)]) != null
            && pendingStates!!.size > indexOfDevice(bluetoothDevice)
            && pendingStates!![indexOfDevice(bluetoothDevice)] != null
        ) {
            throw ClassCastException()
        }
        return previousState
    }

    /**
     * 获取已初始化的 EqualizerController 实例
     */
    @Synchronized
    fun getBase(): EqualizerController {
        // Throws IllegalAccessException until EqualizerController.instance is assigned. The lock
        // is this object only.
        val base = EqualizerController.instance
        if (base == null) {
            throw IllegalAccessException("b has not been initialized!")
        }
        return base
    }

    /**
     * 获取已初始化的 RemoteProfileManager 实例
     */
    @Synchronized
    fun getProcessor(): RemoteProfileManager {
        // The same rule applies to RemoteProfileManager.instance.
        val processor = RemoteProfileManager.instance
        if (processor == null) {
            throw IllegalAccessException("RemoteProfileProcessor has not been initialized!")
        }
        return processor
    }

    override fun provideSummary(preference: Preference): CharSequence? {
        val editTextPreference: Preference = preference as EditTextPreference
        return if (TextUtils.isEmpty(null)) editTextPreference.context.getString(R.string.not_set) else null
    }

    override fun addListener(listener: LifecycleListener) {
        // The listener is started at once and not stored, so removeListener has nothing to undo.
        listener.onStart()
    }

    override fun removeListener(listener: LifecycleListener) {
    }

    override fun update(keyBytes: ByteArray, value: Any?, messageDigest: MessageDigest) {
    }

    /**
     * Returns a new empty list on each call.
     */
    override fun create(): Any {
        return ArrayList<Any>()
    }

    override fun getEncodeStrategy(options: EncodeOptions): Int {
        return 1
    }

    override fun encode(data: Any, file: File, options: EncodeOptions): Boolean {
        // A ClassCastException from unexpected data is not caught. Only an IOException yields
        // false.
        val image = (data as ResourceHolder<*>).get() as GifImage
        try {
            // asReadOnlyBuffer has its own position, so writing the file does not move the
            // decoder's buffer.
            BufferUtils.toFile((image.state.frameLoader as FrameLoader).decoder.data.asReadOnlyBuffer(), file)
            return true
        } catch (e: IOException) {
            // The warning is logged only when the GifEncoder tag allows WARN. false is returned
            // either way.
            if (Log.isLoggable("GifEncoder", Log.WARN)) {
                Log.w("GifEncoder", "Failed to encode GIF drawable data", e)
            }
            return false
        }
    }

    override fun onDiagnosticCompressed() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }

    /**
     * Codes not listed, such as 9, log an empty message at debug level.
     */
    override fun onResultCode(code: Int, o: Any?) {
        var msg: String = ""
        when (code) {
            1 -> msg = "RESULT_INSTALL_SUCCESS"
            2 -> msg = "RESULT_ALREADY_INSTALLED"
            3 -> msg = "RESULT_UNSUPPORTED_ART_VERSION"
            4 -> msg = "RESULT_NOT_WRITABLE"
            5 -> msg = "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            6 -> msg = "RESULT_BASELINE_PROFILE_NOT_FOUND"
            7 -> msg = "RESULT_IO_EXCEPTION"
            8 -> msg = "RESULT_PARSE_EXCEPTION"
            10 -> msg = "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            11 -> msg = "RESULT_DELETE_SKIP_FILE_SUCCESS"
        }
        when (code) {
            // For codes 6 to 8, o must be a Throwable or null, otherwise the cast throws.
            6, 7, 8 -> Log.e("ProfileInstaller", msg, o as Throwable?)
            else -> Log.d("ProfileInstaller", msg)
        }
    }

    override fun onResourceLoadProgressUpdate(progress: Float) {
    }

    override fun onResourceLoadFailed(msg: String) {
    }

    override fun toString(): String {
        return when (kind) {
            // Only kind 20 gives this fixed text. Any other kind uses the default form.
            20 -> "OTADfuInfo{\nmVer='001'\nmBp=1}"
            else -> super.toString()
        }
    }
}
