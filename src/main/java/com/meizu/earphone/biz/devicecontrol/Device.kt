/*
 * Holds one earphone device's id, model and name plus an integer of status flags, compares and
 * hashes by all four values, and flattens them into a Parcel so the object can be handed across
 * components; the companion CREATOR is what Android uses to rebuild it from that Parcel.
 */
package com.meizu.earphone.biz.devicecontrol

import android.os.Parcel
import android.os.Parcelable
import android.support.v4.media.MultiTypeParcelCreator

class Device(
    /** 设备id */
    val deviceId: String,
    val statusFlags: Int,
    /** 型号 */
    val modelTypeString: String,
    /** 设备名 */
    val deviceName: String,
) : Parcelable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Device) return false

        if (deviceId != other.deviceId) return false
        if (modelTypeString != other.modelTypeString) return false
        if (deviceName != other.deviceName) return false
        if (statusFlags != other.statusFlags) return false

        return true
    }

    override fun hashCode(): Int {
        var result = deviceId.hashCode()
        result = 31 * result + modelTypeString.hashCode()
        result = 31 * result + deviceName.hashCode()
        result = 31 * result + statusFlags
        return result
    }

    override fun toString(): String {
        return "Device(deviceId=$deviceId, modelTypeString=$modelTypeString, deviceName=$deviceName, statusFlags=$statusFlags)"
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes id, model, name, then flags, which differs from the constructor order, so whatever
     * reads the Parcel back must consume the fields in exactly this sequence.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(deviceId)
        dest.writeString(modelTypeString)
        dest.writeString(deviceName)
        dest.writeInt(statusFlags)
    }

    companion object {
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR: Parcelable.Creator<Device> = MultiTypeParcelCreator(20) as Parcelable.Creator<Device>
    }
}
