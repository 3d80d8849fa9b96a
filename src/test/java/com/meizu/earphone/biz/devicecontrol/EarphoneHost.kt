package com.meizu.earphone.biz.devicecontrol

import android.Manifest
import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.os.IBinder
import android.os.Looper
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import app.earphone.store.DataStoreHolder
import com.google.gson.Gson
import com.meizu.earphone.telvaza.model.AudioDevice
import com.meizu.earphone.telvaza.mzbluetooth.TransportType
import com.meizu.bluetooth.sdk.MzBluetoothService
import com.meizu.earphone.telvaza.mzbluetooth.MzBluetoothWrapper
import org.robolectric.Shadows.shadowOf
import sim.earphone.InAppServices
import sim.earphone.SimulatedEarphone
import util.AppUtils
import java.time.Duration
import kotlinx.coroutines.runBlocking

/**
 * The phone around the services under test: Bluetooth on with its permissions, the simulated
 * earphones, and the in-app services bound as Android would bind them.
 */
object EarphoneHost {
    const val A = "1a2b3c01"
    const val B = "1a2b3c02"

    /**
     * The app has started (BaseApplication made the wrapper) and its screens have set it up, as
     * BaseActivity does; its in-app earphone service is bound.
     */
    fun start(app: Application): MzBluetoothWrapper {
        SimulatedEarphone.reset()
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        InAppServices.bind(app, MzBluetoothService::class.java)
        AppUtils.initialize(app)
        val wrapper = MzBluetoothWrapper.instance
        wrapper.prepare()
        idle(1)
        return wrapper
    }

    /** What Android does for bindService(intent): hands the service's binder to the connection. */
    fun bind(app: Application, intent: Intent, binder: IBinder) {
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, intent.component, binder)
    }

    /** Finds the earphones in reach. */
    fun scan(wrapper: MzBluetoothWrapper) {
        wrapper.startScanning()
        idle(1)
        wrapper.stopScanning()
    }

    /** Finds the earphones, then connects one and waits until it is ready. */
    fun connect(wrapper: MzBluetoothWrapper, deviceId: String) {
        scan(wrapper)
        wrapper.connectToDevice(deviceId)
        idle(30)
    }

    /** The device store of an earlier process: earphones A and B saved. */
    fun savedEarphones(): String = Gson().toJson(listOf(
        AudioDevice(A, "904852", "00:11:22:33:44:A1", "Earphone A", 0, TransportType.BLE, true, true, null, true),
        AudioDevice(B, "904860", "00:11:22:33:44:B2", "Earphone B", 1, TransportType.BLE, true, true, null, true)
    ))

    /** The state after the user agreed to the app's privacy policy, which the services check. */
    fun enableEarphoneServices(app: Application) {
        runBlocking {
            DataStoreHolder.getDataStore(app).edit { it[booleanPreferencesKey("privacy_policy")] = true }
        }
    }

    fun idle(seconds: Long) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))
    }
}
