/*
 * Binds TwsForFindService as a client would and drives it through the ITwsService interface,
 * recording each callback as one line of text in results. setUp starts EarphoneHost, connects
 * earphone A only, builds the service and registers the callback before any test runs. Each test
 * then compares the whole ordered results list, so a missing, extra or reordered callback fails
 * it. A is connected, B is left unconnected, and the last test catches B when its link is up but
 * its command service is not.
 */
package com.meizu.earphone.service

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import com.meizu.earphone.biz.devicecontrol.EarphoneHost
import com.meizu.earphone.biz.devicecontrol.EarphoneHost.A
import com.meizu.earphone.biz.devicecontrol.EarphoneHost.B
import com.meizu.earphone.service.find.ITwsService
import com.meizu.earphone.service.find.ITwsServiceCallback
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
import com.meizu.earphone.telvaza.mzbluetooth.MzBluetoothWrapper
import android.os.Looper
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import sim.earphone.SimulatedEarphone

/** The phone-finder app's calls, made through the bound ITwsService as that app makes them. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class TwsForFindServiceTest {

    @get:Rule
    val process = AppProcess()

    /**
     * Lazy, so RuntimeEnvironment.getApplication() is not called while the test instance is being
     * constructed, only on first use in setUp.
     */
    private val app: Application by lazy { RuntimeEnvironment.getApplication() }
    /**
     * Callbacks append here in the order they arrive. Each line holds the device id, success flag,
     * codes and values, so a whole run can be compared with one list.
     */
    private val results = mutableListOf<String>()
    private lateinit var service: ITwsService

    private val callback = object : ITwsServiceCallback.Stub() {
        override fun onEarphoneStatus(deviceId: String, success: Boolean, status: Int, code: Int, message: String?) {
            results.add("status $deviceId $success $status $code")
        }

        override fun onBatteryLevels(deviceId: String, success: Boolean, code: Int, message: String?,
                                     caseLevel: Float, masterLevel: Float, slaveLevel: Float) {
            results.add("battery $deviceId $success $code $caseLevel $masterLevel $slaveLevel")
        }

        override fun onStartHummingResult(deviceId: String, success: Boolean, code: Int, message: String?) {
            results.add("start $deviceId $success $code")
        }

        override fun onStopHummingResult(deviceId: String, success: Boolean, code: Int, message: String?) {
            results.add("stop $deviceId $success $code")
        }
    }

    @Before
    fun setUp() {
        val wrapper = EarphoneHost.start(app)
        EarphoneHost.connect(wrapper, A)
        val intent = Intent().setComponent(ComponentName(app, TwsForFindService::class.java))
        // onBind is called by hand on the created service, and asInterface wraps the returned
        // binder as the client-side ITwsService.
        val binder = Robolectric.buildService(TwsForFindService::class.java, intent).create().get().onBind(intent)
        service = ITwsService.Stub.asInterface(binder)
        service.addCallback(callback)
    }

    @Test
    fun connectedEarphoneReportsStatusBatteryAndHums() {
        service.queryEarphoneStatus(A)
        service.queryBatteryLevels(A)
        service.startHumming(A)
        // Humming is checked on the simulated earphone itself after one idle, so this shows the
        // command reached the left bud and not just that the callback fired.
        EarphoneHost.idle(1)
        assertTrue(SimulatedEarphone.get("00:11:22:33:44:A1").leftRinging)
        service.stopHumming(A)
        // The battery values come in the callback's order: case 0.6, master 0.8, slave 0.75. The
        // status query reports status 1 with code 0.
        assertEquals(listOf("status $A true 1 0", "battery $A true 0 0.6 0.8 0.75", "start $A true 0", "stop $A true 0"), results)
    }

    @Test
    fun earphoneNotConnectedGivesError10010() {
        service.queryEarphoneStatus(B)
        service.queryBatteryLevels(B)
        service.startHumming(B)
        service.stopHumming(B)
        // For the unconnected B, the status query still succeeds and reports status 0. Battery and
        // both humming calls fail with 10010, and battery gives -1.0 for all three levels.
        assertEquals(listOf("status $B true 0 0", "battery $B false 10010 -1.0 -1.0 -1.0", "start $B false 10010", "stop $B false 10010"), results)
    }

    @Test
    fun earphoneWhoseCommandServiceIsNotReadyGivesError10011() {
        // The link to earphone B comes up before its command service does: humming asked for in
        // between is refused by the earphone SDK.
        val wrapper = MzBluetoothWrapper.instance
        // B's connection is started here directly on the wrapper, not through EarphoneHost, so the
        // test can stop partway.
        wrapper.connectToDevice(B)
        val looper = shadowOf(Looper.getMainLooper())
        var steps = 0
        // The loop runs at most 10000 times. When nothing is queued, idleFor advances the clock by
        // 1 ms so delayed tasks become due. The loop stops as soon as isConnected(B) turns true,
        // before the tasks that bring up the command service run.
        while (!wrapper.isConnected(B) && steps++ < 10000) {
            // One queued task at a time, so the check sees the state between two of them.
            if (looper.isIdle) looper.idleFor(Duration.ofMillis(1)) else looper.runOneTask()
        }
        // Sent in that gap, the humming request is refused with 10011, and it is the only callback
        // recorded.
        service.startHumming(B)
        assertEquals(listOf("start $B false 10011"), results)
    }
}
