package com.meizu.earphone

import app.audio.store.EarphoneDeviceStore
import app.audio.store.EarphoneGlobals
import com.meizu.bluetooth.sdk.MzBluetoothManager
import com.meizu.bluetooth.sdk.MzfpDeviceManager
import com.meizu.earphone.telvaza.mzbluetooth.MzBluetoothWrapper
import com.telvaza.aspen.Aspen
import org.junit.rules.ExternalResource
import org.robolectric.RuntimeEnvironment
import java.io.File
import util.AppUtils

/**
 * Gives each test a new app process, as a phone starts one: Robolectric keeps static state between
 * the tests of one JVM (it calls the app's onTerminate after each), so the process-wide singletons
 * that the app's start creates are cleared before the next start. Test classes using it create the
 * app lazily (@LazyApplication), so the start comes after this.
 */
class AppProcess : ExternalResource() {
    override fun before() {
        MzBluetoothWrapper::class.java.getDeclaredField("singleton").apply { isAccessible = true }.set(null, null)
        // The earphone SDK's own singletons hold the previous process's context and devices.
        MzBluetoothManager::class.java.getDeclaredField("mInstance").apply { isAccessible = true }.set(null, null)
        MzfpDeviceManager::class.java.getDeclaredField("mMzfpDeviceManager").apply { isAccessible = true }.set(null, null)
        EarphoneDeviceStore.getConnectedDevices().clear()
        // The app's one-time start (AppUtils.initialize: the wrapper prepared, the store's callbacks
        // registered on it) runs again in a new process; left set, it skips the new wrapper.
        AppUtils.initialized = false
        EarphoneGlobals.ready = false
        // The Aspen engine starts again, and meets its licence check again, in a new process.
        Aspen.resetManager()
    }

    /** The device store file as an earlier process left it, on disk before this process starts. */
    fun saveStore(json: String) {
        val files = RuntimeEnvironment.getTempDirectory().createIfNotExists("com.meizu.earphone-dataDir").resolve("files").toFile()
        files.mkdirs()
        File(files, "devices_store.json").writeText(json)
    }
}
