/*
 * Opens each settings sub-screen as a real activity for connected earphone A, taps its controls,
 * and checks that the simulated earphone's state changed to match. setUp starts a LocalServer,
 * which answers the About screen's app-update check, and connects the earphone with its first user
 * EQ band set to 3. open() runs each activity through setup and idles so the earphone's replies
 * reach the screen. descendants walks dialog view trees so the About and Shortcut tests can find
 * their TextViews and ListView.
 */
package com.meizu.earphone.sub

import android.content.Intent
import android.view.View
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.keymap.DoublePinchFuncMapper
import app.shortcut.ShortcutFunctionType
import com.meizu.bluetooth.sdk.MzBluetoothManager.FunctionOfEarphone
import com.meizu.earphone.biz.shortcut.ShortcutActivity
import org.robolectric.shadows.ShadowDialog
import com.meizu.common.widget.Switch
import com.meizu.earphone.R
import com.meizu.earphone.biz.configuration.activity.CfgAboutActivity
import com.meizu.earphone.biz.configuration.activity.CfgDoubleConnectActivity
import com.meizu.earphone.biz.configuration.activity.CfgEQActivity
import com.meizu.earphone.biz.configuration.activity.CfgHighQualityActivity
import com.meizu.earphone.biz.configuration.activity.CfgHighQualitySwitchActivity
import com.meizu.earphone.AppProcess
import com.meizu.earphone.EarphoneApp
import com.meizu.earphone.EarphoneApp.A
import com.meizu.earphone.EarphoneApp.idle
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
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import flyme.support.v7.app.WebViewActivity
import org.robolectric.annotation.experimental.LazyApplication
import server.LocalServer

/** The settings sub-screens with the simulated earphone (and the server for the app update). */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class SubScreensTest {
    @get:Rule
    val process = AppProcess()

    private lateinit var server: LocalServer

    @Before
    fun setUp() {
        server = LocalServer.start(0)
        // The lambda changes the earphone before the connection, so the EQ screen later reads 3
        // for band 0 back from it.
        EarphoneApp.connect { it.userEq[0] = 3 }
    }

    @After
    fun tearDown() {
        server.stop()
    }

    /**
     * Every screen gets the deviceId extra A. idle(3) lets the queries sent while the screen
     * starts be answered before the test reads any views.
     */
    private fun <T : android.app.Activity> open(cls: Class<T>): T {
        val activity = Robolectric.buildActivity(cls, Intent().putExtra("deviceId", A)).setup().get()
        idle(3)
        return activity
    }

    @Test
    fun dualConnection() {
        val earphone = EarphoneApp.earphone()
        val activity = open(CfgDoubleConnectActivity::class.java)
        val switch = activity.findViewById<Switch>(R.id.cfg_double_connect_switch)
        // The switch starts from the earphone's own state. After the click, the earphone must
        // report multiple connections enabled.
        assertEquals(earphone.multipleConnections, switch.isChecked)
        switch.performClick()
        idle(2)
        assertTrue(earphone.multipleConnections)
    }

    @Test
    fun highQualityAndCodec() {
        val earphone = EarphoneApp.earphone()
        val hq = open(CfgHighQualityActivity::class.java)
        // The switch shows on only when the earphone's lhdcAudioMode is 18, and turning it on must
        // set that mode to 18.
        assertEquals(earphone.lhdcAudioMode == 18, hq.findViewById<Switch>(R.id.hi_res_switch).isChecked)
        hq.findViewById<Switch>(R.id.hi_res_switch).performClick()
        idle(2)
        assertEquals(18, earphone.lhdcAudioMode)

        val codec = open(CfgHighQualitySwitchActivity::class.java)
        // Only the current codec's indicator is checked. Tapping the LHDC row must enable LHDC on
        // the earphone and show its indicator.
        assertEquals(View.VISIBLE, codec.findViewById<View>(if (earphone.lhdcEnabled) R.id.lhdc_indicator else R.id.aac_indicator).visibility)
        codec.findViewById<View>(R.id.lhdc).performClick()
        idle(2)
        assertTrue(earphone.lhdcEnabled)
        assertEquals(View.VISIBLE, codec.findViewById<View>(R.id.lhdc_indicator).visibility)
    }

    @Test
    fun equalizerReset() {
        val earphone = EarphoneApp.earphone()
        val activity = open(CfgEQActivity::class.java)
        assertEquals(3, activity.currentConfigs[0])
        // The safe call clicks only if the button exists. If there is no button, nothing is
        // clicked, and the check below passes only if every band was already 0.
        activity.findViewById<View>(android.R.id.button1)?.performClick()
        idle(2)
        // IntArray(10) is ten zeros, so all ten user EQ bands must have been reset on the
        // earphone, including band 0, which was 3.
        assertArrayEquals(IntArray(10), earphone.userEq)
    }

    /**
     * Walks the tree level by level. Each step turns the ViewGroups of one level into their
     * children, and takeIf ends the sequence at the first empty level. For example, a root with
     * two TextViews gives the levels [root] and [tv1, tv2], which flatten to root, tv1, tv2.
     */
    private fun descendants(root: View) = generateSequence(listOf(root)) { level ->
        level.filterIsInstance<android.view.ViewGroup>().flatMap { g -> (0 until g.childCount).map(g::getChildAt) }
            .takeIf { it.isNotEmpty() }
    }.flatten()

    /** The app-update check answers on its own thread. */
    private fun aboutChecked(activity: android.app.Activity) =
        EarphoneApp.waitFor { activity.findViewById<TextView>(R.id.cfg_update_desc).text.isNotEmpty() }

    @Test
    fun aboutWithAndWithoutNewerApp() {
        var activity = open(CfgAboutActivity::class.java)
        aboutChecked(activity)
        assertEquals(activity.getString(R.string.cfg_current_is_the_newest),
            activity.findViewById<TextView>(R.id.cfg_update_desc).text.toString())
        activity.finish()

        server.newestAppVersion("100.13.0", "New features")
        activity = open(CfgAboutActivity::class.java)
        aboutChecked(activity)
        assertEquals(activity.getString(R.string.cfg_find_new_version, "100.13.0"),
            activity.findViewById<TextView>(R.id.cfg_update_desc).text.toString())
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.cfg_update_red_point).visibility)

        // Each row shown is labelled with what it opens: a page of the app's own (by its title) or the withdrawal dialog.
        val rows = activity.findViewById<android.view.ViewGroup>(R.id.cfg_about_items)
        // Child 0 of the list is skipped, and so are hidden rows, so only visible rows from index
        // 1 on are tapped.
        for (row in (1 until rows.childCount).map(rows::getChildAt).filter { it.visibility == View.VISIBLE }) {
            // Each row's first child is expected to be its label TextView.
            val label = ((row as android.view.ViewGroup).getChildAt(0) as TextView).text.toString()
            row.performClick()
            idle(1)
            // Draining every started intent, not just the last one, means no start left over from
            // an earlier row can be mistaken for this row's. Only WebViewActivity starts are kept.
            val page = generateSequence { shadowOf(activity.application).nextStartedActivity }.toList()
                .lastOrNull { it.component?.className == WebViewActivity::class.java.name }
            val opened = if (page != null) {
                // The part of the intent's data after "android_asset/" is read as an asset path,
                // and the text between the page's title tags is what the row opened.
                activity.assets.open(page.dataString!!.substringAfter("android_asset/")).bufferedReader()
                    .readText().substringAfter("<title>").substringBefore("</title>")
            } else {
                val dialog = ShadowDialog.getLatestDialog()
                assertTrue(dialog.isShowing)
                // The dialog's text is split across its TextViews, so all of them are joined with
                // "|" before searching, and the joined text also serves as the failure message.
                val message = descendants(dialog.window!!.decorView).filterIsInstance<TextView>().joinToString("|") { it.text }
                assertTrue(message, message.contains("the Privacy Policy you") && message.contains("see the Privacy Policy."))
                dialog.dismiss()
                activity.getString(R.string.withdraw_privacy_policy)
            }
            // The label must be a case-insensitive prefix of the page title or of the withdrawal
            // text. For example, a row labelled "privacy" passes if the page title is "Privacy
            // Policy".
            assertTrue("$label opens $opened", opened.startsWith(label, ignoreCase = true))
        }
    }

    @Test
    @Config(qualifiers = "h1000dp") // every gesture row on screen
    fun tapShortcuts() {
        val earphone = EarphoneApp.earphone()
        val activity = open(ShortcutActivity::class.java)
        val list = activity.findViewById<RecyclerView>(R.id.short_cut_recyclerview)
        // Scrolls the row into place and idles so the RecyclerView binds a holder for it. The !!
        // fails the test if the row is still not laid out.
        fun row(type: ShortcutFunctionType): View {
            val position = activity.viewModel.items.indexOfFirst { it.itemType == type }
            list.scrollToPosition(position)
            idle(1)
            return list.findViewHolderForAdapterPosition(position)!!.itemView
        }
        fun doublePinch() = row(ShortcutFunctionType.DOUBLE_CLICK_TYPE).findViewById<TextView>(R.id.descOne).text.toString()
        // Each ear's double pinch as the earphone holds it: next song on the left, previous on the right.
        assertEquals(activity.getString(R.string.keymap_func_next), doublePinch())
        // Tapping the right-ear layout switches the screen to the right ear, whose double pinch is
        // previous song.
        row(ShortcutFunctionType.EARPHONE).findViewById<View>(R.id.short_cut_ear_right_layout).performClick()
        assertEquals(activity.getString(R.string.keymap_func_previous), doublePinch())

        row(ShortcutFunctionType.DOUBLE_CLICK_TYPE).performClick()
        val choices = descendants(ShadowDialog.getLatestDialog().window!!.decorView).filterIsInstance<ListView>().first()
        // The dialog's list is in the mapper's order, so the mapper's index for PLAY_PAUSE is also
        // its list position and its id.
        val index = DoublePinchFuncMapper.getIndexByValue(FunctionOfEarphone.PLAY_PAUSE)!!
        choices.performItemClick(null, index, index.toLong())
        idle(2)
        // With the right ear selected, the choice is expected at index 18 of the earphone's
        // shortcuts, and the row text must follow it.
        assertEquals(FunctionOfEarphone.PLAY_PAUSE, earphone.shortcuts[18])
        assertEquals(activity.getString(R.string.keymap_func_play_pause), doublePinch())
    }
}
