/*
 * Declares earphone feature controls for a device given by deviceId, covering wearing status, ANC,
 * pinch shortcuts per side, equalizer and sound modes, battery, firmware and OTA, LHDC, low
 * latency and multiple connection. Most setters and requests return a Boolean and queries return
 * nullable SDK types or values, while several set and get methods return nothing, so callers get
 * no result from those.
 */
package com.meizu.earphone.telvaza.mzbluetooth

import android.content.Context
import com.meizu.bluetooth.sdk.EarphoneWearingStatus
import com.meizu.bluetooth.sdk.ElectricityOfDevice
import com.meizu.bluetooth.sdk.FunctionOfShortcut
import com.meizu.bluetooth.sdk.MzOtaCallback
import com.meizu.bluetooth.sdk.MzfpDevice

interface MzDeviceFunction {

    fun queryWearingStatus(deviceId: String): EarphoneWearingStatus?

    fun setAncMode(deviceId: String, mode: Int): Boolean

    fun setAncSwitch(deviceId: String, switchMode: Int): Boolean

    /**
     * The four shortcut setters share one shape, a side flag, a useNew flag and an integer
     * function code, and differ only in the pinch gesture they target.
     */
    fun setShortcutFuncForSinglePinch(
        deviceId: String,
        isLeftSide: Boolean,
        useNew: Boolean,
        function: Int
    ): Boolean

    fun setShortcutFuncForLongPinch(
        deviceId: String,
        isLeftSide: Boolean,
        useNew: Boolean,
        function: Int
    ): Boolean

    fun setShortcutFuncForDoublePinch(
        deviceId: String,
        isLeftSide: Boolean,
        useNew: Boolean,
        function: Int
    ): Boolean

    fun setShortcutFuncForTriplePinch(
        deviceId: String,
        isLeftSide: Boolean,
        useNew: Boolean,
        function: Int
    ): Boolean

    fun sendGetWearingStatus(deviceId: String): Boolean

    fun setEqConfigs(deviceId: String, configs: IntArray): Boolean

    /**
     * Unlike setEqConfigs, the read side can return null.
     */
    fun getEqConfigs(deviceId: String): IntArray?

    fun querySoundAdjustmentMode(deviceId: String): Int?

    fun queryHarmanSoundMode(deviceId: String): Int?

    fun queryShortcutFunctionData(deviceId: String): FunctionOfShortcut?

    fun queryBattery(deviceId: String): ElectricityOfDevice?

    fun sendGetFirmwareCommand(deviceId: String): Boolean

    fun getEQMode(deviceId: String): Int

    fun setSoundAdjustModel(deviceId: String, mode: Int): Boolean

    fun setEQMode(deviceId: String, model: Int)

    fun queryFirmwareVersion(deviceId: String): String?

    fun queryPairStatus(deviceAddress: String): Boolean

    fun setDeviceName(deviceId: String, deviceName: String): Boolean

    /**
     * The only member that takes no device key; it returns the SDK's connected devices or null.
     */
    fun getConnectedDevice(): List<MzfpDevice>?

    fun activatePersonalSound(deviceId: String): Boolean

    fun deactivatePersonalSound(deviceId: String): Boolean

    fun queryLhdcSupport(deviceId: String): Boolean

    fun setLhdcEnable(deviceId: String, switchOn: Boolean): Boolean

    fun getLhdcEnable(deviceId: String): Boolean

    fun setMultipleConnectionEnable(deviceId: String, enable: Boolean): Boolean

    fun requestMultipleConnectionDevice(deviceId: String): Boolean

    fun requestBattery(deviceId: String): Boolean

    fun getLowLatency(deviceId: String): Boolean

    fun setLowLatency(deviceId: String, switchOn: Boolean): Boolean

    fun startHumming(deviceId: String): Boolean

    fun stopHumming(deviceId: String): Boolean

    /**
     * The OTA methods are the only ones that also take a Context.
     */
    fun startOta(context: Context, deviceId: String, bytes: ByteArray, callback: MzOtaCallback): Boolean

    fun stopOta(context: Context, deviceId: String): Boolean

    fun setHighQualityMode(deviceId: String, model: Int)

    /**
     * Returns nothing despite the get prefix, as does getHighQualityInfo.
     */
    fun getHighQualitySwitch(deviceId: String)

    fun setSpatialSoundMode(deviceId: String, switchOn: Boolean): Boolean

    fun setHarmanSoundMode(deviceId: String, mode: Int): Boolean

    fun setLhdcAudioMode(deviceId: String, model: Int)

    fun getHighQualityInfo(deviceId: String)

}
