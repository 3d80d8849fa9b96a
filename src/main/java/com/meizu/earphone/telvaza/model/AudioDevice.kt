/*
 * Describes one earphone known to the app, with equals and hashCode keyed on deviceId and a
 * hand-written parcel layout. Live connection state and the function status model are not held on
 * the instance. They sit in companion maps keyed by deviceId and are created on first read, so
 * every instance with the same ID shares them. Fields marked @Transient are skipped when Gson
 * serializes the device.
 */
package com.meizu.earphone.telvaza.model

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothProfile
import android.os.Parcel
import android.os.Parcelable
import android.support.v4.media.MultiTypeParcelCreator
import androidx.lifecycle.MutableLiveData
import com.google.gson.reflect.TypeToken
import com.meizu.bluetooth.sdk.ElectricityOfDevice
import com.meizu.earphone.telvaza.mzbluetooth.TransportType
import app.device.model.AudioDeviceOwner
import java.lang.reflect.Type

open class AudioDevice(
    val deviceId: String,
    open var modelName: String?,
    val address: String?,
    var name: String?,
    var connectionOrder: Int,
    val transportType: TransportType,
    val isPrimary: Boolean,
    val isSupported: Boolean?,
    val productCode: String?,
    var isPaired: Boolean?
) : Parcelable {
    @Transient
    var lastSeenState = BluetoothProfile.STATE_DISCONNECTED

    /** Whether personal sound (APS) was last switched on for this earphone; kept in the device store. */
    var apsEnabled: Boolean = false

    /**
     * Starts with no value until something posts to it, and it is shared by all instances with
     * this deviceId.
     */
    val deviceState: MutableLiveData<Boolean>
        get() = deviceStates.getOrPut(deviceId) {
            MutableLiveData<Boolean>()
        }

   val functionStatus: AudioFunctionStatusModel
    get()  = functionStatusMap.getOrPut(deviceId) {
        // Default status created the first time an ID is read: empty battery info and fixed mode
        // values.
        AudioFunctionStatusModel(
            ElectricityOfDevice(0, false, 0, false, 0, false), null, 1, 17, 1, 1, false, null, false, null, null,
            null, null, null, 1, 17, 0, false, true, false, null, null
        )
    }

    final override fun describeContents(): Int = 0

    /**
     * Another AudioDevice matches by deviceId alone and a BluetoothDevice by address, so records
     * with different names or connection order still compare equal.
     */
    final override fun equals(other: Any?): Boolean = when (other) {
        is AudioDevice -> deviceId == other.deviceId
        is BluetoothDevice -> address == other.address
        else -> false
    }


    /**
     * Uses deviceId alone, matching equality between AudioDevice instances.
     */
    final override fun hashCode(): Int {
        return deviceId.hashCode()
    }

    final override fun toString() = "AudioDevice: {name: $name, deviceId:$deviceId, identify:${address}}"

    /**
     * The write order here is the parcel format; a reader must take values back in exactly this
     * order.
     */
    final override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(deviceId)
        dest.writeString(modelName)
        dest.writeString(address)
        dest.writeString(name)
        dest.writeInt(connectionOrder)
        // The enum is written by name, so reading it back depends on the TransportType constant
        // names.
        dest.writeString(transportType.name)
        dest.writeInt(if (isPrimary) 1 else 0)
        // Nullable booleans are written as a presence flag followed by the value
        val supported = isSupported
        // For example, isSupported = false writes 1 then 0, while null writes a single 0.
        if (supported == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (supported) 1 else 0)
        }
        dest.writeString(productCode)
        val paired = isPaired
        // isPaired is the last field, so a null value ends the parcel with its 0 flag.
        if (paired == null) {
            dest.writeInt(0)
            return
        }
        dest.writeInt(1)
        dest.writeInt(if (paired) 1 else 0)
    }

    companion object {

        @Transient
        var currentDevice: AudioDevice? = null

        val sharedLock = AudioDeviceOwner()

        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR: Parcelable.Creator<AudioDevice> = MultiTypeParcelCreator(21) as Parcelable.Creator<AudioDevice>

        @Transient
        val deviceType: Type = object : TypeToken<AudioDevice>() {}.type

        /**
         * Entries are only ever added, through getOrPut in the two getters above.
         */
        private val functionStatusMap = mutableMapOf<String, AudioFunctionStatusModel>()

        private val deviceStates = mutableMapOf<String, MutableLiveData<Boolean>>()
    }

}
