/*
 * Drives the firmware-upgrade screen end to end: LocalServer answers the version check and serves
 * or fails the download, and the simulated earphone receives the install. Each test offers
 * firmware on the server first, then opens the screen, because open() waits until the check result
 * has filled in the version title. The install is allowed only after the app has heard that both
 * buds are in the case, which reportWearing triggers.
 */
package com.meizu.earphone.sub

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.meizu.earphone.R
import com.meizu.earphone.biz.upgrade.activity.UpMainActivity
import com.meizu.earphone.AppProcess
import com.meizu.earphone.EarphoneApp
import com.meizu.earphone.EarphoneApp.A
import com.meizu.earphone.EarphoneApp.idle
import com.meizu.earphone.telvaza.mzbluetooth.MzBluetoothWrapper
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog
import server.LocalServer

/** /upgrade/main against the server stand-in and the simulated earphone. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class UpgradeTest {
    @get:Rule
    val process = AppProcess()

    private lateinit var server: LocalServer
    /**
     * Byte i holds i % 253, so byte 253 is 0 again. The same bytes are compared after the download
     * and after the install on the earphone.
     */
    private val image = ByteArray(200_000) { (it % 253).toByte() }

    @Before
    fun setUp() {
        server = LocalServer.start(0)
        EarphoneApp.connect()
    }

    @After
    fun tearDown() {
        server.stop()
    }

    private fun open(): UpMainActivity {
        val intent = Intent().putExtra("deviceId", A)
        val activity = Robolectric.buildActivity(UpMainActivity::class.java, intent).setup().get()
        // idle(5) runs the main-looper work of starting the screen, and waitFor then covers the
        // check's background threads.
        idle(5)
        // The firmware check runs on the IO dispatcher's threads.
        EarphoneApp.waitFor { text(activity, R.id.up_upgrade_version_title).isNotEmpty() }
        return activity
    }

    /** The screen checks the buds' places the app last heard; the stand-in tells them only when asked. */
    private fun reportWearing() {
        MzBluetoothWrapper.getInstance().sendGetWearingStatus(A)
        idle(1)
    }

    private fun text(activity: UpMainActivity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    @Test
    fun downloadsAndInstallsNewerFirmware() {
        val earphone = EarphoneApp.earphone()
        server.offerFirmware("904852", "1.0.4", image, "Better sound")
        val activity = open()
        assertEquals(activity.getString(R.string.up_find_new_version), text(activity, R.id.up_upgrade_version_title))
        assertEquals("1.0.4", text(activity, R.id.up_upgrade_version_content))

        activity.findViewById<View>(R.id.up_download_button).performClick()
        // The download finishes off the main thread, so the test polls until the view model holds
        // the file.
        EarphoneApp.waitFor { activity.viewModel.firmwareFile != null }
        assertArrayEquals(image, activity.viewModel.firmwareFile!!.readBytes())
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.up_upgrade_button).visibility)

        // The left bud still out of the case: the screen refuses with its warning.
        earphone.rightInBox = true
        // Only the right bud is in the case at this point.
        reportWearing()
        activity.findViewById<View>(R.id.up_upgrade_button).performClick()
        idle(2)
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        ShadowDialog.getLatestDialog().dismiss()

        // Now both buds are in the case, and this is reported before the tap so the screen sees
        // the new state.
        earphone.leftInBox = true
        reportWearing()
        activity.findViewById<View>(R.id.up_upgrade_button).performClick()
        // The transfer to the simulated earphone takes many looper rounds, and 60 idles let it run
        // to 100 percent.
        idle(60)
        assertArrayEquals(image, earphone.installedImage)
        assertEquals(100f, activity.viewModel.progress, 0.01f)
        assertTrue(ShadowDialog.getLatestDialog().isShowing) // "Firmware update complete"
    }

    @Test
    fun upToDateAndFailedDownload() {
        // Offering the version the earphone already runs makes the screen report it as newest.
        server.offerFirmware("904852", EarphoneApp.earphone().firmwareVersion, image, "same")
        var activity = open()
        assertEquals(activity.getString(R.string.up_current_is_the_newest), text(activity, R.id.up_upgrade_version_title))
        activity.finish()

        // offerFirmware returns the server, so failDownloads applies to this newer offer, and the
        // check still reports an update.
        server.offerFirmware("904852", "9.9.9", image, "newer").failDownloads(true)
        activity = open()
        activity.findViewById<View>(R.id.up_download_button).performClick()
        EarphoneApp.waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        // The request log shows the download was actually attempted, so the dialog comes from a
        // failed fetch and not from a failed check.
        assertTrue(server.requests.any { it.contains("/firmware/") })
        assertTrue(ShadowDialog.getLatestDialog().isShowing) // "Download failed. Try again?"
        // A failed download leaves no file, so the upgrade cannot start.
        assertEquals(null, activity.viewModel.firmwareFile)
    }
}
