package com.meizu.earphone.biz.configuration

import android.content.DialogInterface
import android.content.Intent
import androidx.appcompat.app.AlertDialog
import org.robolectric.RuntimeEnvironment
import com.meizu.common.widget.MzEditInputView
import com.meizu.earphone.AppProcess
import com.meizu.earphone.EarphoneApp
import com.meizu.earphone.EarphoneApp.idle
import com.meizu.earphone.R
import com.meizu.earphone.biz.configuration.activity.CfgActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import sim.earphone.SimulatedEarphone
import app.keymap.AncToggleMapper
import server.LocalServer
import singlelinetext.DoubleLineArrowRedPointViewData
import singlelinetext.DoubleLineSwitchViewData
import singlelinetext.LargeRadiosButtonsViewData

/**
 * The settings screen of a connected simulated earphone: each job as a user does it, checked on
 * the earphone stand-in's state.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class CfgActivityTest {
    private val deviceId = EarphoneApp.A
    private val address = "00:11:22:33:44:A1"
    private lateinit var earphone: SimulatedEarphone

    @get:Rule
    val process = AppProcess()

    @Before
    fun setUp() {
        EarphoneApp.connect()
        earphone = EarphoneApp.earphone()
    }

    private fun start(): CfgActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), CfgActivity::class.java)
            .putExtra("deviceId", deviceId)
            .putExtra("deviceName", "Earphone A")
            .putExtra("deviceAddress", address)
        val activity = Robolectric.buildActivity(CfgActivity::class.java, intent).setup().get()
        idle(5)
        return activity
    }

    @Test
    fun listShowsBatteryNameAndFirmware() {
        val activity = start()
        val items = activity.viewModel.itemList
        assertTrue(items.any { it.bizType == 1 })
        assertTrue(items.any { it.bizType == 2 })
        assertTrue(items.any { it.bizType == 13 })
    }

    @Test
    fun firmwareRowHasRedDotOnlyWhenTheServerOffersNewer() {
        val server = LocalServer.start(0)
        try {
            fun redDot(activity: CfgActivity): Boolean {
                EarphoneApp.waitFor { server.requests.any { it.contains("/headphoneupgrade/check") } }
                Thread.sleep(1000) // the answer is read on an IO thread
                idle(1)
                return (activity.viewModel.itemList.first { it.bizType == 13 } as DoubleLineArrowRedPointViewData).showRedPoint
            }
            assertFalse(redDot(start()))
            server.requests.clear()
            server.offerFirmware("904852", "9.9.9", ByteArray(10), "newer")
            assertTrue(redDot(start()))
        } finally {
            server.stop()
        }
    }

    @Test
    fun ancRadioSwitchesTheEarphone() {
        val activity = start()
        activity.handleAncRadioBtnClick(2)
        idle(2)
        assertEquals(AncToggleMapper.getValueByIndex(2), earphone.noiseControlMode)
    }

    @Test
    fun noiseCancellingAsksForWearingFirst() {
        earphone.leftWearing = false
        val activity = start()
        idle(2)
        activity.handleAncRadioBtnClick(0) // noise cancelling
        idle(1)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
    }

    @Test
    fun spatialSwitchReachesTheEarphone() {
        val activity = start()
        val row = activity.viewModel.itemList.first { it.bizType == 7 } as DoubleLineSwitchViewData
        val position = activity.viewModel.itemList.indexOf(row)
        val list = activity.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.cfg_device_setting_list)
        list.scrollToPosition(position)
        idle(1)
        val holder = list.findViewHolderForAdapterPosition(position)!!
        holder.itemView.findViewById<com.meizu.common.widget.Switch>(R.id.cfg_double_line_switch).performClick()
        idle(2)
        assertTrue(earphone.spatialSound)
    }

    @Test
    fun renameRefusesA27ByteName() {
        val activity = start()
        activity.showNameEditorDialog()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val input = dialog.findViewById<MzEditInputView>(R.id.cfg_editInputView)!!
        input.editText.setText("a".repeat(27))
        assertFalse(dialog.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled)
        input.editText.setText("")
        assertFalse(dialog.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled)
        input.editText.setText("New name")
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle(2)
        assertEquals("New name", earphone.name)
    }

    @Test
    fun longPressCopiesTheDeviceId() {
        val activity = start()
        activity.copyDeviceIdToClipboard()
        val clipboard = activity.getSystemService(android.content.ClipboardManager::class.java)
        assertEquals(deviceId, clipboard.primaryClip!!.getItemAt(0).text.toString())
    }

    @Test
    fun bluetoothSettingsOpen() {
        val activity = start()
        activity.handleBluetoothBtnClick()
        assertEquals(android.provider.Settings.ACTION_BLUETOOTH_SETTINGS, shadowOf(activity).nextStartedActivity.action)
    }

    @Test
    fun soundEffectChoiceReachesTheEarphone() {
        val activity = start()
        activity.showSoundEffectDialog()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val items = generateSequence(listOf(dialog.window!!.decorView)) { level ->
            level.filterIsInstance<android.view.ViewGroup>().flatMap { g -> (0 until g.childCount).map(g::getChildAt) }
                .takeIf { it.isNotEmpty() }
        }.flatten().filterIsInstance<android.widget.ListView>().first()
        items.performItemClick(null, 1, 1)
        idle(2)
        assertEquals(app.keymap.SoundEffectMapping.getValueByIndex(1), earphone.soundAdjustmentMode)
    }

    @Test
    fun disconnectAsksThenDisconnects() {
        val activity = start()
        activity.showDisconnectConfirmDialog()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle(5)
        assertFalse(earphone.connected)
    }

    @Test
    fun findEarphonesAsksToSignIn() {
        val activity = start()
        activity.cfgAdapter!!.viewModel!!.ensureLoggedIn()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
    }
}
