/*
 * Checks RemotePrefService from the side of a client. setUp starts the simulated phone through
 * EarphoneHost and scans once, so both earphones are already found before any test binds the
 * service. The bind helper builds the service with a given intent action and returns whatever
 * onBind hands back. One test wraps that binder in a proxy and drives preferences, connection,
 * noise control and disconnection through it, recording callback events as strings. The other test
 * checks which binder type comes back for actions other than the remote one.
 */
package com.meizu.earphone.biz.devicecontrol

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import com.meizu.bluetooth.sdk.EarphoneWearingStatus
import com.meizu.bluetooth.sdk.MzfpDevice
import com.meizu.earphone.biz.devicecontrol.EarphoneHost.A
import com.meizu.earphone.biz.devicecontrol.remote.IBluetoothConnectionStatusCallback
import com.meizu.earphone.biz.devicecontrol.remote.IRemotePrefService
import com.meizu.earphone.telvaza.model.AudioDevice
import earphone.remotepref.RemotePrefBinder
import org.junit.Assert.assertEquals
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

/** RemotePrefService bound with its remote action, called through the binder as another process would. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class RemotePrefServiceTest {

    @get:Rule
    val process = AppProcess()

    /**
     * Read lazily, on first use inside setUp or a test, rather than when the runner constructs the
     * test class.
     */
    private val app: Application by lazy { RuntimeEnvironment.getApplication() }
    /**
     * Each recorded callback appends one string, such as "connected 1a2b3c01". The assertions
     * search this list with contains and print the whole list on failure.
     */
    private val events = mutableListOf<String>()

    /**
     * The empty overrides are callbacks the tests ignore; only readiness, connection changes and
     * noise-control changes are recorded. A null device still records, as "connecting null".
     */
    private val callback = object : IBluetoothConnectionStatusCallback.Stub() {
        override fun serviceReady() { events.add("ready") }
        override fun bluetoothOn() {}
        override fun bluetoothOff() {}
        override fun deviceConnecting(audioDevice: AudioDevice?) { events.add("connecting ${audioDevice?.deviceId}") }
        override fun deviceConnectionSuccessful(audioDevice: AudioDevice?) { events.add("connected ${audioDevice?.deviceId}") }
        override fun deviceConnectionFailed(deviceId: String?) { events.add("failed $deviceId") }
        override fun deviceDisconnected(deviceId: String?) { events.add("disconnected $deviceId") }
        override fun deviceDiscovered(foundDevice: AudioDevice?) {}
        override fun foundDevicesUpdated(devices: MutableList<MzfpDevice>?) {}
        override fun connectedDevicesUpdated(devices: MutableList<MzfpDevice>?) {}
        override fun onNoiseControlModeChanged(deviceId: String?, noiseControlMode: Int) { events.add("anc $deviceId $noiseControlMode") }
        override fun onNoiseReductionModeChanged(deviceId: String?, noiseReductionMode: Int) {}
        override fun earphoneWearingStatusChanged(deviceId: String?, wearingStatus: EarphoneWearingStatus?) {}
    }

    @Before
    fun setUp() {
        // Scanning here means both simulated earphones are already found when a test asks to
        // connect.
        EarphoneHost.scan(EarphoneHost.start(app))
    }

    /**
     * The action decides which binder onBind returns, as the two tests compare. The !! makes a
     * null binder fail the test at once.
     */
    private fun bind(action: String?): android.os.IBinder {
        val intent = Intent(action).setComponent(ComponentName(app, RemotePrefService::class.java))
        return Robolectric.buildService(RemotePrefService::class.java, intent).create().get().onBind(intent)!!
    }

    @Test
    fun remoteActionGivesPreferencesAndTheEarphone() {
        // A proxy, as a client in another process has: every call goes through parcels.
        val service: IRemotePrefService = IRemotePrefService.Stub.Proxy(bind("com.meizu.earphone.ACTION_REMOTE_BIND"))
        // This is a round trip through the proxy: the value set is read back, a missing key yields
        // the given default, and the bundle from allPreferences holds the same entry.
        service.setPreferenceValue("MzEarphone_$A", "Earphone A")
        assertEquals("Earphone A", service.getPreferenceValue("MzEarphone_$A", "none"))
        assertEquals("none", service.getPreferenceValue("missing", "none"))
        assertEquals("Earphone A", service.allPreferences!!.getString("MzEarphone_$A"))

        // The callback is registered before initBtSdk and connectToDevice, so the connecting and
        // connected events reach the events list.
        service.registerCallback(callback)
        service.initBtSdk(A)
        EarphoneHost.idle(1)
        assertTrue(service.connectToDevice(A))
        // This gives the connection 30 simulated seconds of main-looper time before the event is
        // looked for.
        EarphoneHost.idle(30)
        assertTrue(events.toString(), events.contains("connected $A"))
        assertEquals(1, service.mzfpDevices.size)
        val model = service.generateStateModel(A)!!
        assertEquals(80, model.electricityModel.leftEarphone)
        assertEquals("Earphone A", service.getCurrDevice(A)!!.name)

        // Mode 2, sent through the proxy, is checked on the simulated earphone itself, looked up
        // by its address, not through the app's state.
        service.setAncSwitch(A, 2)
        EarphoneHost.idle(1)
        assertEquals(2, SimulatedEarphone.get("00:11:22:33:44:A1").noiseControlMode)

        // Disconnection gets 5 simulated seconds before the event is looked for.
        assertTrue(service.disconnectDevice(A))
        EarphoneHost.idle(5)
        assertTrue(events.toString(), events.contains("disconnected $A"))
    }

    @Test
    fun anyOtherActionGivesTheLocalBinder() {
        // Both a null action and an unknown one get the in-process RemotePrefBinder rather than a
        // binder for the proxy.
        assertTrue(bind(null) is RemotePrefBinder)
        assertTrue(bind("other") is RemotePrefBinder)
    }
}
