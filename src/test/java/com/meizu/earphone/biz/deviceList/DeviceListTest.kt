/*
 * Opens the device list the way the app's start does. Two earphones are written to the store,
 * MainActivity is launched, and the intent it forwards to DeviceListActivity is replayed in a new
 * controller. setUp resets the simulated earphones, takes B out of reach, grants the Bluetooth and
 * location permissions, enables the adapter and binds the Bluetooth service, all before any
 * activity starts. Tests then click rows, buttons, menu items and list dialogs. They check row
 * texts, the next started intent, the view model's items and the store file. The file's own idle
 * helper advances the main looper's clock and then drains it.
 */
package com.meizu.earphone.biz.deviceList

import android.Manifest
import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.audio.store.EarphoneDeviceStore
import com.google.gson.Gson
import com.meizu.earphone.MainActivity
import com.meizu.earphone.R
import com.meizu.earphone.biz.configuration.activity.CfgAboutActivity
import com.meizu.earphone.biz.configuration.activity.CfgActivity
import com.meizu.earphone.biz.deviceList.activity.DeviceListActivity
import com.meizu.earphone.biz.scan.activity.ScanDeviceListActivity
import com.meizu.earphone.telvaza.model.AudioDevice
import com.meizu.earphone.telvaza.mzbluetooth.TransportType
import flyme.support.v7.widget.MzRecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import sim.earphone.SimulatedEarphone
import java.io.File
import java.time.Duration

/**
 * The device list from the app's start with a store holding two earphones, A in reach and B not.
 */
@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.experimental.LazyApplication(org.robolectric.annotation.experimental.LazyApplication.LazyLoad.ON)
class DeviceListTest {

    @get:org.junit.Rule
    val process = com.meizu.earphone.AppProcess()

    private val app: Application get() = RuntimeEnvironment.getApplication()
    /**
     * The delete test reads this file to see what was persisted after a removal.
     */
    private val storeFile get() = File(app.filesDir, "devices_store.json")

    @Before
    fun setUp() {
        SimulatedEarphone.reset()
        // B being out of reach is why its reconnect still shows Not connected in the first test.
        SimulatedEarphone.get("00:11:22:33:44:B2").inReach = false
        // A comes first and B second; the tests assert the rows in that same order.
        val devices = listOf(
            AudioDevice("1a2b3c01", "904852", "00:11:22:33:44:A1", "Earphone A", 0, TransportType.BLE, true, true, null, true),
            AudioDevice("1a2b3c02", "904860", "00:11:22:33:44:B2", "Earphone B", 1, TransportType.BLE, true, true, null, true)
        )
        // The list is serialised with Gson and saved before MainActivity reads the store.
        process.saveStore(Gson().toJson(devices))
        shadowOf(app).grantPermissions(
            Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
            Manifest.permission.ACCESS_FINE_LOCATION
        )
        // The adapter is enabled and the permissions are granted before any activity is built.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        // The SDK's service class is bound in-process before any activity starts.
        sim.earphone.InAppServices.bind(app, com.meizu.bluetooth.sdk.MzBluetoothService::class.java)
    }

    private fun idle(seconds: Long = 0) {
        // idleFor moves the looper clock forward by the given seconds and runs the delayed tasks
        // due in that span; the idle after runs what those tasks posted. With the default 0, only
        // work that is ready runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun nextStart(): Intent? {
        // Draining first makes starts posted by earlier clicks show up as recorded intents.
        idle()
        return shadowOf(app).nextStartedActivity
    }

    private fun openList(): ActivityController<DeviceListActivity> {
        Robolectric.buildActivity(MainActivity::class.java).setup()
        Thread.sleep(200) // the store is read on the IO dispatcher
        var intent = nextStart()
        // MainActivity may start other screens first, so intents are popped until the device list
        // one appears. Running out leaves null, which fails the assert.
        while (intent != null && intent.component?.className != DeviceListActivity::class.java.name) intent = nextStart()
        assertNotNull(intent)
        // The forwarded intent, extras included, starts the list under test.
        val controller = Robolectric.buildActivity(DeviceListActivity::class.java, intent).setup()
        idle(2)
        return controller
    }

    private fun rows(activity: DeviceListActivity): RecyclerView {
        val list = activity.findViewById<RecyclerView>(R.id.dl_recycler_view)
        // Measuring and laying out by hand in a 1080x1920 frame gives the RecyclerView children;
        // child i is row i only while every row fits on screen.
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        return list
    }

    private fun status(list: RecyclerView, i: Int) =
        list.getChildAt(i).findViewById<TextView>(R.id.dl_device_item_connect_status).text.toString()

    private fun title(list: RecyclerView, i: Int) =
        list.getChildAt(i).findViewById<TextView>(R.id.dl_device_item_title).text.toString()

    @Test
    fun listsBothAndConnectsTheReachableOne() {
        val activity = openList().get()
        var list = rows(activity)
        assertEquals(listOf("Earphone A", "Earphone B"), (0..1).map { title(list, it) })
        // Both rows start as Not connected, even though A is in reach.
        assertEquals(listOf("Not connected", "Not connected"), (0..1).map { status(list, it) })

        list.getChildAt(0).findViewById<View>(R.id.dl_reconnect_button).performClick()
        // The 30 idle seconds let the reconnect finish; A is in reach, so its row turns Connected.
        idle(30)
        list = rows(activity)
        assertEquals("Connected", status(list, 0))

        list.getChildAt(0).performClick()
        // Tapping the connected row must open the settings screen with A's id.
        val cfg = nextStart()
        assertEquals(CfgActivity::class.java.name, cfg?.component?.className)
        assertEquals("1a2b3c01", cfg?.getStringExtra("deviceId"))

        // B is out of reach, so after the same wait its row stays Not connected.
        list.getChildAt(1).findViewById<View>(R.id.dl_reconnect_button).performClick()
        idle(30)
        assertEquals("Not connected", status(rows(activity), 1))

        activity.findViewById<View>(R.id.dl_add_device_button).performClick()
        assertEquals(ScanDeviceListActivity::class.java.name, nextStart()?.component?.className)

        // A bare MenuBuilder filled by onCreateOptionsMenu lets the about item run its handler
        // without an action bar.
        val menu = androidx.appcompat.view.menu.MenuBuilder(activity)
        activity.onCreateOptionsMenu(menu)
        menu.performIdentifierAction(R.id.dl_menu_about, 0)
        assertEquals(CfgAboutActivity::class.java.name, nextStart()?.component?.className)

    }

    @Test
    fun deletesTheSelectedDeviceAfterConfirming() {
        val activity = openList().get()
        val list = rows(activity) as MzRecyclerView
        // cancelling the dialog keeps the device
        list.getChildAt(1).performLongClick()
        // With row 1 long-pressed, the add device button opens a dialog, which the cancel below
        // expects.
        activity.findViewById<View>(R.id.dl_add_device_button).performClick()
        // The dialog is cancelled, not answered through a button, so both items must remain.
        ShadowDialog.getLatestDialog().cancel()
        idle()
        assertEquals(2, activity.viewModel.deviceItems.size)
        // confirming removes it from the screen and from the store file
        activity.findViewById<View>(R.id.dl_add_device_button).performClick()
        val dialog = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        // the maker's bottom list dialog holds its items in its own ListView
        fun listIn(v: View): android.widget.ListView? = v as? android.widget.ListView
            ?: (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { listIn(g.getChildAt(it)) } }
        // Item 0 of the dialog's list confirms removal of the long-pressed row, B.
        listIn(dialog.window!!.decorView)!!.performItemClick(null, 0, 0)
        idle(1)
        Thread.sleep(200) // the store file is written on the IO dispatcher
        idle()
        // Both the screen and the file must now hold A only: one item is left, the first title is
        // A, and the file no longer names B.
        assertEquals(1, activity.viewModel.deviceItems.size)
        assertEquals("Earphone A", title(rows(activity), 0))
        assertFalse(storeFile.readText().contains("Earphone B"))
        assertTrue(storeFile.readText().contains("Earphone A"))
    }
}
