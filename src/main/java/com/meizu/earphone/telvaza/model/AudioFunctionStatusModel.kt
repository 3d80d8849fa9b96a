/*
 * Holds a snapshot of an earphone's feature and mode settings and writes it to a Parcel by hand.
 * As a data class, its equals, hashCode, copy and toString cover only the constructor values. The
 * three body properties are left out of those and out of the parcel. writeToParcel fixes the wire
 * order: booleans become 1 or 0, nullable ints and maps are preceded by a presence flag, and
 * parcelable members go through writeParcelable.
 */
package com.meizu.earphone.telvaza.model

import android.os.Parcel
import android.os.Parcelable
import android.support.v4.media.MultiTypeParcelCreator
import com.meizu.bluetooth.sdk.DeviceBuzzerRingState
import com.meizu.bluetooth.sdk.EarphoneWearingStatus
import com.meizu.bluetooth.sdk.ElectricityOfDevice
import com.meizu.bluetooth.sdk.FunctionOfShortcut

data class AudioFunctionStatusModel(
    var electricityModel: ElectricityOfDevice,
    var deviceName: String?,
    var ancSwitch: Int,
    var ancMode: Int,
    var soundAdjustmentMode: Int,
    var harmanSoundEffectMode: Int,
    var spatialSoundEnable: Boolean,
    var functionOfShortcut: FunctionOfShortcut?,
    var multipleConnectionsEnabled: Boolean,
    var multipleConnectDevices: Map<String, String>?,
    var pairDevices: Map<String, String>?,
    var deviceBuzzerRingState: DeviceBuzzerRingState?,
    var firmwareVersion: String?,
    var pairStatus: Int?,
    var highQualityAudioMode: Int?,
    var lhdcAudioMode: Int?,
    var eqMode: Int,
    var lowLatency: Boolean,
    var lhdcSwitchSupport: Boolean,
    var lhdcSwitch: Boolean,
    var modelId: String?,
    var sourceCodecType: Int?
) : Parcelable {

    /**
     * Connection, wearing and feature support of the device, filled in for the tile panel by
     * RemotePrefServiceImpl.generateStateModel; they are not parcelled.
     */
    @Transient
    var connected: Boolean = false
    @Transient
    var wearingStatus: EarphoneWearingStatus? = null
    @Transient
    var audioFunctionModel: AudioFunctionModel? = null

    override fun describeContents(): Int = 0

    /**
     * The order here is the parcel format, so adding or moving a field changes what any reader
     * must expect.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // writeParcelable also accepts null, which covers the nullable shortcut and buzzer state
        // below.
        dest.writeParcelable(electricityModel, flags)
        dest.writeString(deviceName)
        dest.writeInt(ancSwitch)
        dest.writeInt(ancMode)
        dest.writeInt(soundAdjustmentMode)
        dest.writeInt(harmanSoundEffectMode)
        dest.writeInt(if (spatialSoundEnable) 1 else 0)
        dest.writeParcelable(functionOfShortcut, flags)
        dest.writeInt(if (multipleConnectionsEnabled) 1 else 0)
        // Nullable values are written as a presence flag followed by the content
        val connectDevices = multipleConnectDevices
        if (connectDevices == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(connectDevices.size)
            for ((key, value) in connectDevices) {
                dest.writeString(key)
                dest.writeString(value)
            }
        }
        val paired = pairDevices
        if (paired == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(paired.size)
            for ((key, value) in paired) {
                dest.writeString(key)
                dest.writeString(value)
            }
        }
        dest.writeParcelable(deviceBuzzerRingState, flags)
        dest.writeString(firmwareVersion)
        // Nullable ints follow the same flag rule: null writes 0, and 5 writes 1 then 5.
        val status = pairStatus
        if (status == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(status)
        }
        val highQuality = highQualityAudioMode
        if (highQuality == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(highQuality)
        }
        val lhdcMode = lhdcAudioMode
        if (lhdcMode == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(lhdcMode)
        }
        // These four fields are non-null and are written without a flag.
        dest.writeInt(eqMode)
        dest.writeInt(if (lowLatency) 1 else 0)
        dest.writeInt(if (lhdcSwitchSupport) 1 else 0)
        dest.writeInt(if (lhdcSwitch) 1 else 0)
        dest.writeString(modelId)
        val codecType = sourceCodecType
        // sourceCodecType is last, so a null value ends the parcel with its 0 flag.
        if (codecType == null) {
            dest.writeInt(0)
            return
        }
        dest.writeInt(1)
        dest.writeInt(codecType)
    }

    companion object {

        /**
         * Android looks up this CREATOR field to rebuild the model from the layout written above.
         */
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR: Parcelable.Creator<AudioFunctionStatusModel> =
            MultiTypeParcelCreator(22) as Parcelable.Creator<AudioFunctionStatusModel>

    }

}
