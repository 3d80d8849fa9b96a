package com.meizu.earphone

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import com.meizu.bluetooth.sdk.MzBluetoothService
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import sim.earphone.InAppServices
import java.io.File

/**
 * The README's start command: starts the app under Robolectric from its launcher intent, as a
 * phone would, and prints where it lands, its visible texts and the path of a PNG screenshot.
 *
 *     mvn -B -q test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false [-Dstore=FILE]
 *
 * FILE is a device store (devices_store.json) to start with; without it the store is empty.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {

    @Test
    fun start() {
        val landing = startApp(System.getProperty("store")?.takeIf { it.isNotEmpty() }?.let { File(it) })
        val shot = landing.activity?.let { landing.screenshot(File("target/start-${it.javaClass.simpleName}.png")) }
        println("\n=== start ===\n${landing.report()}\nscreenshot: ${shot?.absolutePath ?: "none"}\n")
    }

    companion object {
        /** The phone's part: Bluetooth on, permissions granted, the app's own service bound; then the launcher intent. */
        fun startApp(store: File?): Landing {
            val app = RuntimeEnvironment.getApplication()
            store?.copyTo(File(app.filesDir, "devices_store.json"), overwrite = true)
            shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.ACCESS_FINE_LOCATION)
            shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
            InAppServices.bind(app, MzBluetoothService::class.java)
            val launch: Intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
            val main = Robolectric.buildActivity(MainActivity::class.java, launch).setup().get()
            return Landing.follow(main)
        }
    }
}
