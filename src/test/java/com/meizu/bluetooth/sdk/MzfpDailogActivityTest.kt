package com.meizu.bluetooth.sdk

import android.app.Application
import android.content.Intent
import android.widget.Button
import android.widget.TextView
import com.meizu.earphone.R
import com.meizu.earphone.biz.devicecontrol.EarphoneHost
import com.meizu.earphone.biz.devicecontrol.EarphoneHost.A
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import com.meizu.earphone.AppProcess
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.experimental.LazyApplication
import org.junit.Rule

/** The fast-pair popup started with its Intent for a found earphone, connecting it. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class MzfpDailogActivityTest {

    @get:Rule
    val process = AppProcess()

    private val app: Application by lazy { RuntimeEnvironment.getApplication() }

    /** The popup started for earphone A, found by a scan, with the service it binds. */
    private fun openPopup(): ActivityController<MzfpDailogActivity> {
        EarphoneHost.start(app)
        val manager = MzBluetoothManager.getInstance(app)
        manager.startScan()
        EarphoneHost.idle(1)
        manager.stopScan()
        val found = manager.foundDevices.first { it.deviceId == A }
        // Android's part of the popup's local binding of MzBluetoothService.
        val local = Intent(app, MzBluetoothService::class.java).setType("local").putExtra("isLocal", true)
        val service = Robolectric.buildService(MzBluetoothService::class.java, local).create().get()
        EarphoneHost.bind(app, local, service.onBind(local))

        val intent = Intent(app, MzfpDailogActivity::class.java)
            .putExtra(MzfpDailogActivity.DIALOG_TYPE_KEY, MzfpDailogActivity.DIALOG_TYPE_BLUETOOTH)
            .putExtra(MzfpDailogActivity.MZFP_DEVICE_KEY, found)
            .putExtra(MzfpDailogActivity.IS_CONNECTED, false)
            .putExtra(MzfpDailogActivity.NETWORK_ENABLE, false)
        val controller = Robolectric.buildActivity(MzfpDailogActivity::class.java, intent).setup()
        EarphoneHost.idle(1)
        return controller
    }

    private fun popupOf(activity: MzfpDailogActivity) =
        activity.supportFragmentManager.findFragmentByTag(MzfpDailogActivity.DIALOG_FRAGMENT_TAG) as MzfpBluetoothDialogFragment

    @Test
    fun foundEarphoneIsConnectedFromThePopup() {
        val activity = openPopup().get()
        val manager = MzBluetoothManager.getInstance(app)
        val dialog = popupOf(activity).requireDialog()
        assertEquals(app.getString(R.string.mzfp_found_title), dialog.findViewById<TextView>(R.id.title).text.toString())

        dialog.findViewById<Button>(R.id.btn_mzfp_connect).performClick()
        // The popup closes itself 30 s after its last stage change, so it is watched second by second.
        var seconds = 0
        while (dialog.findViewById<TextView>(R.id.tv_bat_left) == null && seconds++ < 25) {
            EarphoneHost.idle(1)
        }
        assertTrue(manager.isDeviceConnected(A))
        // The connected stage shows the battery levels the earphone advertised.
        assertEquals("80", dialog.findViewById<TextView>(R.id.tv_bat_left).text.toString())
        assertEquals("75", dialog.findViewById<TextView>(R.id.tv_bat_right).text.toString())
        assertEquals("60", dialog.findViewById<TextView>(R.id.tv_bat_box).text.toString())

        dialog.findViewById<Button>(R.id.btn_complete).performClick()
        EarphoneHost.idle(1)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun popupKeepsItsStageWhenTurnedAndClosesItselfInTheBackground() {
        val controller = openPopup()
        controller.recreate()
        EarphoneHost.idle(1)
        val dialog = popupOf(controller.get()).requireDialog()
        assertEquals(app.getString(R.string.mzfp_found_title), dialog.findViewById<TextView>(R.id.title).text.toString())
        // The user leaves the popup in the background; it closes after 30 s without a stage change.
        controller.pause().stop()
        EarphoneHost.idle(31)
        assertTrue(controller.get().isFinishing)
    }
}
