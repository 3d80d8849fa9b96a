/*
 * Links the connected headphone's equalizer capability with EQ settings kept per device in shared
 * preferences. equalizerStatus reads the headphone's nine-band configuration and the stored
 * settings, then marks whether they agree or differ. saveSettings writes the settings into the
 * JSON list under "EQ", and applyConfig pushes nine band gains to the headphone. Both are gated by
 * isEqualizerAvailable, which falls back to the stored settings when nothing is connected. refresh
 * mirrors the activated and bypassed flags into LiveData, and init registers a ProfileObserver of
 * kind 0 only when the profile service is supported.
 */
package app.eq

import android.content.Context
import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.appcompat.widget.b3_2
import androidx.lifecycle.MutableLiveData
import app.audio.AudioDeviceRef
import app.audio.bluetooth.CapabilityObserverRegistry
import util.AppUtils
import app.eq.curve.EqFrequency
import app.eq.curve.EqLocalStorage
import app.eq.curve.EqSettings
import app.eq.curve.FrequencyGainMap
import app.eq.curve.FrequencyGainMap2
import app.eq.curve.StoredEqSettings
import app.eq.curve.StoredGraphPositions
import app.eq.curve.StoredPoint
import com.telvaza.aspen.Aspen
import com.telvaza.aspen.EqualizerConfiguration
import com.meizu.earphone.R
import com.meizu.earphone.telvaza.model.AudioDevice
import com.meizu.earphone.telvaza.mzbluetooth.MzBluetoothWrapper
import earphone.util.JsonPrefs
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class EqualizerController(val context: Context, val deviceSupplier: AudioDeviceRef) {
    val statusLiveData = MutableLiveData<Boolean>()
    val configLiveData = MutableLiveData<Boolean>()
    /**
     * No replay, so a collector never sees events emitted before it subscribed; one extra buffer
     * slot lets one event wait for a slow collector.
     */
    val eventFlow = MutableSharedFlow<Any>(0, 1)
    /**
     * Read-only view of eventFlow for collectors, so only this controller can emit.
     */
    val eventFlowView = eventFlow.asSharedFlow()
    val bluetooth = MzBluetoothWrapper.getInstance()
    val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Stays null when the profile service is unsupported.
     */
    var profileObserver: ProfileObserver? = null

    companion object {
        private const val TAG = "b"

        @JvmField
        val lock = Any()

        @JvmField
        var instance: EqualizerController? = null
    }

    /**
     * The same observer goes both into the singleton manager's equalizerObservers list and into
     * the registry for that manager's device service.
     */
    init {
        if (Aspen.getManager().supportsProfileService()) {
            val observer = ProfileObserver(0, this)
            profileObserver = observer
            val capabilityRegistry = AppUtils.getSingletonManager()
            capabilityRegistry.equalizerObservers.add(observer)
            CapabilityObserverRegistry.registerEqualizerObserver(observer,
                capabilityRegistry.bluetoothWrapper.deviceService)
        } else {
            Log.i("TWS:$TAG", "Aspen does not support APS, no need for remote profile processing")
        }
    }

    /**
     * Computed anew on every read: it loads stored settings and queries the headphone each time,
     * including when isEqualizerAvailable calls it.
     */
    val equalizerStatus: b3_2
        get() {
            val device: AudioDevice? = deviceSupplier.invoke() as AudioDevice?
            var localConfig: FrequencyGainMap? = null
            var storedSettings: EqSettings? = null
            if (device != null) {
                // Stored settings are looked up only for the device the supplier returns; with no
                // device, d stays null.
                storedSettings = EqLocalStorage.loadEqSettings(device.deviceId)
            }

            val deviceService = bluetooth.deviceService
            if (deviceService != null) {
                val remoteEqCapability = deviceService.equalizerCapability
                // The headphone configuration is used only while the remote device reports being
                // in sync; otherwise c stays null, as if the headphone had no configuration.
                if (remoteEqCapability != null && remoteEqCapability.remoteDeviceInSync()) {
                    val config = bluetooth.deviceService?.equalizerCapability?.configuration
                    if (config != null) {
                        Log.i("TWS:$TAG", "Get headphone Eq setting.")
                        localConfig = FrequencyGainMap()
                        localConfig.put(EqFrequency.F63HZ, config.get63hz())
                        localConfig.put(EqFrequency.F125HZ, config.get125hz())
                        localConfig.put(EqFrequency.F250HZ, config.get250hz())
                        localConfig.put(EqFrequency.F500HZ, config.get500hz())
                        localConfig.put(EqFrequency.F1KHZ, config.get1000hz())
                        localConfig.put(EqFrequency.F2KHZ, config.get2000hz())
                        localConfig.put(EqFrequency.F4KHZ, config.get4000hz())
                        localConfig.put(EqFrequency.F8KHZ, config.get8000hz())
                        localConfig.put(EqFrequency.F16KHZ, config.get16000hz())
                    }
                }
            }

            // c: headphone config, d: stored settings, a: both agree, b: they differ
            val equalizerStatus = b3_2()
            equalizerStatus.c = localConfig
            equalizerStatus.d = storedSettings
            // Outcomes: with both present, a is true only if every band matches, and b is set when
            // any band differs; with only stored settings, a is true; with only a headphone
            // configuration, b is true; with neither, a and b are not assigned here.
            if (localConfig != null && storedSettings != null) {
                equalizerStatus.a = true
                for (entry in localConfig.entries) {
                    // Both sides are narrowed with toByte before comparing, so only their low 8
                    // bits count; for example, a stored 3 against a headphone 3 matches, while 3
                    // against 4 clears a.
                    val configByteValue = (storedSettings.eqConfig[entry.key] as Number).toByte()
                    // The loop keeps running after a mismatch, but once a is false it stays false.
                    equalizerStatus.a = equalizerStatus.a && entry.value.toByte() == configByteValue
                }
                if (!equalizerStatus.a) {
                    equalizerStatus.b = true
                }
            } else if (storedSettings != null) {
                equalizerStatus.a = true
            } else {
                if (localConfig != null) {
                    equalizerStatus.b = true
                }
            }

            return equalizerStatus
        }

    fun saveSettings(settings: EqSettings, force: Boolean) {
        // Nothing is written unless the equalizer is available and the settings are either forced
        // or modified.
        if (isEqualizerAvailable() && (force || settings.isModified)) {
            val currentAudioDevice = bluetooth.currentAudioDevice
            // With no current device there is no key to store under, so the call does nothing.
            if (currentAudioDevice != null) {
                val deviceId = currentAudioDevice.deviceId
                val fixPositions = settings.positions
                // The five curve points are copied: the two fixed ends and the left, middle and
                // right handles.
                val graphPositions = StoredGraphPositions()
                graphPositions.leftFixPoint =
                    StoredPoint(fixPositions.startFixPoint.xCoord, fixPositions.startFixPoint.yCoord)
                graphPositions.leftBall =
                    StoredPoint(fixPositions.leftHandle.xCoord, fixPositions.leftHandle.yCoord)
                graphPositions.middleBall = StoredPoint(
                    fixPositions.middleHandle.xCoord,
                    fixPositions.middleHandle.yCoord
                )
                graphPositions.rightBall =
                    StoredPoint(fixPositions.rightHandle.xCoord, fixPositions.rightHandle.yCoord)
                graphPositions.rightFixPoint =
                    StoredPoint(fixPositions.endFixPoint.xCoord, fixPositions.endFixPoint.yCoord)
                val gainMap = settings.eqConfig
                val configToSave = FrequencyGainMap2()

                for (entry in gainMap.entries) {
                    // Band keys are stored by their hz value instead of the enum.
                    configToSave.put(entry.key.hz, entry.value)
                }

                val st = StoredEqSettings()
                st.deviceId = deviceId
                st.graphPositions = graphPositions
                st.eqConfig = configToSave

                val eq = EqLocalStorage.storedSettingsType
                // The whole saved list is loaded. Every entry with the same deviceId is replaced,
                // since the loop does not stop at the first match. With no match the entry is
                // appended, and with no list a new one is started.
                var eqSettings = JsonPrefs.loadList(eq)?.toMutableList()
                if (eqSettings == null) {
                    eqSettings = arrayListOf(st)
                } else {
                    var found = false
                    for (i in eqSettings.indices) {
                        if (eqSettings[i].deviceId == st.deviceId) {
                            eqSettings[i] = st
                            found = true
                        }
                    }
                    if (!found) {
                        eqSettings.add(st)
                    }
                }
                Log.d(JsonPrefs.tag,
                    "Saving for EQ, ${eqSettings}")
                // The full list is serialized and written back under "EQ"; apply updates memory at
                // once and writes to disk asynchronously.
                val json: String = JsonPrefs.gson.toJson(eqSettings)
                val editor: SharedPreferences.Editor = JsonPrefs.preferences.edit()
                editor.putString("EQ", json)
                editor.apply()

                Log.i(
                    "TWS:$TAG", "Saved EQ settings, " +
                            "together with headphone ${currentAudioDevice.name}")
            }
        }
    }

    /**
     * Reads the headphone's EQ state into statusLiveData (activated) and configLiveData
     * (bypassed); an unchanged value is not set again.
     */
    fun refresh() {
        val capability = bluetooth.deviceService?.equalizerCapability
        val active = capability?.isActivated == true
        val bypassed = capability?.isBypassed == true
        // Setting LiveData.value is allowed only on the main thread, so refresh must run there;
        // with no capability, both flags become false.
        if (statusLiveData.value != active) statusLiveData.value = active
        if (configLiveData.value != bypassed) configLiveData.value = bypassed
    }

    fun applyConfig(config: FrequencyGainMap) {
        // Both a connection and availability are required; if the capability is missing after this
        // gate, the method returns without logging.
        if (bluetooth.isConnected && isEqualizerAvailable()) {
            val deviceService = bluetooth.deviceService
            if (deviceService != null) {
                val equalizerCapability = deviceService.equalizerCapability
                if (equalizerCapability != null) {
                    val eqConfig = EqualizerConfiguration()
                    // Each of the nine bands is read from config, narrowed to a byte and set on a
                    // fresh configuration before a single set call.
                    eqConfig.set63hz((config[EqFrequency.F63HZ] as Number).toByte())
                    eqConfig.set125hz((config[EqFrequency.F125HZ] as Number).toByte())
                    eqConfig.set250hz((config[EqFrequency.F250HZ] as Number).toByte())
                    eqConfig.set500hz((config[EqFrequency.F500HZ] as Number).toByte())
                    eqConfig.set1000hz((config[EqFrequency.F1KHZ] as Number).toByte())
                    eqConfig.set2000hz((config[EqFrequency.F2KHZ] as Number).toByte())
                    eqConfig.set4000hz((config[EqFrequency.F4KHZ] as Number).toByte())
                    eqConfig.set8000hz((config[EqFrequency.F8KHZ] as Number).toByte())
                    eqConfig.set16000hz((config[EqFrequency.F16KHZ] as Number).toByte())
                    equalizerCapability.set(eqConfig)
                }
            }
            // Returning here means the warning below is logged only when the connection or
            // availability check fails.
            return
        }
        val connected = bluetooth.isConnected
        val deviceService2 = bluetooth.deviceService
        // Recomputed only for the log, so the message shows which of the two conditions failed.
        val capabilityAvailable =
            deviceService2 != null && deviceService2.supportsEqualizerCapability()
        val info =
            "\u26a0\ufe0f Tried to set EQ configuration but EQ is not supported or app is not connected. connected=${connected}, supported=${capabilityAvailable}"
        Log.i("TWS:$TAG", info)
    }

    fun isEqualizerAvailable(): Boolean {
        // The eq_enabled resource switches the equalizer off regardless of connection.
        if (!context.resources.getBoolean(R.bool.eq_enabled)) {
            return false
        }
        // When connected, availability depends on the device service supporting the capability.
        // When disconnected, it depends only on settings being stored for the supplied device.
        if (bluetooth.isConnected) {
            val deviceService = bluetooth.deviceService
            if (deviceService == null || !deviceService.supportsEqualizerCapability()) {
                return false
            }
        } else if (equalizerStatus.d == null) {
            return false
        }
        return true
    }
}
