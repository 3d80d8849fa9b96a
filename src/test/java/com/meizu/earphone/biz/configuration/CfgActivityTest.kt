/*
 * Drives the settings screen of one connected SimulatedEarphone under Robolectric. Each test
 * launches CfgActivity with the earphone's id, name and address, then acts through list rows,
 * dialogs and menu items. It checks the earphone's fields, the next started intent, the device
 * store or the process state. setUp connects and records the privacy answer as given before any
 * launch, and tearDown removes that answer because the data store lives on in the JVM. Almost
 * every action is followed by idle(n), so queued work and the earphone's replies land before the
 * next step or assertion.
 */
package com.meizu.earphone.biz.configuration

import android.content.DialogInterface
import android.content.Intent
import android.os.Process
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import app.earphone.store.DataStoreHolder
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import androidx.recyclerview.widget.RecyclerView
import app.audio.store.EarphoneDeviceStore
import com.meizu.earphone.telvaza.mzbluetooth.MzBluetoothWrapper
import app.keymap.SoundEffectEqMapper
import app.keymap.SoundEffectMapping
import com.meizu.common.widget.Switch
import com.meizu.earphone.biz.configuration.activity.CfgAboutActivity
import com.meizu.earphone.biz.configuration.activity.CfgDoubleConnectActivity
import com.meizu.earphone.biz.configuration.activity.CfgEQActivity
import com.meizu.earphone.biz.configuration.activity.CfgHighQualityActivity
import com.meizu.earphone.biz.configuration.activity.CfgHighQualitySwitchActivity
import com.meizu.earphone.biz.customization.soundeffect.activity.CstSoundEffectActivity
import com.meizu.earphone.biz.customization.soundeffect.activity.CstSoundEffectAdjustActivity
import com.meizu.earphone.biz.deviceList.activity.DeviceListActivity
import com.meizu.earphone.biz.scan.activity.ScanDeviceListActivity
import com.meizu.earphone.biz.shortcut.ShortcutActivity
import com.meizu.earphone.biz.upgrade.activity.UpMainActivity
import org.robolectric.shadows.ShadowProcess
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
import org.junit.After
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
    /**
     * The unpair test expects this id among the store's connected devices after setUp's connect,
     * and the copy test expects it on the clipboard.
     */
    private val deviceId = EarphoneApp.A
    private val address = "00:11:22:33:44:A1"
    /**
     * Set in setUp; tests read its modes, name, connection and received frames to see what the
     * screen sent.
     */
    private lateinit var earphone: SimulatedEarphone

    @get:Rule
    val process = AppProcess()

    @Before
    fun setUp() {
        // The order matters: connect, then take the earphone the tests assert on, then set the
        // consent. All of this happens before any test calls launch.
        EarphoneApp.connect()
        earphone = EarphoneApp.earphone()
        // With the answer already true, no privacy notice comes up;
        // privacyConsentIsAskedUntilGiven clears it again to see the notice.
        consent(true)
    }

    /** The app's data store outlives a test in this JVM: the next class finds no answer. */
    @After
    fun tearDown() = consent(null)

    /** The user's answer to the app's privacy notice, null for none yet. */
    private fun consent(given: Boolean?) = runBlocking {
        // This is the same key the consent test reads back after pressing the notice's positive
        // button.
        val key = booleanPreferencesKey("privacy_policy")
        // A null answer removes the key, so it reads as absent rather than false. Any other answer
        // is stored as given.
        DataStoreHolder.getDataStore(RuntimeEnvironment.getApplication()).edit { if (given == null) it.remove(key) else it[key] = given }
        // Without this line, runBlocking would return the edited Preferences; Unit keeps the
        // helper's result plain.
        Unit
    }

    private fun launch(): org.robolectric.android.controller.ActivityController<CfgActivity> {
        // All three extras go in; rowsOpenTheirScreens checks that the name, not the id, is
        // forwarded to the custom sound page.
        val intent = Intent(RuntimeEnvironment.getApplication(), CfgActivity::class.java)
            .putExtra("deviceId", deviceId)
            .putExtra("deviceName", "Earphone A")
            .putExtra("deviceAddress", address)
        // Robolectric's setup runs create, start, postCreate, resume and visible, so the list and
        // options menu exist before idling.
        val controller = Robolectric.buildActivity(CfgActivity::class.java, intent).setup()
        // Queued start-up work is run before the controller is handed out. Tests may keep the
        // controller to drive later lifecycle steps.
        idle(5)
        return controller
    }

    /**
     * This is for tests that need no lifecycle steps after start; the low latency test keeps the
     * controller to pause and resume.
     */
    private fun start(): CfgActivity = launch().get()

    /** The list row of [bizType], on screen. */
    private fun row(activity: CfgActivity, bizType: Int): View {
        // The position comes from the view model by bizType, so the row is found however the list
        // is ordered for this earphone.
        val position = activity.viewModel.getPositionForBizType(bizType)
        val list = activity.findViewById<RecyclerView>(R.id.cfg_device_setting_list)
        // A RecyclerView binds holders only near the viewport. Scrolling and then idling binds the
        // row; without it, findViewHolderForAdapterPosition returns null and the !! throws.
        list.scrollToPosition(position)
        idle(1)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /**
     * This is a breadth-first search. Each level is the children of the previous level's
     * ViewGroups, and the sequence ends at an empty level. It returns the first view that is an
     * instance of type and passes where, cast to type, or null. For example, a Switch two levels
     * down is found after the row itself and its direct children are checked.
     */
    private fun <T : View> View.first(type: Class<T>, where: (View) -> Boolean = { true }): T? =
        generateSequence(listOf(this)) { level ->
            level.filterIsInstance<ViewGroup>().flatMap { g -> (0 until g.childCount).map(g::getChildAt) }.takeIf { it.isNotEmpty() }
        }.flatten().firstOrNull { type.isInstance(it) && where(it) }?.let(type::cast)

    /** Picks item [index] of the list dialog on top. */
    private fun choose(index: Int) {
        // The latest dialog's decor view is searched for its ListView. Clicking position index
        // with a null view calls the list's item listener directly.
        ShadowDialog.getLatestDialog().window!!.decorView.first(ListView::class.java)!!.performItemClick(null, index, index.toLong())
        idle(2)
    }

    /**
     * Presses the positive button of the latest dialog; if that dialog is not an AlertDialog, the
     * cast throws.
     */
    private fun confirm() {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle(2)
    }

    /**
     * Each call pops one recorded start from the application, so repeated calls see successive
     * intents; it gives null when nothing was started.
     */
    private fun started(): String? = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.component?.className

    @Test
    fun listShowsBatteryNameAndFirmware() {
        val activity = start()
        val items = activity.viewModel.itemList
        // Only the presence of each bizType in itemList is checked, not the rows' order or
        // content.
        assertTrue(items.any { it.bizType == 1 })
        assertTrue(items.any { it.bizType == 2 })
        assertTrue(items.any { it.bizType == 13 })
    }

    @Test
    fun firmwareRowHasRedDotOnlyWhenTheServerOffersNewer() {
        // Port 0 lets the server take any free port. The finally block stops it even when an
        // assertion fails.
        val server = LocalServer.start(0)
        try {
            // Each call waits on a freshly started screen's upgrade check request, then reads
            // showRedPoint from the bizType 13 row, which must be a
            // DoubleLineArrowRedPointViewData.
            fun redDot(activity: CfgActivity): Boolean {
                EarphoneApp.waitFor { server.requests.any { it.contains("/headphoneupgrade/check") } }
                Thread.sleep(1000) // the answer is read on an IO thread
                idle(1)
                return (activity.viewModel.itemList.first { it.bizType == 13 } as DoubleLineArrowRedPointViewData).showRedPoint
            }
            assertFalse(redDot(start()))
            // Clearing the request log makes the second wait see the second screen's check, not
            // the first one's.
            server.requests.clear()
            // Once firmware 9.9.9 is offered, a second fresh screen must show the dot, while the
            // first showed none.
            server.offerFirmware("904852", "9.9.9", ByteArray(10), "newer")
            assertTrue(redDot(start()))
        } finally {
            server.stop()
        }
    }

    @Test
    fun ancRadioSwitchesTheEarphone() {
        val activity = start()
        // The expected value comes from AncToggleMapper for index 2, so the assert holds whatever
        // value that index carries.
        activity.handleAncRadioBtnClick(2)
        idle(2)
        assertEquals(AncToggleMapper.getValueByIndex(2), earphone.noiseControlMode)
    }

    @Test
    fun noiseCancellingAsksForWearingFirst() {
        // Both ears are set before start, so the screen sees the wearing state from the moment it
        // opens.
        earphone.leftWearing = false
        earphone.rightWearing = false // this model asks only when neither ear is worn
        val activity = start()
        idle(2)
        activity.handleAncRadioBtnClick(0) // noise cancelling
        idle(1)
        // The wearing prompt must be the latest dialog, and it is identified by its title text.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(activity.getString(R.string.earphone_wearing_double_side_tips),
            dialog.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString())
    }

    @Test
    fun spatialSwitchReachesTheEarphone() {
        val activity = start()
        // This does the same job as row(), but inline through itemList.indexOf; the cast fails if
        // the bizType 7 row is not a switch row.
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
        // These are 27 one-byte characters; the positive button must be disabled for this length
        // and for an empty name.
        input.editText.setText("a".repeat(27))
        assertFalse(dialog.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled)
        input.editText.setText("")
        assertFalse(dialog.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled)
        input.editText.setText("New name")
        // Only a valid name enables the button; the earphone's own name shows that the rename was
        // sent.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle(2)
        assertEquals("New name", earphone.name)
    }

    @Test
    fun longPressCopiesTheDeviceId() {
        val activity = start()
        activity.copyDeviceIdToClipboard()
        val clipboard = activity.getSystemService(android.content.ClipboardManager::class.java)
        // The first clip item must hold the raw device id, with nothing added.
        assertEquals(deviceId, clipboard.primaryClip!!.getItemAt(0).text.toString())
    }

    @Test
    fun bluetoothSettingsOpen() {
        val activity = start()
        activity.handleBluetoothBtnClick()
        // shadowOf(activity) records starts made by the activity itself; only the intent's action
        // is compared.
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
        // Confirming through the positive button and idling for 5 must leave the simulated
        // earphone disconnected.
        activity.showDisconnectConfirmDialog()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle(5)
        assertFalse(earphone.connected)
    }

    @Test
    fun findEarphonesAsksToSignIn() {
        val activity = start()
        // first returns the first Switch found breadth-first under the bizType 11 row.
        row(activity, 11).first(Switch::class.java)!!.performClick()
        idle(1)
        confirm() // the find-earphones privacy notice
        // waitFor polls until the latest dialog is a showing AlertDialog whose positive button
        // reads the sign-in label; the test passes once that holds.
        EarphoneApp.waitFor {
            val dialog = ShadowDialog.getLatestDialog() as AlertDialog
            dialog.isShowing && dialog.getButton(DialogInterface.BUTTON_POSITIVE)?.text == activity.getString(R.string.cfg_to_login_button)
        }
    }

    @Test
    fun lowLatencyAsksForTheCodecInDeveloperSettings() {
        // The controller is kept because the test pauses and resumes the screen later.
        val controller = launch()
        val activity = controller.get()
        // The phone streams with a codec that low latency does not work with.
        row(activity, 22).first(Switch::class.java)!!.performClick()
        idle(1)
        confirm()
        assertEquals(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS, shadowOf(activity).nextStartedActivity.action)
        // gameMode is still 0, so nothing reached the earphone before the codec changed.
        assertEquals(0, earphone.gameMode)
        // There the user picks the codec; back on the screen the switch reaches the earphone.
        earphone.codecType = 1
        // Pausing and resuming models the return from developer settings with codecType now 1; the
        // second click on the same row then must set gameMode.
        controller.pause().resume()
        idle(2)
        row(activity, 22).first(Switch::class.java)!!.performClick()
        idle(2)
        assertEquals(1, earphone.gameMode)
    }

    @Test
    fun unpairForgetsTheEarphoneAndEndsTheProcess() {
        val activity = start()
        // Precondition: the device is among the store's connected devices before the unpair
        // dialog.
        assertTrue(EarphoneDeviceStore.getConnectedDevices().any { it.deviceId == deviceId })
        activity.showUnpairedConfirmDialog()
        // Picking item 0 of the unpair list must forget the device, as the assertions below check.
        choose(0)
        assertFalse(EarphoneDeviceStore.getConnectedDevices().any { it.deviceId == deviceId })
        // This passes if any frame sent to the earphone starts with these two bytes; the rest of
        // the frame is not checked.
        assertTrue(earphone.received.any { it[0] == 0x08.toByte() && it[1] == 5.toByte() })
        // Nobody is signed in, so there is no binding to undo on the server: the app ends.
        assertTrue(activity.isFinishing)
        // ShadowProcess records the kill instead of ending the JVM, so the test can assert on it.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()))
    }

    @Test
    fun customSoundEffectOpensTheCustomEq() {
        val activity = start()
        activity.showSoundEffectDialog()
        // The list index is looked up from value 3 through SoundEffectMapping, not hard-coded, and
        // the !! fails if no index has that value.
        choose(SoundEffectMapping.getIndexByValue(3)!!)
        confirm() // no custom EQ of this earphone yet: the app asks first
        assertEquals(CstSoundEffectAdjustActivity::class.java.name, started())
        // After this choice the earphone's soundAdjustmentMode is expected to be 1, not 3.
        assertEquals(1, earphone.soundAdjustmentMode)
    }

    @Test
    fun personalSoundSwitchFirstOpensTheHearingTest() {
        val activity = start()
        // The click must raise a no-profile dialog first; only after confirming is the hearing
        // test screen started.
        row(activity, 8).first(Switch::class.java)!!.performClick()
        idle(2)
        confirm() // no hearing profile yet
        assertEquals(CstSoundEffectActivity::class.java.name, started())
    }

    @Test
    fun rowsOpenTheirScreens() {
        val activity = start()
        // The user's own EQ mode brings its row.
        row(activity, 6).first(View::class.java) { it.hasOnClickListeners() }!!.performClick()
        // The EQ index is looked up from value 3, and eqMode must read 3 before the row loop
        // below, which includes bizType 23.
        choose(SoundEffectEqMapper.getIndexByValue(3)!!)
        assertEquals(3, earphone.eqMode)
        // Each bizType is mapped to the activity its row must start.
        val screens = mapOf(
            8 to CstSoundEffectActivity::class.java, 9 to ShortcutActivity::class.java,
            12 to CfgAboutActivity::class.java, 13 to UpMainActivity::class.java,
            18 to CfgDoubleConnectActivity::class.java, 20 to CfgHighQualityActivity::class.java,
            23 to CfgEQActivity::class.java, 24 to CfgHighQualitySwitchActivity::class.java
        )
        // Each row's first view with a click listener is clicked. Each bizType is then paired with
        // the single intent popped afterwards, or with null.
        val opened = screens.keys.associateWith { bizType ->
            row(activity, bizType).first(View::class.java) { it.hasOnClickListeners() }!!.performClick()
            idle(1)
            shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        }
        // Comparing class names per bizType shows every missing or wrong start in one diff.
        assertEquals(screens.mapValues { it.value.name }, opened.mapValues { it.value?.component?.className })
        // The custom sound page is told the earphone's name, not its id.
        assertEquals("Earphone A", opened[8]?.getStringExtra("deviceName"))
    }

    @Test
    fun anotherEarphoneDroppingLeavesThisPage() {
        // The user has connected earphone B too; it then goes out of reach.
        MzBluetoothWrapper.getInstance().connectToDevice("1a2b3c02")
        // The long idle lets the connect to earphone B finish before A's settings screen opens.
        idle(30)
        val activity = start()
        // Only B leaves reach; A's page must keep its device and show no dialog.
        SimulatedEarphone.get("00:11:22:33:44:B2").setInReach(false)
        idle(5)
        assertNotNull(activity.device)
        assertTrue(ShadowDialog.getShownDialogs().none { it.isShowing })
    }

    @Test
    fun menuAddsAndListsEarphones() {
        val activity = start()
        // The shadow's optionsMenu is the menu the activity built; performIdentifierAction runs
        // the same handler as a tap.
        val menu = shadowOf(activity).optionsMenu
        menu.performIdentifierAction(R.id.action_bar_cfg_add, 0)
        idle(1)
        assertEquals(ScanDeviceListActivity::class.java.name, started())
        menu.performIdentifierAction(R.id.action_bar_cfg_ear_phone, 0)
        idle(1)
        assertEquals(DeviceListActivity::class.java.name, started())
    }

    @Test
    fun privacyConsentIsAskedUntilGiven() {
        // This clears the answer setUp gave, so the notice must show on this start.
        consent(null)
        start()
        val consent = ShadowDialog.getLatestDialog() as AlertDialog
        // The notice is recognised by its title, the app's name.
        assertEquals(consent.context.getString(R.string.earphone_app_name),
            consent.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString())
        consent.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val store = DataStoreHolder.getDataStore(consent.context)
        // The store write is asynchronous, so waitFor polls the flow's first value until the key
        // reads true.
        EarphoneApp.waitFor { runBlocking { store.data.first()[booleanPreferencesKey("privacy_policy")] == true } }
        start()
        // This is an identity check: the latest dialog is still the first notice, so the second
        // start showed no new one.
        assertTrue(ShadowDialog.getLatestDialog() === consent)
    }
}
