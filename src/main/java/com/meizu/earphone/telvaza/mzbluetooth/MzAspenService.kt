/*
 * Connects one Bluetooth earphone, identified by deviceId, to an Aspen device service and relays
 * traffic between them. onConnect looks up or creates the service and keeps it in a map shared by
 * all instances, then registers the singleton manager's observers on its capabilities and starts
 * the transport. onDataReceived feeds incoming bytes to the service, and the service writes
 * outgoing bytes back through the inner callback to MzBluetoothFunction.sendTelvazaData.
 * onDisconnect undoes the registrations and drops the map entry, so the other methods find a
 * service only between those two calls. Session start and end reported by the service set the
 * isConnected flag.
 */
package com.meizu.earphone.telvaza.mzbluetooth

import android.util.Log
import app.audio.bluetooth.CapabilityObserverRegistry
import util.AppUtils
import com.telvaza.aspen.Aspen
import com.telvaza.aspen.ITelvazaTransparencyCapability
import com.telvaza.aspen.IDeviceService
import com.telvaza.aspen.IDeviceServiceCallbacks
import com.telvaza.aspen.IObservableProperty
import com.telvaza.aspen.ISpatializerCapability
import com.telvaza.aspen.IVolumeCapability
import com.telvaza.aspen.Uint8Vector

/**
 * One instance serves one deviceId; blFunction supplies the model id string and carries outgoing
 * bytes to the earphone.
 */
class MzAspenService(
    private val deviceId: String,
    private val blFunction: MzBluetoothFunction
) {

    companion object {
        const val TAG = "MzAspenService"
        /**
         * Shared by all instances. It holds the service most recently set by onConnect, while
         * onDataReceived and onDisconnect act on this deviceId's cache entry instead.
         */
        private var deviceService: IDeviceService? = null
        /**
         * Maps deviceId to its device service across every instance, so a second MzAspenService
         * for the same deviceId sees the service the first one created. Entries are added only in
         * onConnect and removed only in onDisconnect.
         */
        private val deviceServiceCache: HashMap<String, IDeviceService> = HashMap()
        /**
         * Passed to onTransportConnect as the transmission unit size for every device service.
         */
        private val maxTransmissionUnit = 60L

        fun getDeviceService(): IDeviceService? {
            return deviceService
        }

        fun getCachedService(deviceId: String): IDeviceService? {
            return deviceServiceCache[deviceId]
        }
    }

    /**
     * Tracks the Aspen session, not the Bluetooth link: it starts false, turns true on
     * sessionEstablished and false on sessionTerminated.
     */
    private var isConnected: Boolean = false

    /**
     * Created once per instance and handed to the service in onConnect, so that service's sends
     * and session events are tied to this deviceId.
     */
    private val mAspenConnectionCallback: IDeviceServiceCallbacks =
        AspenConnectionCallbackImpl()

    /**
     * Aspen连接状态回调 .
     */
    inner class AspenConnectionCallbackImpl : IDeviceServiceCallbacks() {

        // Converts the service's outgoing bytes and writes them to the earphone; a failed write is
        // only logged and is not reported back to the service.
        override fun send(bytes: Uint8Vector) {
            val sendStatus = bytes.uInt8ToByte().let {
                blFunction.sendTelvazaData(deviceId, it)
            }
            if (!sendStatus) {
                Log.i(TAG, "Could not write to socket!")
                return
            }
            Log.i(TAG, "Telvaza data send. deviceId:${deviceId}, ${bytes}")
        }

        override fun sessionEstablished() {
            Log.i(TAG, "Aspen session established")
            setConnected(true)
        }

        override fun sessionTerminated(cause: IDeviceServiceCallbacks.SessionTerminationCause) {
            Log.w(TAG, "Aspen session was terminated due to: ${cause}")
            setConnected(false)
        }
    }

    /**
     * 扩展方法，Uint8Vector类型转换成byte[].
     *
     */
    private fun Uint8Vector.uInt8ToByte(): ByteArray {
        // Each element keeps its low eight bits, so a value of 200 becomes the byte 0xC8 (-56); an
        // empty vector gives the range 0..-1 and so an empty array.
        val byteArray = ByteArray(this@uInt8ToByte.size)
        (0..(this@uInt8ToByte.size - 1)).forEach {
            byteArray[it] = this@uInt8ToByte[it].toByte()
        }
        return byteArray
    }

    private val aspenManager = Aspen.getManager()

    /**
     * Returns the numeric model id only when blFunction reports a model id string and Aspen
     * supports the parsed value; otherwise it returns null, which stops onConnect before any
     * service is created.
     */
    private fun parseModelId(): Int? {
        val telvazaModelId = blFunction.getTelvazaModelId(deviceId)
        Log.i(TAG, "MzSDK get audioModelId: $telvazaModelId")
        if (telvazaModelId == null) {
            Log.i(TAG, "MzSDK get audioModelId failed ")
            return null
        }
        val modelId = MzBluetoothHelper.parseToModelId(telvazaModelId)
        // parseToModelId gives -1 for a string shorter than two bytes, and that value reaches this
        // support check rather than being rejected earlier.
        if (!aspenManager.audioDeviceSupported(modelId)) {
            Log.i(TAG, "Aspen not support the modelId: $modelId")
            return null
        }
        Log.i(TAG, "Parse model id success. modelId:$modelId")
        return modelId
    }

    /**
     * Three cases: a cached service whose connection is OK returns at once without registering
     * anything again; a cached service that is not OK is reused as is; with no cached service one
     * is created from the model id and cached. In both later cases the service becomes the shared
     * deviceService, gets the observers and then receives onTransportConnect with this instance's
     * callback.
     */
    fun onConnect() {
        var device: IDeviceService? = deviceServiceCache[deviceId]
        if (device != null && device.isConnectionOk) {
            Log.i(TAG, "Get cache connected device service for $deviceId")
            return
        }
        if (device == null) {
            val modelId = parseModelId()
            Log.i(TAG, "Start creating device service for $deviceId。 modelId:$modelId")
            if (modelId == null) {
                Log.i(TAG, "Create device service failed. Cause modelId is null")
                return
            }
            device = aspenManager.createDeviceService(modelId)
            Log.i(TAG, "Creating new aspen device service:$device")
            if (device == null) {
                Log.i(TAG, "Could not create a device service in Aspen!")
                return
            }
            // Cached before observers are added, so onDataReceived and onDisconnect find it from
            // here on.
            deviceServiceCache[deviceId] = device
        }
        // The service is non-null at this point; onTransportConnect is the last step, so every
        // observer group is attached before the transport is announced.
        device?.let {
            Log.i(TAG, "Notify device service create session for $deviceId")
            // Overwrites whatever service another deviceId set last, so getDeviceService reflects
            // only the most recent connect.
            deviceService = it

            // Register the observers with the capabilities of the device service
            val observers = AppUtils.getSingletonManager()
            // Button and equalizer observers go through CapabilityObserverRegistry with the whole
            // service and no support check here; the other groups are added only when the service
            // reports that capability. Battery observers are not registered in this method.
            observers.buttonObservers.forEach { buttonObserver ->
                CapabilityObserverRegistry.registerProfileObserver(buttonObserver, it)
            }
            observers.ancObservers.forEach { ancObserver ->
                if (it.supportsAncCapability()) {
                    Log.v("a", "Registering observer: " + ancObserver::class.java.name
                            + " for anc capability")
                    val ancCapability: IObservableProperty = it.ancCapability
                    ancCapability.addObserver(ancObserver)
                }
            }
            observers.equalizerObservers.forEach { eqObserver ->
                CapabilityObserverRegistry.registerEqualizerObserver(eqObserver, it)
            }
            observers.upmixObservers.forEach { upmixObserver ->
                if (it.supportsSpatializerCapability()) {
                    Log.v("a", "Registering observer: " + upmixObserver::class.java.name
                            + " for spatializer capability")
                    val spatializerCapability: ISpatializerCapability = it.spatializerCapability
                    spatializerCapability.addObserver(upmixObserver)
                }
            }
            observers.transparencyObservers.forEach { transparencyObserver ->
                if (it.supportsTelvazaTransparencyCapability()) {
                    Log.v("a", "Registering observer: " + transparencyObserver::class.java.name
                            + " for telvaza transparency capability")
                    val transparencyCapability: ITelvazaTransparencyCapability =
                        it.telvazaTransparencyCapability
                    transparencyCapability.addObserver(transparencyObserver)
                }
            }
            observers.volumeObservers.forEach { volumeObserver ->
                if (it.supportsVolumeCapability()) {
                    val volumeCapability: IVolumeCapability = it.volumeCapability
                    volumeCapability.addObserver(volumeObserver)
                }
            }
            observers.deviceInfoObservers.forEach { deviceInfoObserver ->
                if (it.supportsDeviceInfoCapability()) {
                    Log.v("a", "Registering observer: " + deviceInfoObserver::class.java.name
                            + " for device info capability")
                    val deviceInfoCapability: IObservableProperty = it.deviceInfoCapability
                    deviceInfoCapability.addObserver(deviceInfoObserver)
                }
            }

            // Notify device service about transport connect
            it.onTransportConnect(mAspenConnectionCallback, maxTransmissionUnit)
        }
    }

    /**
     * Forwards to the service cached for this deviceId. Data is dropped if no service is cached.
     */
    fun onDataReceived(bytes: Uint8Vector) {
        Log.d(TAG, "onDataReceived start.")
        // Hand the received data to the device service
        deviceServiceCache[deviceId]?.let {
            Log.i(TAG, " device: $deviceId.  onDataReceived: $bytes")
            it.onRx(bytes)
        }
    }


    /**
     * Detaches observers from this deviceId's cached service, announces the transport disconnect,
     * then clears the shared reference if it points to that service. This deviceId's cache entry
     * is removed even when no service was cached.
     */
    fun onDisconnect() {
        Log.i(TAG, "onDisconnect")
        // Removal uses null-safe access on each capability instead of the support checks used when
        // registering, so it runs against whatever capability the service returns non-null.
        deviceServiceCache[deviceId]?.let {
            val observers = AppUtils.getSingletonManager()
            val batteryObservers = observers.batteryObservers

            // Remove registered observers
            observers.buttonObservers.forEach { buttonObserver ->
                it.profileCapability?.removeObserver(buttonObserver)
            }
            observers.ancObservers.forEach { ancObserver ->
                it.ancCapability?.removeObserver(ancObserver)
            }
            observers.equalizerObservers.forEach { eqObserver ->
                it.equalizerCapability?.removeObserver(eqObserver)
            }
            observers.upmixObservers.forEach { upmixObserver ->
                it.spatializerCapability?.removeObserver(upmixObserver)
            }
            observers.transparencyObservers.forEach { transparencyObserver ->
                it.telvazaTransparencyCapability?.removeObserver(transparencyObserver)
            }
            observers.volumeObservers.forEach { volumeObserver ->
                it.volumeCapability?.removeObserver(volumeObserver)
            }
            observers.deviceInfoObservers.forEach { deviceInfoObserver ->
                it.deviceInfoCapability?.removeObserver(deviceInfoObserver)
            }
            batteryObservers.forEach { batteryObserver ->
                it.batteryCapability?.removeObserver(batteryObserver)
            }
            // Only the battery list is emptied in the singleton manager; the other observer lists
            // stay in place for the next onConnect.
            batteryObservers.clear()

            // Notify device service about transport disconnect
            it.onTransportDisconnect()
            Log.i(TAG, "onDisconnect: notify device service: $it disconnect")
            // Identity check, so disconnecting this deviceId leaves the shared reference alone
            // when it points to another device's service.
            if (deviceService === it) deviceService = null
        }
        deviceServiceCache.remove(deviceId)
        Log.i(TAG, "onDisconnect: remove device service success. ${deviceServiceCache[deviceId]}")
    }

    fun onDisconnecting() {
        Log.i(TAG, "onDisconnecting")
    }

    fun setConnected(isConnected: Boolean) {
        this.isConnected = isConnected
    }

    fun isConnected(): Boolean {
        return this.isConnected
    }

    /**
     * The return inside let leaves the method, so the result is true only when a service is
     * cached, it has a profile capability and activation returns true; every other case yields
     * false.
     */
    fun activatePersonalSound(): Boolean {
        deviceServiceCache[deviceId]?.let {
            Log.i(TAG, "activatePersonalSound: IDevice service:$it")
            return it.profileCapability?.activatePersonalSound() == true
        }
        return false
    }

    /**
     * Same result rules as activatePersonalSound, applied to deactivation.
     */
    fun deactivatePersonalSound(): Boolean {
        deviceServiceCache[deviceId]?.let {
            Log.i(TAG, "deactivatePersonalSound: IDevice service:$it")
            return it.profileCapability?.deactivatePersonalSound() == true
        }
        return false
    }

    fun activateEq() {
        Log.d(TAG, "activateEq start")
        deviceServiceCache[deviceId]?.let {
            // isActivated is null when the capability is absent; only an explicit false triggers
            // activate, so null or true does nothing.
            val isActivate = it.equalizerCapability?.isActivated
            if (isActivate == false) {
                it.equalizerCapability?.activate()
                Log.i(TAG, "activateEq success")
            }
        }
    }

    fun deactivateEq() {
        Log.i(TAG, "deactivateEq start.")
        deviceServiceCache[deviceId]?.let {
            Log.i(TAG, "deactivateEq: IDevice service:$it")
            // Comparing with true treats a missing capability like an inactive equalizer, so
            // deactivate runs only when the state is known to be active.
            val isActivate = it.equalizerCapability?.isActivated == true
            if (isActivate) {
                it.equalizerCapability?.deactivate()
                Log.i(TAG, "deactivateEq success")
            }
        }
    }
}
