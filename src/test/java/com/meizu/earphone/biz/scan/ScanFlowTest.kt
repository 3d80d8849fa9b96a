/*
 * Drives the first-run screens end to end, with the simulated earphones and the in-app Bluetooth
 * service bound in setUp. The saved device store file is deleted so the app starts with no
 * earphones. The framework does not start the screens here: next and nextNow read the intents the
 * app asked to start and build that activity themselves, so each step of the flow must be followed
 * in order. openScanList goes from MainActivity through the entrance and guide screens to the
 * list, and rowButton finds a list row by its shown name. The tests then follow connecting to
 * success or failure, and a refused permission to its dialog.
 */
package com.meizu.earphone.biz.scan

import android.Manifest
import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.audio.store.EarphoneDeviceStore
import com.meizu.earphone.MainActivity
import com.meizu.earphone.R
import com.meizu.earphone.biz.configuration.activity.CfgActivity
import com.meizu.earphone.biz.scan.activity.DeviceConnectFailedActivity
import com.meizu.earphone.biz.scan.activity.DeviceConnectSuccessActivity
import com.meizu.earphone.biz.scan.activity.DeviceConnectingActivity
import com.meizu.earphone.biz.scan.activity.ScanDeviceListActivity
import com.meizu.earphone.biz.scan.activity.ScanEntranceActivity
import com.meizu.earphone.biz.scan.activity.ScanGuideActivity
import org.junit.Assert.assertEquals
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
import sim.earphone.SimulatedEarphone
import java.io.File
import java.time.Duration

/**
 * The first-run path from the launcher with an empty device store: entrance, guide, scan list,
 * connecting, success, and "Done" to the settings screen; and the path with the earphone out of
 * reach (failed screen, Reconnect).
 */
@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.experimental.LazyApplication(org.robolectric.annotation.experimental.LazyApplication.LazyLoad.ON)
class ScanFlowTest {

    @get:org.junit.Rule
    val process = com.meizu.earphone.AppProcess()

    /**
     * A getter, so each use reads the current application instead of keeping one.
     */
    private val app: Application get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        SimulatedEarphone.reset()
        // Removing the store file leaves the app with an empty device list, the first-run case.
        File(app.filesDir, "devices_store.json").delete()
        // Location is granted as well as scan and connect; the refused-permission test later
        // denies only scan and connect.
        shadowOf(app).grantPermissions(
            Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
            Manifest.permission.ACCESS_FINE_LOCATION
        )
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        sim.earphone.InAppServices.bind(app, com.meizu.bluetooth.sdk.MzBluetoothService::class.java)
    }

    /**
     * idleFor advances the clock and runs the tasks due in that time; the extra idle() then runs
     * anything they posted for now. With the default of 0, it only drains tasks already due.
     */
    private fun idle(seconds: Long = 0) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Follows the next ARouter navigation: starts the activity the app asked for. */
    private fun <T : android.app.Activity> next(type: Class<T>): ActivityController<T> {
        idle()
        // Intents for other screens are taken off the queue and dropped; null means the queue ran
        // out.
        var intent: Intent? = shadowOf(app).nextStartedActivity
        while (intent != null && intent.component?.className != type.name) {
            intent = shadowOf(app).nextStartedActivity
        }
        assertNotNull("expected a start of ${type.simpleName}", intent)
        // setup() takes the activity through create, start and resume with the app's own intent,
        // so its extras reach it.
        return Robolectric.buildActivity(type, intent).setup()
    }

    /**
     * Starts the screen as soon as the app asks for it: a phone shows it long before the earphone's
     * link answers, so the looper runs one task at a time until the start is asked for.
     */
    private fun <T : android.app.Activity> nextNow(type: Class<T>): ActivityController<T> {
        // Each pass takes one started intent. When none is waiting, a single main-looper task
        // runs, so the start is caught before later tasks move the flow on. An intent for another
        // screen is dropped without running a task. After 1000 passes the test fails.
        repeat(1000) {
            val intent = shadowOf(app).nextStartedActivity
            if (intent?.component?.className == type.name) return Robolectric.buildActivity(type, intent).setup()
            if (intent == null) shadowOf(Looper.getMainLooper()).runOneTask()
        }
        throw AssertionError("expected a start of ${type.simpleName}")
    }

    private fun openScanList(): ScanDeviceListActivity {
        Robolectric.buildActivity(MainActivity::class.java).setup()
        val entrance = next(ScanEntranceActivity::class.java).get()
        entrance.findViewById<View>(R.id.scan_add_device_btn).performClick()
        next(ScanGuideActivity::class.java)
        // the guide moves on by itself after scan_guide_show_duration
        idle(app.resources.getInteger(R.integer.scan_guide_show_duration).toLong() / 1000 + 1)
        val list = next(ScanDeviceListActivity::class.java).get()
        // Thirty seconds lets the list's scan find the earphones before the rows are read.
        idle(30)
        return list
    }

    private fun rowButton(list: ScanDeviceListActivity, name: String): Button {
        val recycler = list.findViewById<RecyclerView>(R.id.scan_device_recycler_view)
        // Without a measure and layout pass the recycler view has no child rows to search; 1080 by
        // 1920 gives it room to lay them out.
        recycler.measure(0, 0); recycler.layout(0, 0, 1080, 1920)
        for (i in 0 until recycler.childCount) {
            val row = recycler.getChildAt(i)
            // Names are trimmed before the exact comparison.
            val title = row.findViewById<TextView>(R.id.scan_device_item_name).text.toString().trim()
            if (title == name) return row.findViewById(R.id.scan_device_item_action)
        }
        throw AssertionError("no row for $name")
    }

    @Test
    fun firstRunFindsConnectsAndOpensSettings() {
        val list = openScanList()
        assertEquals(2, list.adapter.itemCount)
        // rowButton throws when no row shows the name, so these two calls check that both rows
        // exist.
        rowButton(list, "Earphone A")
        rowButton(list, "Earphone B")

        rowButton(list, "Earphone A").performClick()
        // nextNow rather than next: the connecting screen must be caught before idling lets the
        // connection finish.
        nextNow(DeviceConnectingActivity::class.java)
        idle(30)
        val success = next(DeviceConnectSuccessActivity::class.java).get()
        idle(1)
        val a = SimulatedEarphone.get("00:11:22:33:44:A1")
        val texts = listOf(
            R.id.scan_connect_success_left_ear_battery, R.id.scan_connect_success_right_ear_battery,
            R.id.scan_connect_success_charging_box_battery
        ).map { success.findViewById<View>(it).findViewById<TextView>(R.id.battery_level_text).text.toString() }
        // Each battery view shows the simulated earphone's level followed by a percent sign.
        assertEquals(listOf("${a.leftBattery}%", "${a.rightBattery}%", "${a.boxBattery}%"), texts)

        success.findViewById<View>(R.id.scan_done_button).performClick()
        idle()
        // The settings screen is checked only as a started intent carrying the success screen's
        // deviceId; the success screen finishes itself.
        val cfg = shadowOf(app).nextStartedActivity
        assertEquals(CfgActivity::class.java.name, cfg.component?.className)
        assertEquals(success.deviceId, cfg.getStringExtra("deviceId"))
        assertTrue(success.isFinishing)
    }

    @Test
    fun earphoneOutOfReachShowsFailedScreenAndReconnects() {
        val list = openScanList()
        // This is set after the list is shown, so B is listed but the connection attempt can't
        // reach it.
        SimulatedEarphone.get("00:11:22:33:44:B2").inReach = false
        rowButton(list, "Earphone B").performClick()
        nextNow(DeviceConnectingActivity::class.java)
        idle(30)
        val failed = next(DeviceConnectFailedActivity::class.java).get()
        assertEquals("Earphone B", failed.findViewById<TextView>(R.id.scan_guide_type_view).text.toString())

        // B is back in reach before Reconnect, so the second attempt ends on the success screen.
        SimulatedEarphone.get("00:11:22:33:44:B2").inReach = true
        failed.findViewById<View>(R.id.scan_failed_reconnect_button).performClick()
        nextNow(DeviceConnectingActivity::class.java)
        idle(30)
        next(DeviceConnectSuccessActivity::class.java)
    }

    @Test
    fun refusedPermissionShowsTheRationale() {
        // The permissions granted in setUp are taken back before the entrance asks for them.
        shadowOf(app).denyPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
        Robolectric.buildActivity(MainActivity::class.java).setup()
        val entrance = next(ScanEntranceActivity::class.java).get()
        entrance.findViewById<View>(R.id.scan_add_device_btn).performClick()
        val request = shadowOf(entrance).lastRequestedPermission
        // The system's answer is given by hand: every requested permission is denied, in the order
        // requested.
        entrance.onRequestPermissionsResult(
            request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { android.content.pm.PackageManager.PERMISSION_DENIED }
        )
        idle()
        assertNotNull(org.robolectric.shadows.ShadowDialog.getLatestDialog())
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing)
    }
}
