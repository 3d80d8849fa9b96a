package com.meizu.earphone.biz.devicecontrol.remote

import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.widget.TextView
import com.google.gson.Gson
import com.meizu.earphone.R
import com.meizu.earphone.biz.devicecontrol.Device
import com.meizu.earphone.biz.devicecontrol.EarphoneHost
import com.meizu.earphone.biz.devicecontrol.EarphoneHost.A
import com.meizu.earphone.biz.devicecontrol.RemotePrefService
import com.meizu.earphone.widgets.CompoundLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import com.meizu.earphone.AppProcess
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.experimental.LazyApplication
import org.junit.Rule
import sim.earphone.SimulatedEarphone

/**
 * The system UI's part for the quick-settings tile plug-in (the README example): it creates the
 * plug-in with its two contexts, asks for the panel of the tile's earphone and shows it.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class TWSDevicePluginTest {

    @get:Rule
    val process = AppProcess()

    private val app: Application by lazy { RuntimeEnvironment.getApplication() }

    @Test
    fun panelConnectsTheSavedEarphoneAndSetsNoiseControl() {
        process.saveStore(EarphoneHost.savedEarphones())
        EarphoneHost.start(app)
        // The record TWSControlService keeps for the tile (no flag: not connected).
        app.getSharedPreferences("mPrefs", 0).edit()
            .putString("DC_DATA_PREF_$A", Gson().toJson(Device(A, 0, "PANDAER", "Earphone A"))).commit()
        // Android's part of the plug-in's bindService: RemotePrefService with its remote action.
        val bind = Intent("com.meizu.earphone.ACTION_REMOTE_BIND")
            .setComponent(ComponentName("com.meizu.earphone", RemotePrefService::class.java.name))
        EarphoneHost.bind(app, bind, Robolectric.buildService(RemotePrefService::class.java, bind).create().get().onBind(bind)!!)

        // The host: load the plug-in, ask for the tile's panel and show it in its window.
        val plugin = TWSDevicePlugin()
        plugin.onCreate(app, app)
        val panel = plugin.getDialogView(A)!!
        val window = Robolectric.buildActivity(Activity::class.java).setup().get()
        window.setContentView(panel)
        plugin.onShowCustomDialog()
        EarphoneHost.idle(5)
        assertEquals("Earphone A", panel.findViewById<TextView>(R.id.device_name_tv).text.toString())
        assertFalse(plugin.mBinding.btConnectionStatusIv.isChecked)

        // The panel's connect button connects the earphone this process has not seen yet.
        plugin.mBinding.btConnectionStatusIv.performClick()
        EarphoneHost.idle(30)
        assertTrue(SimulatedEarphone.get("00:11:22:33:44:A1").connected)
        assertTrue(plugin.mBinding.btConnectionStatusIv.isChecked)
        // Noise cancelling is the left item: the earphone gets mode 2.
        panel.findViewById<CompoundLayout>(R.id.cfg_radio_left_item).performClick()
        EarphoneHost.idle(1)
        assertEquals(2, SimulatedEarphone.get("00:11:22:33:44:A1").noiseControlMode)
        // "More" opens the system's Bluetooth settings for an earphone the record holds as not connected.
        assertEquals("com.meizu.connectivitysettings.Settings\$BluetoothSettingsActivity", plugin.moreButtonIntent!!.component!!.className)

        plugin.onDismissCustomDialog()
    }
}
