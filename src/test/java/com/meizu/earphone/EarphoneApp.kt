package com.meizu.earphone

import android.Manifest
import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import app.audio.store.EarphoneGlobals
import com.meizu.bluetooth.sdk.MzBluetoothService
import com.meizu.earphone.telvaza.mzbluetooth.MzBluetoothWrapper
import java.time.Duration
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import sim.earphone.InAppServices
import sim.earphone.SimulatedEarphone
import util.AppUtils

/** The app's part of a run (with the AppProcess rule): the in-app service bound, earphone A scanned and connected. */
object EarphoneApp {
    const val A = "1a2b3c01"

    fun idle(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    /** Work on real threads (HTTP, the update check): runs the main looper until done holds. */
    fun waitFor(timeoutMs: Long = 10_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(50)
        }
        throw AssertionError("timed out")
    }

    /** [state] sets up earphone A's state before the app connects to it. */
    fun connect(state: (SimulatedEarphone) -> Unit = {}): Application {
        SimulatedEarphone.reset()
        state(earphone())
        val app = start()
        val wrapper = MzBluetoothWrapper.getInstance()
        wrapper.startScanning()
        idle(1)
        wrapper.connectToDevice(A)
        idle(30)
        wrapper.directConnectDevice(A)
        idle(5)
        return app
    }

    /** The app started (Bluetooth on, online, the in-app service bound), nothing connected yet. */
    fun start(): Application {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        // The phone is online (the screens check this before server work).
        val cm = app.getSystemService(ConnectivityManager::class.java)
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        InAppServices.bind(app, MzBluetoothService::class.java)
        // The app's own start (BaseActivity.onCreate runs it), again for this new process.
        AppUtils.initialized = false
        EarphoneGlobals.ready = false
        AppUtils.initialize(app)
        idle(1)
        return app
    }

    fun earphone(): SimulatedEarphone = SimulatedEarphone.get("00:11:22:33:44:A1")
}
