/*
 * Calls MzBluetoothWrapper directly against the simulated earphones and checks each result three
 * ways: the wrapper's return flags, its cached device status, and the events its callbacks report.
 * listen registers one status callback and one device-function callback, and each records what it
 * hears as a short string in events. The order a test needs is: start or connect the app, listen,
 * send commands, idle so replies come back, then read the cache or the earphone. Sends return true
 * when a command goes out; the data arrives only after idling.
 */
package com.meizu.earphone.telvaza.mzbluetooth

import android.os.Handler
import android.os.Looper
import com.meizu.bluetooth.sdk.EarphoneWearingStatus
import com.meizu.bluetooth.sdk.MzBluetoothManager.EqMode
import com.meizu.bluetooth.sdk.MzBluetoothManager.FunctionOfEarphone
import com.meizu.bluetooth.sdk.MzBluetoothManager.HarmanSoundEffectMode
import com.meizu.bluetooth.sdk.MzBluetoothManager.HighQualityAudioMode
import com.meizu.bluetooth.sdk.MzBluetoothManager.NoiseControlMode
import com.meizu.bluetooth.sdk.MzBluetoothManager.NoiseReductionMode
import com.meizu.bluetooth.sdk.MzBluetoothManager.SoundAdjustmentMode
import com.meizu.bluetooth.sdk.MzOtaCallback
import com.meizu.bluetooth.sdk.MzfpDevice
import com.meizu.earphone.AppProcess
import com.meizu.earphone.EarphoneApp
import com.meizu.earphone.EarphoneApp.A
import com.meizu.earphone.EarphoneApp.idle
import com.meizu.earphone.telvaza.model.AudioDevice
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication
import sim.earphone.SimulatedEarphone

/**
 * The earphone jobs as the screens run them: MzBluetoothWrapper, from the app's start, to the
 * simulated earphones and back through the wrapper's status and device-function callbacks.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class MzBluetoothWrapperTest {
    @get:Rule
    val process = AppProcess()

    /**
     * The id of the second simulated earphone. Its address is the one ending in B2 that the scan
     * test takes out of reach.
     */
    private val b = "1a2b3c02"
    private val events = mutableListOf<String>()
    /**
     * A getter, so each use fetches getInstance() anew instead of holding one instance in the
     * test.
     */
    private val wrapper get() = MzBluetoothWrapper.getInstance()

    /**
     * Only the callbacks that record something append to events. Connection events carry device
     * ids, discovery events carry names, and the rest carry the reported values.
     */
    private fun listen() {
        wrapper.addStatusCallback(object : BluetoothConnectionStatusCallback {
            override fun bluetoothOff() {}
            override fun bluetoothOn() {}
            override fun connectedDevicesUpdated(devices: List<MzfpDevice>?) {}
            override fun deviceConnecting(audioDevice: AudioDevice) { events += "connecting ${audioDevice.deviceId}" }
            override fun deviceConnectionFailed(deviceId: String) { events += "failed $deviceId" }
            override fun deviceConnectionSuccessful(audioDevice: AudioDevice) { events += "connected ${audioDevice.deviceId}" }
            override fun deviceDisconnected(deviceId: String) { events += "disconnected $deviceId" }
            override fun deviceDiscovered(foundDevice: AudioDevice) { events += "found ${foundDevice.name}" }
            override fun earphoneWearingStatusChanged(deviceId: String, wearingStatus: EarphoneWearingStatus) {
                events += "wearing ${wearingStatus.isLeftEarphoneWearing} ${wearingStatus.isRightEarphoneWearing}"
            }
            override fun foundDevicesUpdated(devices: List<MzfpDevice>?) {}
            override fun onNoiseControlModeChanged(deviceId: String, noiseControlMode: Int) { events += "anc $noiseControlMode" }
            override fun serviceReady() {}
        })
        wrapper.addDeviceFuncStatusCallback(object : MzDeviceFunctionStatusCallback {
            override fun onDeviceNameChanged(deviceId: String, deviceName: String?) { events += "name $deviceName" }
            override fun onRingStatusChanged(deviceId: String, ring: Boolean) { events += "ring $ring" }
        })
    }

    @Test
    fun scanConnectAndDisconnect() {
        EarphoneApp.start()
        listen()
        assertTrue(wrapper.startScanning())
        idle(1)
        assertTrue(wrapper.stopScanning())
        // Compared as a set, so the order of discovery and repeated reports of the same earphone
        // do not matter.
        assertEquals(setOf("found Earphone A", "found Earphone B"), events.toSet())

        // Out of reach: the connection fails, and commands to it are refused.
        SimulatedEarphone.get("00:11:22:33:44:B2").setInReach(false)
        events.clear()
        // Connecting out of reach must end with a failure event, and while unconnected, commands
        // return false instead of being sent.
        wrapper.connectToDevice(b)
        idle(5)
        assertEquals("failed $b", events.last())
        assertFalse(wrapper.isConnected(b))
        assertFalse(wrapper.requestBattery(b))
        assertFalse(wrapper.setAncSwitch(b, NoiseControlMode.TRANSPARENCY_MODE))

        events.clear()
        assertTrue(wrapper.connectToDevice(A))
        idle(30)
        // Only events starting with "conn" (connecting and connected) are kept. distinct folds
        // repeats, so the first report of each must come in the order connecting, then connected.
        assertEquals(listOf("connecting $A", "connected $A"), events.filter { it.startsWith("conn") }.distinct())
        assertTrue(wrapper.isConnected(A))
        assertFalse(wrapper.queryPairStatus("00:11:22:33:44:A1"))
        assertTrue(wrapper.unpairDevice("00:11:22:33:44:A1"))

        // After disconnect, the last event must be the disconnection, and the firmware request is
        // refused like any command to an unconnected device.
        assertTrue(wrapper.disconnectDevice(A))
        idle(2)
        assertEquals("disconnected $A", events.last())
        assertFalse(wrapper.isConnected(A))
        assertFalse(wrapper.sendGetFirmwareCommand(A))
    }

    @Test
    fun readsComeBackFromTheEarphone() {
        // These values are set before the connection, while the wearing and firmware changes below
        // are made after it, so they reach the cache only through the explicit requests.
        EarphoneApp.connect {
            it.leftBattery = 42
            it.rightCharging = true
        }
        listen()
        EarphoneApp.earphone().leftWearing = false
        EarphoneApp.earphone().firmwareVersion = "1.0.4"
        assertTrue(wrapper.requestBattery(A))
        assertTrue(wrapper.sendGetWearingStatus(A))
        assertTrue(wrapper.sendGetFirmwareCommand(A))
        assertTrue(wrapper.requestMultipleConnectionDevice(A))
        wrapper.getHighQualityInfo(A)
        // The five requests only send commands. idle(5) lets the replies arrive and fill the cache
        // read below.
        idle(5)
        val status = wrapper.getCacheDevice(A)!!.functionStatus
        assertEquals(42, status.electricityModel.leftEarphone)
        assertTrue(wrapper.queryBattery(A)!!.isRightEarphoneCharging)
        // The left bud was set to not worn, so the last wearing report is false for the left and
        // true for the right.
        assertEquals("wearing false true", events.last { it.startsWith("wearing") })
        assertEquals("1.0.4", status.firmwareVersion)
        assertEquals("1.0.4", wrapper.queryFirmwareVersion(A))
        assertEquals("Earphone A", status.deviceName)
        // Value 7 at index 17 comes from the earphone without any shortcut being set in this test.
        assertEquals(7, wrapper.queryShortcutFunctionData(A)!!.functionOfShortcut[17])
        assertTrue(wrapper.queryLhdcSupport(A))
        assertEquals(HighQualityAudioMode.ACC, status.highQualityAudioMode)
        assertEquals(mapOf("66:55:44:33:22:11" to "Phone"), status.multipleConnectDevices)
        assertEquals("0001", wrapper.getTelvazaModelId(A))
        assertEquals(listOf(A), wrapper.getConnectedDevice().map { it.deviceId })
    }

    @Test
    fun settingsAreWrittenAndReadBack() {
        EarphoneApp.connect()
        listen()
        val earphone = EarphoneApp.earphone()
        assertTrue(wrapper.setAncMode(A, NoiseReductionMode.MILD_NOISE_REDUCTION))
        assertTrue(wrapper.setAncSwitch(A, NoiseControlMode.TRANSPARENCY_MODE))
        // setEQMode and setHighQualityMode return nothing the test checks, so their effect is
        // checked only through the reads after idling.
        wrapper.setEQMode(A, EqMode.EQ_MODE_USER)
        assertTrue(wrapper.setEqConfigs(A, intArrayOf(1, 2, 3, 4, 5, -1, -2, -3, -4, -5)))
        assertTrue(wrapper.setSoundAdjustModel(A, SoundAdjustmentMode.STRONG_BASS_EFFECT))
        assertTrue(wrapper.setShortcutFuncForSinglePinch(A, false, false, FunctionOfEarphone.NEXT_SONG))
        assertTrue(wrapper.setShortcutFuncForLongPinch(A, true, true, FunctionOfEarphone.PREVIOUS_SONG))
        assertTrue(wrapper.setLhdcEnable(A, true))
        wrapper.setHighQualityMode(A, HighQualityAudioMode.LHDC)
        assertTrue(wrapper.setLowLatency(A, true))
        assertTrue(wrapper.setMultipleConnectionEnable(A, true))
        assertTrue(wrapper.setSpatialSoundMode(A, true))
        assertTrue(wrapper.setDeviceName(A, "My Earphone"))
        assertTrue(wrapper.startHumming(A))
        // The earphone is checked for the settings it stores, and the wrapper's cache or callbacks
        // for the ones it reports back.
        idle(5)
        val status = wrapper.getCacheDevice(A)!!.functionStatus
        assertEquals(NoiseReductionMode.MILD_NOISE_REDUCTION, earphone.noiseReductionMode)
        assertEquals(NoiseControlMode.TRANSPARENCY_MODE, status.ancSwitch)
        assertTrue("anc ${NoiseControlMode.TRANSPARENCY_MODE}" in events)
        assertEquals(EqMode.EQ_MODE_USER, wrapper.getEQMode(A))
        assertArrayEquals(intArrayOf(1, 2, 3, 4, 5, -1, -2, -3, -4, -5), wrapper.getEqConfigs(A))
        assertEquals(SoundAdjustmentMode.STRONG_BASS_EFFECT, wrapper.querySoundAdjustmentMode(A))
        val shortcuts = wrapper.queryShortcutFunctionData(A)!!.functionOfShortcut
        assertEquals(FunctionOfEarphone.NEXT_SONG, shortcuts[17])
        assertEquals(FunctionOfEarphone.PREVIOUS_SONG, shortcuts[5])
        assertTrue(earphone.lhdcEnabled)
        assertTrue(wrapper.getLhdcEnable(A))
        assertTrue(wrapper.getLowLatency(A))
        assertTrue(status.multipleConnectionsEnabled)
        assertTrue(status.spatialSoundEnable)
        assertEquals("My Earphone", earphone.name)
        assertTrue("name My Earphone" in events)
        assertEquals("ring true", events.last { it.startsWith("ring") })

        // Choosing a sound mode of this kind also switches the sound adjustment mode the wrapper
        // reports, which the check below shows.
        assertTrue(wrapper.setHarmanSoundMode(A, HarmanSoundEffectMode.FEMALE))
        assertTrue(wrapper.stopHumming(A))
        idle(2)
        assertEquals(SoundAdjustmentMode.HARMAN_SOUND_EFFECT, wrapper.querySoundAdjustmentMode(A))
        assertEquals(HarmanSoundEffectMode.FEMALE, wrapper.queryHarmanSoundMode(A))
        assertEquals("ring false", events.last { it.startsWith("ring") })
    }

    @Test
    fun aReplyWithAWrongCrcIsDroppedAndTheNextIsRead() {
        EarphoneApp.connect()
        val earphone = EarphoneApp.earphone()
        earphone.firmwareVersion = "2.0.0"
        // The earphone makes the next reply fail its CRC check, so the wrapper must drop it
        // without storing 2.0.0.
        earphone.corruptNextReply = true
        assertTrue(wrapper.sendGetFirmwareCommand(A))
        idle(2)
        // The wrapper still holds the version it read before, and a second request reads the new
        // one.
        assertEquals("1.0.3", wrapper.queryFirmwareVersion(A))
        assertTrue(wrapper.sendGetFirmwareCommand(A))
        idle(2)
        assertEquals("2.0.0", wrapper.queryFirmwareVersion(A))
    }

    @Test
    fun otaStoppedHalfwayThenRunAgain() {
        val app = EarphoneApp.connect()
        val earphone = EarphoneApp.earphone()
        // Byte i holds (i * 7) truncated to a byte, so byte 40 holds 280 - 256 = 24.
        val image = ByteArray(5000) { (it * 7).toByte() }
        val progress = mutableListOf<Float>()
        // While this flag is true, every progress report at or above 50 posts a stop, so the first
        // run is always cut off. The second run clears it.
        var cancel = true
        var succeeded = 0
        val callback = object : MzOtaCallback {
            override fun initialize() {}
            override fun onSuccess() { succeeded++ }
            // Throwing here fails the test if stopping or rerunning is reported as a failure
            // rather than ending quietly.
            override fun onFailure(state: Int, throwable: Throwable?) { throw AssertionError("failed $state") }
            override fun onProgress(value: Float) {
                progress += value
                // the user cancels from the screen while the transfer runs
                if (cancel && value >= 50f) Handler(Looper.getMainLooper()).post { wrapper.stopOta(app, A) }
            }
        }
        // The stop is posted to the main looper, not called inside onProgress, so it runs after
        // the callback returns, as a tap on the screen would.
        assertTrue(wrapper.startOta(app, A, image, callback))
        assertFalse(wrapper.startOta(app, A, image, callback)) // one transfer at a time
        // After the stop there is no success, the last progress stays below 100, and nothing is
        // installed on the earphone.
        idle(30)
        assertEquals(0, succeeded)
        assertTrue(progress.last() < 100f)
        assertNull(earphone.installedImage)

        cancel = false
        // A new start is accepted after the stop, so stopping freed the single transfer slot, and
        // this run reaches 100 and installs the whole image.
        assertTrue(wrapper.startOta(app, A, image, callback))
        idle(30)
        assertEquals(1, succeeded)
        assertEquals(100f, progress.last(), 0f)
        assertArrayEquals(image, earphone.installedImage)
    }
}
