/*
 * Wraps the Mz Bluetooth SDK in one process-wide object that tracks earphone connection state,
 * keeps per-device status current and passes SDK events on to registered listeners. Setup runs in
 * three steps. create makes the single instance, prepareBluetooth reads the adapter and registers
 * a receiver for adapter on/off broadcasts, and prepare binds the SDK service. Once the service is
 * bound, its callback registers MzBluetoothSDKCallback and sets isReady. Connection events are
 * posted to the main looper and go through handleConnectedStateChanged, which updates
 * mConnectionStateMap, the current and last device, and the per-device MzAspenService cache
 * guarded by lock. Most MzDeviceFunction methods forward one SDK call and log its result, while
 * the SDK change callbacks write into the cached device's functionStatus and signal its
 * deviceState.
 */
package com.meizu.earphone.telvaza.mzbluetooth

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Handler
import android.os.Looper
import android.util.Log

import androidx.lifecycle.MutableLiveData

import ai.AiMode
import app.audio.store.EarphoneDeviceStore
import app.device.model.MZDeviceConnectionInfo
import earphone.util.PermissionChecks

import com.telvaza.aspen.IDeviceService
import com.meizu.bluetooth.sdk.DeviceBuzzerRingState
import com.meizu.bluetooth.sdk.EarphoneWearingStatus
import com.meizu.bluetooth.sdk.ElectricityOfDevice
import com.meizu.bluetooth.sdk.FunctionOfShortcut
import com.meizu.bluetooth.sdk.MzBluetoothCallBackBase
import com.meizu.bluetooth.sdk.MzBluetoothManager
import com.meizu.bluetooth.sdk.MzOtaCallback
import com.meizu.bluetooth.sdk.MzfpDevice
import com.meizu.bluetooth.sdk.ServiceCallback
import com.meizu.earphone.telvaza.model.AudioDevice

import java.util.concurrent.locks.ReentrantLock

import kotlin.concurrent.withLock
import kotlin.jvm.JvmStatic

/**
 * The constructor is private, so the only instance comes from create and is read back through
 * instance or getInstance, both of which throw until create has run.
 */
class MzBluetoothWrapper private constructor(private val context: Context) : MzBluetoothFunction,
    MzDeviceFunction {
    companion object {
        const val TAG = "MzBluetoothWrapper"

        /**
         * Holds the only instance. create fills it once and nothing in this class clears it, so
         * destroy leaves it set.
         */
        @SuppressLint("StaticFieldLeak") // Allow static reference to context
        private var singleton: MzBluetoothWrapper? = null

        /**
         * Throws IllegalStateException on a second call, so it must run exactly once and before
         * anything reads instance.
         */
        fun create(context: Context) {
            if (singleton != null) throw IllegalStateException("Not allowed to initialize more than once")
            singleton = MzBluetoothWrapper(context)
        }

        @JvmStatic
        val instance: MzBluetoothWrapper
            /**
             * Throws instead of returning null when create has not run yet, so callers never need
             * a null check.
             */
            @JvmName("instance") @Synchronized get() {
                return singleton
                    ?: throw IllegalStateException("MzBluetoothWrapper Not created!")
            }

        /**
         * Java-style accessor that returns the same object as the instance property.
         */
        @JvmStatic
        fun getInstance(): MzBluetoothWrapper = instance

        // The bodies the wrapper and its SDK callback post to the main looper, for the runnables
        // (WrapperTextRunnable, WrapperNumberTextRunnable) that carry them.
        @JvmStatic fun markConnecting(wrapper: MzBluetoothWrapper, deviceId: String) =
            wrapper.handleConnectedStateChanged(deviceId, BluetoothProfile.STATE_CONNECTING)
        /**
         * Each helper runs its body directly on the thread that calls it; any posting to the main
         * looper happens in the runnable that carries it.
         */
        @JvmStatic fun markDisconnected(wrapper: MzBluetoothWrapper, deviceId: String) =
            wrapper.handleConnectedStateChanged(deviceId, BluetoothProfile.STATE_DISCONNECTED)
        @JvmStatic fun postConnectedStateChanged(state: Int, wrapper: MzBluetoothWrapper, deviceId: String) =
            wrapper.handleConnectedStateChanged(deviceId, state)
        @JvmStatic fun postMzServiceStateChanged(state: Int, wrapper: MzBluetoothWrapper, deviceId: String) {
            // Only state 0 triggers a reread, the same value onMzServiceStateChanged checks; an id
            // that neither cache knows is skipped silently.
            if (state == 0) wrapper.getCacheDevice(deviceId)?.let { wrapper.readStatusModelFromMeizuSDK(it) }
        }
        @JvmStatic fun postNoiseControlModeChanged(mode: Int, wrapper: MzBluetoothWrapper, deviceId: String) =
            wrapper.callbackHandler.onNoiseControlModeChanged(deviceId, mode)
        @JvmStatic fun postNoiseReductionModeChanged(mode: Int, wrapper: MzBluetoothWrapper, deviceId: String) =
            wrapper.callbackHandler.onNoiseReductionModeChanged(deviceId, mode)
        /**
         * Both telvaza helpers only retry aspen setup, which still does nothing unless the SDK
         * reports the telvaza service ready for the id.
         */
        @JvmStatic fun postTelvazaModelIdChanged(wrapper: MzBluetoothWrapper, deviceId: String) =
            wrapper.initAspenServiceFor(deviceId)
        @JvmStatic fun postTelvazaServiceStateChanged(wrapper: MzBluetoothWrapper, deviceId: String) =
            wrapper.initAspenServiceFor(deviceId)
    }

    /**
     * Set by prepare once connectService has been requested, and cleared by cleanService and
     * destroy. It stops prepare from binding twice and lets cleanService ignore calls when nothing
     * was bound.
     */
    private var hasInited: Boolean = false

    private var bluetoothManager: BluetoothManager? = null
    private var bluetoothAdapter: BluetoothAdapter? = null
    /**
     * Adapter state seeded by prepareBluetooth and updated by the broadcast receiver;
     * isBluetoothOn reads it only while no adapter has been obtained.
     */
    private var bluetoothON = false

    /**
     * Holds no value until the first bind, becomes true when the SDK service connects and false
     * when it disconnects.
     */
    var isReady = MutableLiveData<Boolean>()

    private val mzBluetoothManager = MzBluetoothManager.getInstance(context)

    /**
     * Both methods use LiveData.setValue, which throws off the main thread, so this callback
     * relies on the SDK invoking it on the main thread.
     */
    private val mMzServiceCallback = object : ServiceCallback {
        override fun onConnected() {
            // The SDK callback is registered only here, so no device events reach
            // mMzBluetoothCallback until the service has bound.
            Log.i("TWS:$TAG", "MzSdk service connected success. Register callback result:" + mzBluetoothManager.registerCallback(context.packageName, mMzBluetoothCallback))
            isReady.value = true

            // Listeners hear serviceReady only after isReady is already true, so they can read it
            // from inside the callback.
            statusCallbacks.serviceReady()
        }

        override fun onDisconnected() {
            // Unregisters before flipping isReady, so no device events arrive once observers see
            // false.
            mzBluetoothManager.unRegisterCallback(mMzBluetoothCallback)

            Log.i("TWS:$TAG", "MzSdk service disconnected.")
            isReady.value = false
        }
    }
    /**
     * Declared after mMzServiceCallback but read only inside onConnected, by which time
     * construction has finished and it is set.
     */
    private val mMzBluetoothCallback = MzBluetoothSDKCallback()

    /**
     * Keeps one MzAspenService per device id. Every access goes through getAspenService,
     * removeAspenService or a lock block, because onTelvazaDataReceived reads it on the SDK
     * callback's thread while setup runs on the main looper.
     */
    private val aspenServiceCache = HashMap<String, MzAspenService>()
    /**
     * Set on CONNECTED and by directConnectDevice, and cleared only when that same id truly
     * disconnects; a failed connect leaves it as it was.
     */
    private var _currentAudioDevice: AudioDevice? = null
    /**
     * Replaced only on CONNECTED and never cleared, so it still names the last connected device
     * after a disconnect.
     */
    private var _lastAudioDevice: AudioDevice? = null
    val currentAudioDevice: AudioDevice?
        get() {
            return _currentAudioDevice
        }
    val lastAudioDevice: AudioDevice?
        get() {
            return _lastAudioDevice
        }
    /**
     * Set only by directConnectDevice and never cleared here. Once set, it filters events for
     * other ids in handleConnectedStateChanged and decides currentType.
     */
    private var _userSelectedDeviceId: String? = null

    /**
     * Local flag; startScanning and stopScanning use it to skip redundant SDK calls.
     */
    private var isScanning: Boolean = false

    val deviceService: IDeviceService?
        get() = MzAspenService.getDeviceService()


    /**
     * Last state written per id by setMzConnectionState; an id missing from the map reads as
     * STATE_DISCONNECTED in getConnectionState.
     */
    private val mConnectionStateMap = mutableMapOf<String, MZDeviceConnectionInfo>()
    /**
     * Filled only by onScanResult and searched first by getCacheDevice. Nothing here removes
     * entries, so earlier scan results stay visible across scans.
     */
    private val foundDevices = mutableListOf<AudioDevice>()

    /**
     * Uses the local state map rather than the SDK, so it is false whenever there is no current
     * device or its last recorded state is anything but CONNECTED.
     */
    val isConnected: Boolean
        get() = currentAudioDevice?.let {
            getConnectionState(it.deviceId) == BluetoothProfile.STATE_CONNECTED
        } ?: false

    /**
     * The SDK's answer is authoritative. If the SDK says connected while the local record does
     * not, this runs the CONNECTED handling itself so listeners and the current device catch up,
     * then returns the SDK value either way.
     */
    override fun isConnected(deviceId: String): Boolean {
        val result = mzBluetoothManager.isDeviceConnected(deviceId)
        val connectRecord = mConnectionStateMap[deviceId]
        val isConnected = connectRecord != null && connectRecord.connectionState == BluetoothProfile.STATE_CONNECTED

        // 添加状态同步逻辑
        if (result && !isConnected) {
            handleConnectedStateChanged(deviceId, BluetoothProfile.STATE_CONNECTED)
        }
        
        Log.i("TWS:$TAG", "$deviceId isConnected. result:$result")
        return result
    }

    private val callbackHandler = BluetoothConnectionCallbackHandler()
    /**
     * Both names point to one handler object: statusCallbacks is how the connection logic notifies
     * it, and add/remove go through callbackHandler.
     */
    private val statusCallbacks: BluetoothConnectionStatusCallback = callbackHandler


    private val deviceFuncCallbackHandler = MzDeviceFunctionStatusCallbackHandler()

    /**
     * Same object as deviceFuncCallbackHandler under a second name; the SDK callbacks notify
     * through this one.
     */
    private val deviceFuncStatusCallback: MzDeviceFunctionStatusCallbackHandler = deviceFuncCallbackHandler

    /**
     * Used to move SDK connection and list events onto the main thread, so
     * handleConnectedStateChanged and the listeners run on one thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Guards aspenServiceCache only; connection state and the device lists are not covered by it.
     */
    private val lock = ReentrantLock()

    /**
     * prepareBluetooth must have run first, because Context.unregisterReceiver throws for a
     * receiver that was never registered. Unlike cleanService, this also unregisters the SDK
     * callback and does not check hasInited.
     */
    fun destroy() {
        Log.i("TWS:$TAG", "destroy")
        context.unregisterReceiver(broadcastReceiver)

        mzBluetoothManager.disconnectService()
        mzBluetoothManager.unRegisterCallback(mMzBluetoothCallback)

        hasInited = false
    }

    /**
     * The !! calls assume the system returns a BluetoothManager with an adapter. The receiver
     * registered here later calls cleanService and prepare as the adapter turns off and on.
     */
    fun prepareBluetooth() {
        bluetoothManager =
            context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
        bluetoothAdapter = bluetoothManager!!.adapter
        Log.d("TWS:$TAG", "Got bluetooth adapter")

        bluetoothON = bluetoothAdapter!!.isEnabled

        val filter = IntentFilter()
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED)
        context.registerReceiver(broadcastReceiver, filter)
    }

    /**
     * Returns early without setting hasInited when permissions are missing, so a later call, for
     * example from the STATE_ON broadcast, can retry. hasInited becomes true whatever
     * connectService returns.
     */
    fun prepare() {
        if (hasInited) {
            Log.w("TWS:$TAG", "cannot prepare more than once!")
            return
        }
        if (!PermissionChecks.hasRequiredPermissions(context)) {
            Log.w("TWS:$TAG", "cannot prepare, no permissions")
            return
        }

        val result = mzBluetoothManager.connectService(mMzServiceCallback)
        Log.d("TWS:$TAG", "Connect MZSdk service. Result:$result ")

        hasInited = true
    }

    /**
     * Does nothing unless prepare has run. Unlike destroy, it does not call unRegisterCallback
     * itself and leaves the broadcast receiver registered, so STATE_ON can call prepare again.
     */
    fun cleanService() {
        if (!hasInited) {
            Log.w("TWS:$TAG", "clean service ignore!")
            return
        }
        mzBluetoothManager.disconnectService()

        Log.d("TWS:$TAG", "Disconnect MZSdk service. Result:${Unit} ")
        hasInited = false
    }

    /**
     * A repeated call returns true without asking the SDK again. isScanning takes the SDK's
     * result, so a failed start leaves it false and the next call retries.
     */
    override fun startScanning(): Boolean {
        if(isScanning) {
            Log.i("TWS:$TAG", "Ignore start scan device.")
            return true
        }

        isScanning = mzBluetoothManager.startScan()
        Log.i("TWS:$TAG", "start scan device...... Result:$isScanning")

        return isScanning
    }

    /**
     * The flag is cleared before the SDK call, so a failed stop still reads as not scanning and
     * the next start asks the SDK again.
     */
    override fun stopScanning(): Boolean {
        if(!isScanning) return true

        isScanning = false
        Log.i("TWS:$TAG", "stop scan device.")
        return mzBluetoothManager.stopScan()
    }

    /**
     * Stops any scan first, then posts CONNECTING before asking the SDK to connect.
     */
    override fun connectToDevice(deviceId: String): Boolean {
        Log.i("TWS:$TAG", "Start connect to deviceId.$deviceId")
        stopScanning()

        mainHandler.post { handleConnectedStateChanged(deviceId, BluetoothProfile.STATE_CONNECTING) }

        val result = mzBluetoothManager.connect(deviceId)
        Log.i("TWS:$TAG", "Connect to deviceId.$deviceId, result:$result")
        // The DISCONNECTED post queues behind CONNECTING, so handleConnectedStateChanged sees
        // CONNECTING first and reports deviceConnectionFailed instead of deviceDisconnected.
        // Example: connect("A") returns false, the map goes from CONNECTING to DISCONNECTED, and
        // listeners get deviceConnectionFailed("A").
        if (!result) {
            mainHandler.post { handleConnectedStateChanged(deviceId, BluetoothProfile.STATE_DISCONNECTED) }
        }

        return result
    }

    /**
     * Records the id as user-selected, which from then on filters other ids' events while the
     * activity is in the foreground.
     */
    override fun directConnectDevice(deviceId: String): AudioDevice? {
        Log.i("TWS:$TAG", "directConnectDevice deviceId.$deviceId")
        _userSelectedDeviceId = deviceId

        val isDeviceConnected = mzBluetoothManager.isDeviceConnected(deviceId)
        // Here the CONNECTED handling runs synchronously and the id equals the selected one, so it
        // passes the filter and sets currentAudioDevice before the !! below. Status is then read
        // again and aspen setup retried.
        if(isDeviceConnected) {
            Log.i("TWS:$TAG", "directConnectDevice deviceId:$deviceId Connected case. ")
            handleConnectedStateChanged(deviceId, BluetoothProfile.STATE_CONNECTED)
            val device = currentAudioDevice
            device!!.run {
                readStatusModelFromMeizuSDK(this)
            }

            Log.i("TWS:$TAG", "Check telvaza service if ready. ")
            initAspenServiceFor(deviceId)

            return device
        } else {
            Log.i("TWS:$TAG", "directConnectDevice deviceId:$deviceId Not connect case. ")
            _currentAudioDevice = createAudioDeviceFromSdk(deviceId)
            return currentAudioDevice
        }
    }

    /**
     * Only asks the SDK. Local state changes later, when the SDK reports DISCONNECTED through
     * onConnectedStateChanged.
     */
    override fun disconnectDevice(deviceId: String): Boolean {
        val result = mzBluetoothManager.disConnect(deviceId)
        Log.i("TWS:$TAG", "disconnect deviceId.$deviceId result:$result")
        return result
    }

    /**
     * Looks in scan results first, then in EarphoneDeviceStore, and returns null when neither
     * knows the id. The SDK change callbacks write into the object this returns.
     */
    override fun getCacheDevice(deviceId: String): AudioDevice? {
        var device: AudioDevice? = foundDevices.firstOrNull { it.deviceId == deviceId }
        if (device == null) {
            Log.i(TAG, "getCacheDevice from cached: $device")
            Log.i("TWS:EarphoneDeviceStore", "getCachedDevice: $deviceId")
            device = EarphoneDeviceStore.findDevice(deviceId)
        }

        Log.i(
            TAG,
            "getCacheDevice end: $device , d:${System.identityHashCode(device)} st:${System.identityHashCode(device?.functionStatus)}"
        )
        return device
    }

    /**
     * The result is not cached here. Only the CONNECTED branch adds it to EarphoneDeviceStore, so
     * in other paths a later getCacheDevice may not find it.
     */
    private fun createAudioDeviceFromSdk(deviceId: String): AudioDevice {
        val modelId = mzBluetoothManager.getDeviceModelId(deviceId)
        val deviceAddress = mzBluetoothManager.getDeviceAddress(deviceId)
        val deviceName = mzBluetoothManager.getDeviceName(deviceId)

        Log.i("TWS:$TAG", "createAudioDeviceFromSdk deviceId:$deviceId. ,modelId:$modelId ,deviceAddress:$deviceAddress,deviceName:$deviceName")
        return AudioDevice(
            deviceId,
            mzBluetoothManager.getDeviceModelId(deviceId),
            mzBluetoothManager.getDeviceAddress(deviceId),
            mzBluetoothManager.getDeviceName(deviceId),
            0,
            TransportType.BLE,
            true,
            false,
            null,
            null
        )
    }

    /**
     * Returns null when no service was set up for the id or it was removed on disconnect.
     */
    private fun getAspenService(deviceId: String): MzAspenService? {
        lock.withLock {
            val result = aspenServiceCache[deviceId]
            Log.i("MzBluetoothWrapper", "getAspenService: return $result")
            return result
        }
    }

    private fun removeAspenService(deviceId: String) {
        lock.withLock {
            aspenServiceCache.remove(deviceId)
        }
        Log.i("MzBluetoothWrapper", "removeAspenService: deviceId:$deviceId, cache:$aspenServiceCache")
    }

    /**
     * Runs on the main looper for SDK events, but connectToDevice, directConnectDevice and
     * isConnected can also call it. Each branch reads the previous state before
     * setMzConnectionState overwrites it, and sets the current device and aspen service before
     * listeners are told. DISCONNECTING only logs and leaves the map unchanged.
     */
    private fun handleConnectedStateChanged(deviceId: String, state: Int) {
        Log.i("TWS:$TAG", "handleConnectedStateChanged: deviceId:$deviceId, state:$state")
        // While a user-selected id exists, events for other ids are dropped only when
        // ActivityForegroundChecker says the activity is in the foreground; otherwise they pass
        // and can replace the current device.
        if(_userSelectedDeviceId != null && deviceId != _userSelectedDeviceId) {
            val isTWSActivityForeground = ActivityForegroundChecker.isActivityInForeground(context)
            Log.i("TWS:$TAG", "handleConnectedStateChanged ignored: userSelectedDeviceId:$_userSelectedDeviceId, deviceId:$deviceId, state:$state isTWSActivityForeground $isTWSActivityForeground")
            if(isTWSActivityForeground) return
        }

        if (BluetoothProfile.STATE_DISCONNECTED == state) {
            // A repeated DISCONNECTED is dropped so listeners hear one disconnect per connection;
            // an id with no record passes and is handled as a real disconnect.
            if (mConnectionStateMap[deviceId] != null && mConnectionStateMap[deviceId]!!.connectionState == BluetoothProfile.STATE_DISCONNECTED) {
                Log.i("TWS:$TAG", "Ignore state changed: STATE_DISCONNECTED. origin:${mConnectionStateMap[deviceId]}, new:  $deviceId")
                return
            }

            val originState = mConnectionStateMap[deviceId]?.connectionState
            setMzConnectionState(deviceId, state)

            // CONNECTING followed by DISCONNECTED counts as a failed attempt: listeners get
            // deviceConnectionFailed, and the current device and aspen service stay as they were.
            // From CONNECTED, DISCONNECTING or no record, the current device is cleared if it
            // matches and the aspen service is torn down.
            if (originState != null && originState == BluetoothProfile.STATE_CONNECTING) {
                Log.i("TWS:$TAG", "Connection failed.  $deviceId")
                statusCallbacks.deviceConnectionFailed(deviceId)
            } else {
                if (_currentAudioDevice?.deviceId == deviceId) {
                    _currentAudioDevice = null
                    Log.i("TWS:$TAG", "Set _currentAudioDevice be nil")
                }

                cleanAspenService(deviceId)

                Log.i("TWS:$TAG", "Connection state is DISCONNECTED $deviceId")
                statusCallbacks.deviceDisconnected(deviceId)
            }
        } else if (BluetoothProfile.STATE_CONNECTING == state) {
            // The CONNECTING branch neither stores a newly built device nor makes it current.
            val device = getCacheDevice(deviceId) ?: run {
                createAudioDeviceFromSdk(deviceId)
            }
            // The state is stored before the check below, so if that check turns into CONNECTED
            // handling, it overwrites this record.
            setMzConnectionState(deviceId, state)

            // isConnected asks the SDK. If the SDK already reports connected, that call runs the
            // CONNECTED branch from inside this one, so listeners get deviceConnectionSuccessful
            // instead of deviceConnecting.
            if (isConnected(device.deviceId)) {
                Log.i("TWS:$TAG", "Connection state is CONNECTED $deviceId. Ignore to changed to CONNECTING.")
            } else {
                Log.i("TWS:$TAG", "Connection state is CONNECTING $deviceId")
                statusCallbacks.deviceConnecting(device)
            }

        } else if (BluetoothProfile.STATE_CONNECTED == state) {
            // A device unknown to both caches is built from SDK data and added to the store, so
            // later getCacheDevice calls and the change callbacks find it.
            val device = getCacheDevice(deviceId) ?: run {
                createAudioDeviceFromSdk(deviceId).also {
                    EarphoneDeviceStore.addConnectedDevice(it)
                }
            }
            // Status is read before the state is stored and listeners are told, so
            // deviceConnectionSuccessful receivers see a filled functionStatus.
            readStatusModelFromMeizuSDK(device)

            setMzConnectionState(deviceId, state)
            Log.i("TWS:$TAG", "Connection state is CONNECTED")

            _currentAudioDevice = device
            // Also published through AudioDevice's shared currentDevice, which code outside this
            // wrapper can read.
            AudioDevice.currentDevice = device
            Log.d("AudioDevice", "Saved $device as latest saved headphone")
            _lastAudioDevice = _currentAudioDevice

            // The aspen service is set up before deviceConnectionSuccessful, so listeners can
            // reach it at once. This holds only if the SDK reports telvaza ready; otherwise the
            // service appears later through onTelvazaServiceStateChanged or
            // onTelvazaModelIdChanged.
            initAspenServiceFor(deviceId)

            Log.i("TWS:$TAG", "Connection state is CONNECTED . userSelected:$_userSelectedDeviceId deviceId:$deviceId, modelId:${_currentAudioDevice!!.modelName}")
            statusCallbacks.deviceConnectionSuccessful(_currentAudioDevice!!)
        } else if (BluetoothProfile.STATE_DISCONNECTING == state) {
            Log.i("TWS:$TAG", "Connection state is DISCONNECTING $deviceId")
        }
    }

    /**
     * Does nothing unless the SDK reports the telvaza service ready for this device. It can run
     * several times per connection (CONNECTED handling, directConnectDevice, both telvaza
     * callbacks). Each run reuses the cached service and calls onConnect on it again.
     */
    private fun initAspenServiceFor(deviceId: String) {
        // Readiness comes from the SDK each time, so a call that arrives too early leaves nothing
        // behind and a later telvaza callback retries.
        val isReady = mzBluetoothManager.isTelvazaServiceReady(deviceId)
        if (isReady) {
            var deviceService: MzAspenService? = getAspenService(deviceId)
            if (deviceService == null) {
                deviceService = MzAspenService(deviceId, this)
                Log.i("TWS:$TAG", "create new aspen service success. service:$deviceService")
            } else {
                Log.i("TWS:$TAG", "Get aspen service from cache. service:$deviceService")
            }

            // Writing back a service found in the cache leaves the map unchanged; it still holds
            // one entry per id.
            lock.withLock {
                aspenServiceCache[deviceId] = deviceService
            }
            // onConnect runs outside the lock, so data callbacks can already find the service in
            // the cache before it returns.
            deviceService.onConnect()

            Log.i("TWS:$TAG", "init aspen service success. ")

        } else {
            Log.i("TWS:$TAG", "init aspen service failed. Sdk telvaza service not ready")
        }
    }

    /**
     * onDisconnect runs before the entry is removed; an id without a service is a no-op.
     */
    private fun cleanAspenService(deviceId: String) {
        val deviceService = getAspenService(deviceId)
        Log.i("TWS:$TAG", "clean aspen service $deviceId, service:$deviceService")

        if (deviceService != null) {
            deviceService.onDisconnect()
            removeAspenService(deviceId)
            Log.i("TWS:$TAG", "remove device: $deviceId aspen service success")
        }
    }

    /**
     * Creates the record the first time an id is seen and changes it in place after that, so the
     * map holds one MZDeviceConnectionInfo per id.
     */
    private fun setMzConnectionState(deviceId: String, state: Int) {
        var info = mConnectionStateMap[deviceId]
        if(info == null) {
            info = MZDeviceConnectionInfo(deviceId)
            mConnectionStateMap.put(deviceId, info)
        }

        info.connectionState = state
    }

    /**
     * Listeners registered here receive the connection, scan, adapter and noise-control events
     * passed on by this wrapper.
     */
    fun addStatusCallback(callback: BluetoothConnectionStatusCallback) {
        callbackHandler.add(callback)
    }

    fun removeStatusCallback(callback: BluetoothConnectionStatusCallback) {
        callbackHandler.remove(callback)
    }

    /**
     * Listeners registered here receive device name and buzzer ring changes.
     */
    fun addDeviceFuncStatusCallback(callback: MzDeviceFunctionStatusCallback) {
        deviceFuncCallbackHandler.add(callback)
    }

    fun removeDeviceFuncCallback(callback: MzDeviceFunctionStatusCallback) {
        deviceFuncCallbackHandler.remove(callback)
    }

    /**
     * A synchronous pull of the SDK's current values into the device's functionStatus, followed by
     * a deviceState signal and requests for fresh values. The send* calls at the end only ask the
     * device again; functionStatus changes for them only when a later callback writes it.
     */
    fun readStatusModelFromMeizuSDK(device: AudioDevice) {
        val deviceId = device.deviceId
        val statusModel = device.functionStatus

        val deviceName = mzBluetoothManager.getDeviceName(deviceId)
        statusModel.deviceName = deviceName
        // A null name from the SDK leaves device.name untouched, but statusModel.deviceName is
        // still set to null.
        if(deviceName != null) {
            device.name = deviceName
        }
        val electricity = mzBluetoothManager.getElectricityOfEarphone(deviceId)
        // A null battery reading keeps the previous electricityModel instead of clearing it.
        if(electricity != null) {
            statusModel.electricityModel = electricity
        }

        statusModel.modelId = mzBluetoothManager.getDeviceModelId(deviceId)
        statusModel.deviceName = mzBluetoothManager.getDeviceName(deviceId)
        statusModel.ancSwitch = mzBluetoothManager.getNoiseControlMode(deviceId)
        statusModel.ancMode = mzBluetoothManager.getNoiseReductionMode(deviceId)
        statusModel.soundAdjustmentMode = mzBluetoothManager.getSoundAdjustmentMode(deviceId)
        statusModel.harmanSoundEffectMode = mzBluetoothManager.getHarmanSoundEffectMode(deviceId)
        statusModel.spatialSoundEnable = mzBluetoothManager.getSpatialSoundFieldEnabled(deviceId)
        statusModel.functionOfShortcut = mzBluetoothManager.getFunctionOfShortcut(deviceId)
        statusModel.multipleConnectionsEnabled = mzBluetoothManager.getMultipleConnectionsEnabled(deviceId)
        statusModel.deviceBuzzerRingState = mzBluetoothManager.getDeviceBuzzerRingState(deviceId)
        statusModel.firmwareVersion = mzBluetoothManager.getFirmwareVersion(deviceId)
        // Pair state is queried by Bluetooth address, so it goes through getDeviceAddress, which
        // also logs the lookup.
        statusModel.pairStatus = mzBluetoothManager.getDevicePairedState(getDeviceAddress(deviceId))
        statusModel.highQualityAudioMode = mzBluetoothManager.getHighQualityAudioMode(deviceId)
        statusModel.lhdcAudioMode = mzBluetoothManager.getLhdcAudioMode(deviceId)
        statusModel.eqMode = mzBluetoothManager.getEqMode(deviceId)//获取EQ模式
        statusModel.lowLatency = mzBluetoothManager.getGameMode(deviceId)
        statusModel.lhdcSwitchSupport = mzBluetoothManager.getLhdcSupport(deviceId)
        statusModel.lhdcSwitch = mzBluetoothManager.getLhdcEnabled(deviceId)
        statusModel.sourceCodecType = mzBluetoothManager.getSourceCodecType(deviceId)

        // LiveData.setValue may only be called on the main thread, so other threads go through
        // postValue.
        if(Looper.myLooper() == Looper.getMainLooper()) {
            device.deviceState.value = true
        } else {
            device.deviceState.postValue(true)
        }

        mzBluetoothManager.sendGetFirmwareVersion(deviceId)
        mzBluetoothManager.sendGetFunctionOfShortcut(deviceId)
        mzBluetoothManager.sendGetEarphoneWearingStatus(deviceId)
        mzBluetoothManager.sendGetLhdcStatus(deviceId)

        Log.i(TAG, "First read statusModel:$statusModel modelId:${device.modelName}")
    }

    /**
     * Reads only the local map, never the SDK; an unknown id gives STATE_DISCONNECTED.
     */
    override fun getConnectionState(deviceId: String): Int {
        return mConnectionStateMap[deviceId]?.connectionState ?: BluetoothProfile.STATE_DISCONNECTED
    }

    /**
     * requestBattery only sends a request to the device and returns whether it was sent;
     * queryBattery returns the value the SDK reports right now.
     */
    override fun requestBattery(deviceId: String): Boolean {
        val result = mzBluetoothManager.sendGetElectricityOfEarphone(deviceId)
        Log.i("TWS:$TAG", "requestBattery:$deviceId, result:$result")
        return result
    }

    override fun queryBattery(deviceId: String): ElectricityOfDevice? {
        val result = mzBluetoothManager.getElectricityOfEarphone(deviceId)
        Log.i("TWS:$TAG", "queryBattery:$deviceId, result:$result")
        return result
    }

    override fun sendGetFirmwareCommand(deviceId: String): Boolean {
        val result = mzBluetoothManager.sendGetFirmwareVersion(deviceId)
        Log.i("TWS:$TAG", "sendGetFirmwareCommand:$deviceId, result:$result")
        return result
    }

    /**
     * Applies to every device the SDK tracks, not one id; the result is only logged.
     */
    override fun updateEarphoneInfo() {
        val result = mzBluetoothManager.updateEarphoneInfo()
        Log.i("TWS:$TAG", "updateEarphoneInfo. result: $result")
    }

    override fun queryFirmwareVersion(deviceId: String): String? {
        val result = mzBluetoothManager.getFirmwareVersion(deviceId)
        Log.i("TWS:$TAG", "queryFirmwareVersion:$deviceId, result:$result")
        return result
    }

    /**
     * Left maps to 1 and right to 17. useNew is ignored here, unlike the other pinch setters.
     */
    override fun setShortcutFuncForSinglePinch(deviceId: String, isLeftSide: Boolean, useNew: Boolean, function: Int): Boolean {
        val shortcutType = if(isLeftSide) 1 else 17
        val result = mzBluetoothManager.setFunctionOfShortcut(deviceId, function, shortcutType)
        Log.i("TWS:$TAG", "setShortcutFuncForSinglePinch: deviceId:$deviceId, function:$function, shortcutType:$shortcutType,  result:$result")
        return result
    }

    /**
     * Example: left with useNew gives 2, right without useNew gives 17. The codes without useNew
     * equal the useNew codes of the gesture before, so an old-style double pinch sends the same
     * value as a single pinch.
     */
    override fun setShortcutFuncForDoublePinch(deviceId: String, isLeftSide: Boolean, useNew: Boolean, function: Int): Boolean {
        val shortcutType = if(isLeftSide) {
            if(useNew) 2 else 1
        } else {
            if(useNew) 18 else 17
        }

        val result = mzBluetoothManager.setFunctionOfShortcut(deviceId, function, shortcutType)
        Log.i("TWS:$TAG", "setShortcutFuncForDoublePinch: deviceId:$deviceId, useNew:$useNew, isLeftSide:$isLeftSide, function:$function, shortcutType:$shortcutType,  result:$result")
        return result
    }

    /**
     * Example: left with useNew gives 3, without gives 2; right gives 19 or 18.
     */
    override fun setShortcutFuncForTriplePinch(deviceId: String, isLeftSide: Boolean, useNew: Boolean, function: Int): Boolean {
        val shortcutType = if(isLeftSide) {
            if(useNew) 3 else 2
        } else {
            if(useNew) 19 else 18
        }

        val result = mzBluetoothManager.setFunctionOfShortcut(deviceId, function, shortcutType)
        Log.i("TWS:$TAG", "setShortcutFuncForTriplePinch: deviceId:$deviceId, useNew:$useNew, isLeftSide:$isLeftSide, function:$function, shortcutType:$shortcutType, result:$result")
        return result
    }

    /**
     * Example: left with useNew gives 5, without gives 3; right gives 21 or 19.
     */
    override fun setShortcutFuncForLongPinch(deviceId: String, isLeftSide: Boolean, useNew: Boolean, function: Int): Boolean {
        val shortcutType = if(isLeftSide) {
            if(useNew) 5 else 3
        } else {
            if(useNew) 21 else 19
        }

        val result = mzBluetoothManager.setFunctionOfShortcut(deviceId, function, shortcutType)
        Log.i("TWS:$TAG", "setShortcutFuncForLongPinch: deviceId:$deviceId, useNew:$useNew, isLeftSide:$isLeftSide, function:$function, shortcutType:$shortcutType, result:$result")
        return result
    }

    /**
     * Prefers the cached functionStatus value; the SDK is asked only when the device is not cached
     * or the field is null.
     */
    override fun querySoundAdjustmentMode(deviceId: String): Int? {
        val result = getCacheDevice(deviceId)?.functionStatus?.soundAdjustmentMode ?: mzBluetoothManager.getSoundAdjustmentMode(deviceId)
        Log.i("TWS:$TAG", "querySoundAdjustmentMode:$deviceId, result:$result")
        return result
    }

    override fun setSoundAdjustModel(deviceId: String, mode: Int): Boolean {
        val result = mzBluetoothManager.setSoundAdjustmentMode(deviceId, mode)
        Log.i("TWS:$TAG", "setSoundAdjustModel:$deviceId, model:$mode, result:$result")
        return result
    }

    /**
     * Same order as querySoundAdjustmentMode: cached sound effect mode first, SDK getter as
     * fallback.
     */
    override fun queryHarmanSoundMode(deviceId: String): Int? {
        val result = getCacheDevice(deviceId)?.functionStatus?.harmanSoundEffectMode ?: mzBluetoothManager.getHarmanSoundEffectMode(deviceId)
        Log.i("TWS:$TAG", "queryHarmanSoundMode:$deviceId, result:$result")
        return result
    }

    override fun setHarmanSoundMode(deviceId: String, mode: Int): Boolean {
        val result = mzBluetoothManager.setHarmanSoundEffectMode(deviceId, mode)
        Log.i("TWS:$TAG", "setHarmSoundMode: deviceId:$deviceId, mode:$mode, result:$result")
        return result
    }

    override fun queryWearingStatus(deviceId: String): EarphoneWearingStatus? {
        val result = mzBluetoothManager.getEarphoneWearingStatus(deviceId)
        Log.i("TWS:$TAG", "queryEarphoneWearingStatus:$deviceId, result:$result")
        return result
    }

    override fun sendGetWearingStatus(deviceId: String): Boolean {
        val result = mzBluetoothManager.sendGetEarphoneWearingStatus(deviceId)
        Log.i("TWS:$TAG", "sendGetWearingStatus:$deviceId, result:$result")
        return result
    }

    /**
     * Skips the SDK call and returns true when the SDK already reports the requested noise-control
     * mode, so repeated taps send nothing.
     */
    override fun setAncSwitch(deviceId: String, switchMode: Int): Boolean {
        if(mzBluetoothManager.getNoiseControlMode(deviceId) == switchMode) {
            Log.i("TWS:$TAG", "setAncSwitch ignore. cause save status. : deviceId:$deviceId, switchMode:$switchMode")
            return true
        }

        val result = mzBluetoothManager.setNoiseControlMode(deviceId, switchMode)
        Log.i("TWS:$TAG", "setAncSwitch: deviceId:$deviceId, switchMode:$switchMode, result: $result")
        return result
    }

    override fun setAncMode(deviceId: String, mode: Int): Boolean {
        val result = mzBluetoothManager.setNoiseReductionMode(deviceId, mode)
        Log.i("TWS:$TAG", "setAncMode: deviceId:$deviceId, mode:$mode, result: $result")
        return result
    }

    override fun queryLhdcSupport(deviceId: String): Boolean {
        val result = mzBluetoothManager.getLhdcSupport(deviceId)
        Log.i("TWS:$TAG", "queryLHDCSupport: deviceId:$deviceId, result: $result")
        return result
    }

    /**
     * Reads the high-quality audio mode, not getLhdcEnabled, and is true only when that mode
     * equals 2.
     */
    override fun getLhdcEnable(deviceId: String): Boolean {
        val result = mzBluetoothManager.getHighQualityAudioMode(deviceId) == 2
        Log.i("TWS:$TAG", "getLhdcEnable: deviceId:$deviceId, isOn: $result")
        return result
    }

    /**
     * Any exception, including the !! on a null result, gives an empty array, so callers always
     * get a non-null array.
     */
    override fun getEqConfigs(deviceId: String): IntArray? {
        try {
            val result = mzBluetoothManager.getEqConfig(deviceId)
            Log.i("TWS:$TAG", "getEqConfigs result:${result.contentToString()}")
            return result!!
        }catch (e: Exception) {
            Log.e("TWS:$TAG", "getEqConfigs failed. Return default.")
            return IntArray(0)
        }
    }

    /**
     * The SDK result is only logged; callers get no success flag.
     */
    override fun setEQMode(deviceId: String, model: Int) {
        var result = mzBluetoothManager.setEqMode(deviceId, model)
        Log.i("TWS:$TAG", "setEQMode model:$model result:$result")
    }

    override fun setEqConfigs(deviceId: String, configs: IntArray): Boolean {
        val result = mzBluetoothManager.setEqConfig(deviceId, configs)
        Log.i("TWS:$TAG", "setEqConfigs: deviceId:$deviceId, configs:${configs.contentToString()}, result: $result")
        return result
    }

    override fun setLhdcAudioMode(deviceId: String, model: Int) {
        val result = mzBluetoothManager.setLhdcAudioMode(deviceId, model)
        Log.i("TWS:$TAG", "setLhdcAudioMode: model:$model result:$result")
    }

    /**
     * The Boolean is sent as 1 for on and 0 for off.
     */
    override fun setLhdcEnable(deviceId: String, switchOn: Boolean): Boolean {
        val result = mzBluetoothManager.setLhdcMode(deviceId, if(switchOn) 1 else 0)
        Log.i("TWS:$TAG", "setLhdcEnable: deviceId:$deviceId, switchOn:$switchOn, result: $result")
        return result
    }

    /**
     * Both requests are sent even if the first fails; the results are only logged.
     */
    override fun getHighQualityInfo(deviceId: String) {
        Log.i("TWS:$TAG", "getHighQualityInfo start.")
        val result1 = mzBluetoothManager.sendGetHighQualityAudioMode(deviceId)
        Log.i("TWS:$TAG", "sendGetHighQualityAudioMode result:$result1")

        val result2 = mzBluetoothManager.sendGetLhdcAudioMode(deviceId)
        Log.i("TWS:$TAG", "sendGetLhdcAudioMode result:$result2")
    }

    override fun getHighQualitySwitch(deviceId: String) {
        Log.i("TWS:$TAG", "getHighQualitySwitch start.")
        val result = mzBluetoothManager.sendGetLhdcStatus(deviceId)
        Log.i("TWS:$TAG", "getHighQualitySwitch result:$result")
    }

    /**
     * The SDK result is only logged, as in setEQMode.
     */
    override fun setHighQualityMode(deviceId: String, model: Int) {
        var result = mzBluetoothManager.setHighQualityAudioMode(deviceId, model)
        Log.i("TWS:$TAG", "setHighQualityMode: model:$model result:$result")
    }

    override fun getEQMode(deviceId: String): Int {
        Log.i("TWS:$TAG", "getEQMode start.")
        var result = mzBluetoothManager.getEqMode(deviceId)//获取EQ模式
        Log.i("TWS:$TAG", "getEQMode result:$result")
        return result
    }

    /**
     * Uses the context the caller passes, not the wrapper's own, and hands the callback straight
     * to the SDK for progress reporting.
     */
    override fun startOta(context: Context, deviceId: String, bytes: ByteArray, callback: MzOtaCallback): Boolean {
        val result = mzBluetoothManager.startOta(context, deviceId, bytes, callback)
        Log.i("TWS:$TAG", "startOta: deviceId:$deviceId,  result:$result")
        return result
    }

    override fun stopOta(context: Context, deviceId: String): Boolean {
        val result = mzBluetoothManager.stopOta(context, deviceId)
        Log.i("TWS:$TAG", "stopOta: deviceId:$deviceId,  result:$result")
        return result
    }

    /**
     * True only for BluetoothDevice.BOND_BONDED; bonding or none count as not paired.
     */
    override fun queryPairStatus(deviceAddress: String): Boolean {
        val pairedStatus = mzBluetoothManager.getDevicePairedState(deviceAddress)
        Log.i("TWS:$TAG", "queryPairStatus:$deviceAddress, pairedStatus:$pairedStatus")
        return BluetoothDevice.BOND_BONDED == pairedStatus
    }

    override fun getDeviceAddress(deviceId: String): String? {
        val result = mzBluetoothManager.getDeviceAddress(deviceId)
        Log.i("TWS:$TAG", "getDeviceAddress deviceId.$deviceId. result:$result")
        return result
    }

    /**
     * Start and stop pass the same second argument, 0, and differ only in the Boolean.
     */
    override fun startHumming(deviceId: String): Boolean {
        val result = mzBluetoothManager.setDeviceBuzzerRingState(deviceId, 0, true)
        Log.i("TWS:$TAG", "startHumming:$deviceId. result: $result")
        return result
    }

    override fun stopHumming(deviceId: String): Boolean {
        val result = mzBluetoothManager.setDeviceBuzzerRingState(deviceId, 0, false)
        Log.i("TWS:$TAG", "stopHumming:$deviceId. result:$result")
        return result
    }

    /**
     * Returns false when the device has no aspen service, meaning telvaza is not ready or the
     * device is disconnected.
     */
    override fun activatePersonalSound(deviceId: String): Boolean {
        Log.i("TWS:$TAG", "activatePersonalSound start")
        var result = false

        val deviceService: MzAspenService? = getAspenService(deviceId)
        if(deviceService != null) {
            result = deviceService.activatePersonalSound()
            Log.i("TWS:$TAG", "activatePersonalSound: device service:$deviceService,  result:$result")
        }

        Log.i("TWS:$TAG", "activatePersonalSound end result:$result")
        return result
    }

    /**
     * Mirrors activatePersonalSound: false when no aspen service is cached for the id.
     */
    override fun deactivatePersonalSound(deviceId: String): Boolean {
        Log.i("TWS:$TAG", "deactivatePersonalSound start")

        var result = false
        val deviceService: MzAspenService? = getAspenService(deviceId)
        if(deviceService != null) {
            result = deviceService.deactivatePersonalSound()
            Log.i("TWS:$TAG", "deactivatePersonalSound: device service:$deviceService,  result:$result")
        }

        Log.i("TWS:$TAG", "deactivatePersonalSound end result:$result")
        return result
    }

    override fun setDeviceName(deviceId: String, deviceName: String): Boolean {
        val result = mzBluetoothManager.setDeviceName(deviceId, deviceName)
        Log.i("TWS:$TAG", "setDeviceName:$deviceId, deviceName:$deviceName, result: $result")
        return result
    }

    /**
     * A null address returns false without calling the SDK.
     */
    override fun unpairDevice(deviceAddress: String?): Boolean {
        if(deviceAddress == null) {
            Log.i("TWS:$TAG", "unpairDevice deviceAddress Failed.deviceAddress is null.")
            return false
        }
        val result = mzBluetoothManager.unPair(deviceAddress)
        Log.i("TWS:$TAG", "unpairDevice deviceAddress.$deviceAddress. result:$result")
        return result
    }

    override fun supportMzfpService(): Boolean {
        val result = mzBluetoothManager.isSupportMzfpService()
        Log.i("TWS:$TAG", "supportMzfpService. result: $result")
        return result
    }

    /**
     * The list comes straight from the SDK, not from the local state map.
     */
    override fun getConnectedDevice(): List<MzfpDevice> {
        val result = mzBluetoothManager.connectedDevices
        Log.i("TWS:$TAG", "getConnectedDevice: devices:$result")
        return result
    }

    override fun getLowLatency(deviceId: String): Boolean {
        val result = mzBluetoothManager.getGameMode(deviceId)
        Log.i("TWS:$TAG", "getLowLatency result:$result")
        return result
    }

    /**
     * The Boolean is sent as 1 for on and 0 for off, like setLhdcEnable.
     */
    override fun setLowLatency(deviceId: String, switchOn: Boolean): Boolean {
        val result = mzBluetoothManager.setGameMode(deviceId, if(switchOn) 1 else 0)
        Log.i("TWS:$TAG", "setLowLatency: deviceId:$deviceId, switchOn:$switchOn, result: $result")
        return result
    }

    override fun setMultipleConnectionEnable(deviceId: String, enable: Boolean): Boolean {
        val result = mzBluetoothManager.setMultipleConnectionsEnabled(deviceId, enable)
        Log.i("TWS:$TAG", "setMultipleConnectionEnable: deviceId:$deviceId, enable:$enable, result:$result")
        return result
    }

    /**
     * Returns the SDK call's Boolean, not a list of devices.
     */
    override fun requestMultipleConnectionDevice(deviceId: String): Boolean {
        val result = mzBluetoothManager.getMultipleConnectionsList(deviceId)
        Log.i("TWS:$TAG", "requestMultipleConnectionDevice:$deviceId, result:$result")
        return result
    }

    override fun queryShortcutFunctionData(deviceId: String): FunctionOfShortcut? {
        val result = mzBluetoothManager.getFunctionOfShortcut(deviceId)
        Log.i("TWS:$TAG", "requestShortcutFunctionData:$deviceId, result:$result")
        return result
    }

    override fun setSpatialSoundMode(deviceId: String, switchOn: Boolean): Boolean {
        val result = mzBluetoothManager.setSpatialSoundFieldEnabled(deviceId, switchOn)
        Log.i("TWS:$TAG", "setSpatialSoundMode: deviceId:$deviceId, switchOn:$switchOn, result:$result")
        return result
    }

    /**
     * Passes raw bytes to the SDK without logging; the telvaza replies come back through
     * onTelvazaDataReceived.
     */
    override fun sendTelvazaData(deviceId: String, bytes: ByteArray): Boolean {
        return mzBluetoothManager.sendTelvazaData(deviceId, bytes)
    }

    override fun getTelvazaModelId(deviceId: String): String? {
        val result = mzBluetoothManager.getTelvazaModelId(deviceId)
        Log.i("TWS:$TAG", "getTelvazaModelId deviceId.$deviceId. telvazaModelId:$result")
        return result
    }

    /**
     * Unlike initAspenServiceFor, which asks the SDK, this reports the cached aspen service's own
     * isConnected, and false when none is cached.
     */
    override fun isTelvazaServiceReady(deviceId: String): Boolean {
        return getAspenService(deviceId)?.isConnected() ?: false
    }

    /**
     * Only the user-selected id counts, not currentAudioDevice. Model id "904852" gives PANDAER,
     * and any other model or no selection gives LIVE_AI.
     */
    val currentType: AiMode
        get() = _userSelectedDeviceId?.let {
            val type = if ("904852" == mzBluetoothManager.getDeviceModelId(it)) {
                AiMode.PANDAER
            } else {
                AiMode.LIVE_AI
            }
            Log.i("DocDescMapper", "getCurrentType: $type. ")
            type
        } ?: run {
            Log.i("DocDescMapper", "getCurrentType default LIVE_AI. ")
            AiMode.LIVE_AI
        }

    /**
     * Prefers the live adapter reading and uses the broadcast-tracked flag only before
     * prepareBluetooth has set the adapter.
     */
    val isBluetoothOn: Boolean
        get() {
            return when {
                bluetoothAdapter != null -> bluetoothAdapter!!.isEnabled
                else -> bluetoothON
            }
        }

    /**
     * Handlers fall into two groups. Connection, list, noise and telvaza setup events are posted
     * to the main looper. Most status changes write into the cached device on the callback's
     * thread and use postValue, which works from any thread.
     */
    inner class MzBluetoothSDKCallback : MzBluetoothCallBackBase() {
        override fun onUpdateFoundDevices(devices: List<MzfpDevice?>?) {
            super.onUpdateFoundDevices(devices)
            Log.i("TWS:$TAG", "onUpdateFoundDevices: devices:$devices")
            // Null entries are dropped before listeners see the list; a null list reaches them as
            // null.
            mainHandler.post { statusCallbacks.foundDevicesUpdated(devices?.filterNotNull()) }
        }

        /**
         * Every scan result is wrapped in a new AudioDevice, with a placeholder name when the
         * Bluetooth device reports none.
         */
        override fun onScanResult(result: MzfpDevice) {
            super.onScanResult(result)
            val device = AudioDevice(
                result.deviceId,
                result.modeId,
                result.bluetoothDevice.address,
                result.bluetoothDevice.name ?: "Unknown name",
                0,
                TransportType.BLE,
                true,
                null,
                null,
                null
            )


            Log.i("vTWS:$TAG", "onScanResult:deviceId:${result.deviceId}, name:${device.name}, address:${result.bluetoothDevice.address}, modeId:${device.modelName}")
            // Whether a repeat counts as contained depends on AudioDevice equality. When it does,
            // only a changed name for the same id is copied onto the stored entry; otherwise the
            // new object is appended. deviceDiscovered fires for repeats as well.
            if (foundDevices.contains(device)) {
                foundDevices.find { it.deviceId == device.deviceId && it.name != device.name }?.let { it.name = device.name }
            }
            else {
                foundDevices.add(device)
            }

            mainHandler.post { statusCallbacks.deviceDiscovered(device) }
        }

        override fun onUpdateConnectedDevices(result: List<MzfpDevice>?) {
            super.onUpdateConnectedDevices(result)
            Log.i("TWS:$TAG", "onUpdateConnectedDevices: devices:$result")

            // Passes the SDK list through unfiltered, unlike onUpdateFoundDevices.
            mainHandler.post { callbackHandler.connectedDevicesUpdated(result) }
        }

        override fun onConnectedStateChanged(deviceId: String, state: Int) {
            super.onConnectedStateChanged(deviceId, state)
            Log.i(
                TAG,
                ": deviceId:$deviceId, state:$state"
            )
            // Posting keeps every connection change in arrival order on the main thread, matching
            // the posts made by connectToDevice.
            mainHandler.post { handleConnectedStateChanged(deviceId, state) }
        }

        /**
         * OTA events are only logged here; OTA progress goes to the MzOtaCallback given to
         * startOta.
         */
        override fun onOtaServiceStateChanged(deviceId: String?, state: Int) {
            super.onOtaServiceStateChanged(deviceId, state)
            Log.i(
                "TWS:$TAG",
                "onOtaServiceStateChanged: deviceId:$deviceId, state:$state"
            )
        }

        override fun onOtaDataReceived(deviceId: String, data: ByteArray?) {
            super.onOtaDataReceived(deviceId, data)
            Log.i(
                "TWS:$TAG",
                "onOtaDataReceived: deviceId:$deviceId, otaData:$data"
            )
        }

        override fun onMzServiceStateChanged(deviceId: String, state: Int) {
            super.onMzServiceStateChanged(deviceId, state)
            Log.i(
                "TWS:$TAG",
                "onMzServiceStateChanged: deviceId:$deviceId, state:$state"
            )

            // Same rule as postMzServiceStateChanged: only state 0 rereads the cached device's
            // status.
            mainHandler.post {
                if (state == 0) {
                    getCacheDevice(deviceId)?.let { readStatusModelFromMeizuSDK(it) }
                }
            }
        }

        /**
         * Not posted: conversion and onDataReceived run on the callback's thread. Data for a
         * device without an aspen service is dropped.
         */
        override fun onTelvazaDataReceived(deviceId: String, data: ByteArray?) {
            super.onTelvazaDataReceived(deviceId, data)
            Log.i(
                "TWS:$TAG",
                "onTelvazaDataReceived: deviceId:$deviceId"
            )

            val deviceService: MzAspenService? = getAspenService(deviceId)
            if (deviceService != null) {
                deviceService.onDataReceived(MzBluetoothHelper.byteToUInt8(data))
            }
        }

        override fun onTelvazaServiceStateChanged(deviceId: String, state: Int) {
            super.onTelvazaServiceStateChanged(deviceId, state)
            Log.i(
                "TWS:$TAG",
                "onTelvazaServiceStateChanged: deviceId:$deviceId, state:$state"
            )
            // Only state 0 triggers setup. Other states do not tear the service down here; that
            // happens on a true DISCONNECTED.
            if (state == 0) {
                Log.i("TWS:$TAG", "Start init telvaza service: deviceId:$deviceId")
                mainHandler.post { initAspenServiceFor(deviceId) }
            }
        }

        /**
         * Aspen setup is retried on every model id change. Setup proceeds only if the SDK reports
         * telvaza ready.
         */
        override fun onTelvazaModelIdChanged(deviceId: String, telvazaModelId: String) {
            // The parsed value is stored in connectionOrder on the cached device before setup is
            // posted; an uncached device just skips that step.
            super.onTelvazaModelIdChanged(deviceId, telvazaModelId)
            Log.i(
                "TWS:$TAG",
                "onTelvazaModelIdChanged: deviceId:$deviceId, telvazaModelId:$telvazaModelId"
            )
            getCacheDevice(deviceId)?.apply {
                connectionOrder = MzBluetoothHelper.parseToModelId(telvazaModelId)
            }

            mainHandler.post { initAspenServiceFor(deviceId) }
        }

        override fun onFirmwareVersionChanged(deviceId: String, firmwareVersion: String) {
            super.onFirmwareVersionChanged(deviceId, firmwareVersion)
            Log.i(
                "TWS:$TAG",
                "onFirmwareVersionChanged: deviceId:$deviceId, version:$firmwareVersion"
            )

            // Only the cached copy is updated; no listener call is made for firmware changes.
            getCacheDevice(deviceId)?.apply {
                functionStatus.firmwareVersion = firmwareVersion
                deviceState.postValue(true)
            }
        }

        /**
         * Paired-state changes are only logged; functionStatus.pairStatus is refreshed only by
         * readStatusModelFromMeizuSDK.
         */
        override fun onPairedStateChanged(
            deviceId: String?,
            deviceAddress: String?,
            pairedStatus: Int
        ) {
            super.onPairedStateChanged(deviceId, deviceAddress, pairedStatus)
            Log.i(
                "TWS:$TAG",
                "onPairedStateChanged: deviceId:$deviceId, state:$pairedStatus"
            )
        }

        /**
         * The cached field is written at once, while the listener call is posted to the main
         * looper, so observers of deviceState may see the new mode before listeners are told.
         */
        override fun onNoiseReductionModeChanged(deviceId: String, mode: Int) {
            super.onNoiseReductionModeChanged(deviceId, mode)

            Log.i(
                "TWS:$TAG",
                "onNoiseReductionModeChanged: deviceId:$deviceId, noiseReductionMode:$mode"
            )

            getCacheDevice(deviceId)?.apply {
                functionStatus.ancMode = mode
                deviceState.postValue(true)
            }

            mainHandler.post { callbackHandler.onNoiseReductionModeChanged(deviceId, mode) }
        }

        /**
         * Same pattern as onNoiseReductionModeChanged, for the noise-control switch (ancSwitch).
         */
        override fun onNoiseControlModeChanged(deviceId: String, mode: Int) {
            super.onNoiseControlModeChanged(deviceId, mode)
            Log.i(
                "TWS:$TAG",
                "onNoiseControlModeChanged: deviceId:$deviceId, noiseControlMode:$mode"
            )

            getCacheDevice(deviceId)?.apply {
                functionStatus.ancSwitch = mode
                deviceState.postValue(true)
            }

            mainHandler.post { callbackHandler.onNoiseControlModeChanged(deviceId, mode) }
        }

        /**
         * Null names are stored as they come, and listeners are notified on the main looper.
         */
        override fun onDeviceNameChanged(deviceId: String, name: String?) {
            super.onDeviceNameChanged(deviceId, name)
            Log.i(
                "TWS:$TAG",
                "onDeviceNameChanged: deviceId:$deviceId, name:$name"
            )

            getCacheDevice(deviceId)?.apply {
                functionStatus.deviceName = name
                deviceState.postValue(true)
            }

            mainHandler.post { deviceFuncStatusCallback.onDeviceNameChanged(deviceId, name) }
        }

        /**
         * The wearing status is not stored in functionStatus, only passed to listeners.
         */
        override fun onEarphoneWearingStatusChanged(
            deviceId: String,
            earphoneWearingStatus: EarphoneWearingStatus
        ) {
            super.onEarphoneWearingStatusChanged(deviceId, earphoneWearingStatus)

            Log.i(
                "TWS:$TAG",
                "onEarphoneWearingStatusChanged: deviceId:$deviceId, earphoneWearingStatus:$earphoneWearingStatus"
            )

            mainHandler.post { callbackHandler.earphoneWearingStatusChanged(deviceId, earphoneWearingStatus) }
        }

        override fun onSoundAdjustmentModeChanged(deviceId: String, adjustmentMode: Int) {
            super.onSoundAdjustmentModeChanged(deviceId, adjustmentMode)
            Log.i(
                "TWS:$TAG",
                "onSoundAdjustmentModeChanged: deviceId:$deviceId, soundAdjustmentMode:$adjustmentMode"
            )

            // The cached mode is updated before the EQ toggling below, whether or not an aspen
            // service exists.
            getCacheDevice(deviceId)?.apply {
                functionStatus.soundAdjustmentMode = adjustmentMode
                deviceState.postValue(true)
            }

            // Any other mode deactivates the telvaza EQ. Both calls do nothing when the device has
            // no aspen service.
            if (adjustmentMode == 3) { // 表示开启了个性声音的eq模式（即音频do的eq）
                // 激活音频do eq
                Log.d("TWS:$TAG", "onSoundAdjustmentModeChanged. Start activate telvaza eq")
                getAspenService(deviceId)?.activateEq()
            } else {
                // 去激活音频do eq
                getAspenService(deviceId)?.deactivateEq()
            }
        }

        override fun onFunctionOfShortcutChanged(
            deviceId: String,
            functionOfShortcut: FunctionOfShortcut?
        ) {
            super.onFunctionOfShortcutChanged(deviceId, functionOfShortcut)
            Log.i(
                "TWS:$TAG",
                "onFunctionOfShortcutChanged: deviceId:$deviceId, functionOfShortcut:$functionOfShortcut"
            )

            // A null shortcut set is stored as null, overwriting the previous value.
            getCacheDevice(deviceId)?.apply {
                functionStatus.functionOfShortcut = functionOfShortcut
                deviceState.postValue(true)
            }
        }

        override fun onSpatialSoundFieldEnabledChanged(deviceId: String?, enabled: Boolean) {
            super.onSpatialSoundFieldEnabledChanged(deviceId, enabled)
            Log.i(
                "TWS:$TAG",
                "onSpatialSoundFieldEnabledChanged: deviceId:$deviceId, enabled:$enabled"
            )

            // A null id is ignored entirely, so nothing is cached for it.
            deviceId?.let {
                getCacheDevice(deviceId)?.apply {
                    functionStatus.spatialSoundEnable = enabled
                    deviceState.postValue(true)
                }
            }
        }

        /**
         * The cached value changes but no listener call is made for this mode.
         */
        override fun onHarmanSoundEffectModeChanged(deviceId: String, mode: Int) {
            super.onHarmanSoundEffectModeChanged(deviceId, mode)
            Log.i(
                "TWS:$TAG",
                "onHarmanSoundEffectModeChanged: deviceId:$deviceId, harmanSoundErrectMode:$mode"
            )

            getCacheDevice(deviceId)?.apply {
                functionStatus.harmanSoundEffectMode = mode
                deviceState.postValue(true)
            }
        }

        /**
         * The game mode flag is stored as lowLatency, the same field getLowLatency's SDK value
         * feeds on a full read.
         */
        override fun onGameModeChanged(deviceId: String?, enabled: Boolean) {
            super.onGameModeChanged(deviceId, enabled)
            Log.i("TWS:$TAG", "onGameModeChanged: gameModeEnabled:$enabled")

            deviceId?.let {
                getCacheDevice(deviceId)?.apply {
                    functionStatus.lowLatency = enabled
                    deviceState.postValue(true)
                }
            }
        }

        /**
         * Only logged; no field holds the game sound effect flag.
         */
        override fun onGameSoundEffectEnabledChanged(deviceId: String?, enabled: Boolean) {
            super.onGameSoundEffectEnabledChanged(deviceId, enabled)
            Log.i(
                "TWS:$TAG",
                "onGameSoundEffectEnabledChanged: gameSoundEffectEnabled:$enabled"
            )
        }

        override fun onMultipleDevicesPairChanged(
            deviceId: String,
            deviceAddressAndNameMap: Map<String, String>?
        ) {
            super.onMultipleDevicesPairChanged(deviceId, deviceAddressAndNameMap)
            Log.i(
                "TWS:$TAG",
                "onMultipleDevicesPairChanged: deviceId:$deviceId, pairDevices:$deviceAddressAndNameMap"
            )

            // A null map replaces the stored one.
            getCacheDevice(deviceId)?.apply {
                functionStatus.pairDevices = deviceAddressAndNameMap
                deviceState.postValue(true)
            }
        }

        override fun onMultipleConnectionsEnabledChanged(deviceId: String, enabled: Boolean) {
            super.onMultipleConnectionsEnabledChanged(deviceId, enabled)
            Log.i(
                "TWS:$TAG",
                "onMultipleConnectionsEnabledChanged: deviceId:$deviceId, multipleConnectionsEnabled:$enabled"
            )

            // Stored in the same field readStatusModelFromMeizuSDK fills from
            // getMultipleConnectionsEnabled.
            getCacheDevice(deviceId)?.apply {
                functionStatus.multipleConnectionsEnabled = enabled
                deviceState.postValue(true)
            }
        }

        override fun onMultipleConnectDevicesChanged(
            deviceId: String,
            deviceAddressAndTypeMap: Map<String, String>?
        ) {
            super.onMultipleConnectDevicesChanged(deviceId, deviceAddressAndTypeMap)
            Log.i(
                "TWS:$TAG",
                "onMultipleConnectDevicesChanged: deviceId:$deviceId, multipleConnectDevices:$deviceAddressAndTypeMap"
            )

            // Holds the address-to-type map of currently connected peers, separate from
            // pairDevices.
            getCacheDevice(deviceId)?.apply {
                functionStatus.multipleConnectDevices = deviceAddressAndTypeMap
                deviceState.postValue(true)
            }
        }

        override fun onDeviceBuzzerRingStateChanged(
            deviceId: String,
            deviceBuzzerRingState: DeviceBuzzerRingState
        ) {
            super.onDeviceBuzzerRingStateChanged(deviceId, deviceBuzzerRingState)
            Log.i(
                "TWS:$TAG",
                "onDeviceBuzzerRingStateChanged: deviceId:$deviceId, deviceBuzzerRingState:$deviceBuzzerRingState"
            )

            getCacheDevice(deviceId)?.apply {
                functionStatus.deviceBuzzerRingState = deviceBuzzerRingState
                deviceState.postValue(true)
            }

            // Called directly rather than posted, so ring listeners run on the callback's thread.
            // Ringing counts as true when either earphone rings.
            deviceFuncStatusCallback.onRingStatusChanged(deviceId, deviceBuzzerRingState.leftEarphone || deviceBuzzerRingState.rightEarphone)
        }

        /**
         * EQ config changes are only logged; getEqConfigs always asks the SDK.
         */
        override fun onEqConfigChanged(deviceId: String?, eqElement: IntArray?) {
            super.onEqConfigChanged(deviceId, eqElement)
            Log.i("TWS:$TAG", "onEqConfigChanged: eqConfig:${eqElement.contentToString()}")
        }

        /**
         * A null id is ignored; otherwise the cached eqMode changes without a listener call.
         */
        override fun onEqModeChanged(deviceId: String?, eqMode: Int) {
            super.onEqModeChanged(deviceId, eqMode)
            Log.i("TWS:$TAG", "onEqModeChanged: eqMode:$eqMode")

            deviceId?.let {
                getCacheDevice(deviceId)?.apply {
                    functionStatus.eqMode = eqMode
                    deviceState.postValue(true)
                }
            }
        }

        /**
         * Only the codec type is stored; the second value is logged as a sample rate and then
         * dropped.
         */
        override fun onSourceCodeTypeChanged(deviceId: String?, codecType: Int, someData: Int) {
            super.onSourceCodeTypeChanged(deviceId, codecType, someData)
            Log.i(
                "TWS:$TAG",
                "onSourceCodeTypeChanged: sourceCodecType:$codecType, sampleRate:$someData"
            )

            deviceId?.let {
                getCacheDevice(deviceId)?.apply {
                    functionStatus.sourceCodecType = codecType
                    deviceState.postValue(true)
                }
            }
        }

        override fun onElectricityOfEarphoneChanged(
            deviceId: String,
            electricityOfDevice: ElectricityOfDevice?
        ) {
            super.onElectricityOfEarphoneChanged(deviceId, electricityOfDevice)
            Log.i(
                "TWS:$TAG",
                "onElectricityOfEarphoneChanged: deviceId:$deviceId, electricityOfDevice:$electricityOfDevice"
            )

            // A null reading is ignored, keeping the last battery values, as in
            // readStatusModelFromMeizuSDK.
            electricityOfDevice?.let {
                getCacheDevice(deviceId)?.apply {
                    functionStatus.electricityModel = it
                    deviceState.postValue(true)
                }
            }
        }

        override fun onLhdcStatusChanged(
            deviceId: String?,
            isSupport: Boolean,
            isEnable: Boolean
        ) {
            super.onLhdcStatusChanged(deviceId, isSupport, isEnable)
            Log.i(
                "TWS:$TAG",
                "onLhdcStatusChanged: lhdcSupport:$isSupport, lhdcEnabled:$isEnable"
            )

            // Both LHDC fields are written together before a single deviceState signal.
            deviceId?.let {
                getCacheDevice(deviceId)?.apply {
                    functionStatus.lhdcSwitchSupport = isSupport
                    functionStatus.lhdcSwitch = isEnable
                    deviceState.postValue(true)
                }
            }
        }

        override fun onHighQualityAudioModeChanged(deviceId: String?, mode: Int) {
            super.onHighQualityAudioModeChanged(deviceId, mode)
            Log.i("TWS:$TAG", "onHighQualityAudioModeChanged: highQualityAudioMode:$mode")

            // The extra log prints the whole status after the write, showing the state observers
            // will read.
            deviceId?.let {
                getCacheDevice(deviceId)?.apply {
                    functionStatus.highQualityAudioMode = mode
                    Log.i(
                        "MzBluetoothWrapper",
                        "onHighQualityAudioModeChanged: block $functionStatus"
                    )
                    deviceState.postValue(true)
                }
            }
        }

        override fun onLhdcAudioModeChanged(deviceId: String?, mode: Int) {
            super.onLhdcAudioModeChanged(deviceId, mode)
            Log.i("TWS:$TAG", "onLhdcAudioModeChanged: lhdcAudioMode:$mode")

            // The same field is filled on a full read from getLhdcAudioMode.
            deviceId?.let {
                getCacheDevice(deviceId)?.apply {
                    functionStatus.lhdcAudioMode = mode
                    deviceState.postValue(true)
                }
            }
        }
    }

    /**
     * Registered by prepareBluetooth. TURNING_OFF notifies listeners and unbinds the SDK service
     * before the adapter is fully off, and STATE_ON rebinds through prepare, which checks
     * permissions again. bluetoothON changes only at OFF and ON.
     */
    private val broadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val stateChange = intent.action
            // Any other action is ignored, although the filter only subscribes to
            // ACTION_STATE_CHANGED.
            if (stateChange == null || stateChange != BluetoothAdapter.ACTION_STATE_CHANGED) return

            // A missing extra gives BluetoothAdapter.ERROR, which matches no branch, so the intent
            // is ignored.
            val state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR)
            when (state) {
                BluetoothAdapter.STATE_OFF -> {
                    Log.i("TWS:$TAG", "Bluetooth state OFF")
                    bluetoothON = false
                }
                BluetoothAdapter.STATE_TURNING_OFF -> {
                    Log.i("TWS:$TAG", "Bluetooth state TURNING OFF")
                    // Listeners hear bluetoothOff before cleanService runs, while the service may
                    // still be bound.
                    statusCallbacks.bluetoothOff()
                    cleanService()
                }
                BluetoothAdapter.STATE_ON -> {
                    Log.i("TWS:$TAG", "Bluetooth state ON")
                    bluetoothON = true
                    statusCallbacks.bluetoothOn()
                    // prepare does nothing if hasInited is still set, for example when TURNING_OFF
                    // never arrived.
                    prepare()
                }
                BluetoothAdapter.STATE_TURNING_ON -> {
                    Log.i("TWS:$TAG", "Bluetooth state TURNING ON")
                }
            }
        }
    }


}
