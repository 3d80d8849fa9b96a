package com.meizu.earphone.biz.devicecontrol

import android.app.Application
import android.content.Intent
import android.service.controls.Control
import android.service.controls.actions.BooleanAction
import android.service.controls.templates.ToggleTemplate
import com.google.gson.Gson
import com.meizu.earphone.biz.devicecontrol.EarphoneHost.A
import com.meizu.earphone.biz.devicecontrol.EarphoneHost.B
import com.meizu.earphone.telvaza.mzbluetooth.MzBluetoothWrapper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import com.meizu.earphone.AppProcess
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.experimental.LazyApplication
import org.junit.Rule
import sim.earphone.SimulatedEarphone
import java.util.concurrent.Flow

/**
 * The system's device-controls panel asking TWSControlService for its controls and tapping one,
 * as the system does through the ControlsProviderService calls.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class TWSControlServiceTest {

    @get:Rule
    val process = AppProcess()

    private val app: Application by lazy { RuntimeEnvironment.getApplication() }
    private lateinit var wrapper: MzBluetoothWrapper
    private lateinit var service: TWSControlService

    /** The system's side of a publisher: asks for everything and keeps what arrives. */
    private class Panel : Flow.Subscriber<Control?> {
        val controls = mutableListOf<Control>()
        var complete = false
        override fun onSubscribe(subscription: Flow.Subscription) = subscription.request(Long.MAX_VALUE)
        override fun onNext(item: Control?) { controls.add(item!!) }
        override fun onError(throwable: Throwable) = throw throwable
        override fun onComplete() { complete = true }
    }

    @Before
    fun setUp() {
        process.saveStore(EarphoneHost.savedEarphones())
        wrapper = EarphoneHost.start(app)
        // The two earphones the app has saved (the settings screen stores them this way).
        app.getSharedPreferences("mPrefs", 0).edit()
            .putString("MzEarphone_$A", "Earphone A").putString("MzEarphone_$B", "Earphone B").commit()
        EarphoneHost.enableEarphoneServices(app)
        // The local binding of RemotePrefService the control service asks for.
        val intent = Intent(app, RemotePrefService::class.java)
        EarphoneHost.bind(app, intent, Robolectric.buildService(RemotePrefService::class.java, intent).create().get().onBind(intent)!!)
        service = Robolectric.buildService(TWSControlService::class.java).create().get()
        EarphoneHost.idle(1)
    }

    @Test
    fun listsTheSavedEarphonesAndTapConnectsOrDisconnects() {
        val all = Panel()
        service.createPublisherForAllAvailable().subscribe(all)
        EarphoneHost.idle(1)
        assertTrue(all.complete)
        assertEquals(setOf("Earphone A", "Earphone B"), all.controls.map { it.title.toString() }.toSet())
        assertFalse((all.controls.first { it.controlId == A }.controlTemplate as ToggleTemplate).isChecked)

        // Tapping earphone A, saved but not seen yet in this process, publishes it as connecting and
        // connects it.
        val panelA = Panel()
        service.createPublisherFor(mutableListOf(A)).subscribe(panelA)
        EarphoneHost.idle(1)
        service.performControlAction(A, BooleanAction("earphone_connection", true)) { }
        EarphoneHost.idle(30)
        assertTrue(panelA.controls.size >= 2)
        assertTrue(SimulatedEarphone.get("00:11:22:33:44:A1").connected)
        assertTrue(wrapper.isConnected(A))
        // The device record the tile plug-in reads back: connected earphone A has flag 1.
        val saved = Gson().fromJson(app.getSharedPreferences("mPrefs", 0).getString("DC_DATA_PREF_$A", null), Device::class.java)
        assertEquals("Earphone A", saved.deviceName)
        assertEquals(1, saved.statusFlags and 1)

        // Tapping the connected earphone A disconnects it.
        service.performControlAction(A, BooleanAction("earphone_connection", false)) { }
        EarphoneHost.idle(5)
        assertFalse(wrapper.isConnected(A))
    }
}
