/*
 * Rebuilds one of several model objects from a Parcel, picking the class by the integer type code
 * fixed when the creator is built. createFromParcel reads fields in a fixed order that must match
 * the order the matching writer used, because one extra or missing read shifts every later value.
 * newArray maps the same codes to typed arrays, so both methods agree on the class for each code.
 * Codes 15 through 22 are listed, and every other code, in both methods, goes to NetResponse.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package android.support.v4.media

import android.bluetooth.BluetoothDevice
import android.os.Parcel
import android.os.Parcelable


import com.meizu.bluetooth.sdk.DeviceBuzzerRingState
import com.meizu.bluetooth.sdk.ElectricityOfDevice
import com.meizu.bluetooth.sdk.FunctionOfShortcut
import com.meizu.earphone.telvaza.model.AudioDevice
import com.meizu.earphone.telvaza.model.AudioFunctionStatusModel
import com.meizu.earphone.telvaza.mzbluetooth.TransportType
import com.meizu.earphone.biz.devicecontrol.Device
import com.meizu.meizuiot.bluetooth.mzfp.MzfpDevice
import com.meizu.statsapp.v3.lib.plugin.net.NetResponse
import com.meizu.statsrpk.RpkEvent
import com.meizu.statsrpk.RpkInfo
import com.meizu.update.iresponse.IMzUpdateResponse
import com.meizu.update.iresponse.MzUpdateResponse

import java.util.LinkedHashMap

/**
 * Parcelable.Creator shared by several parcelable types; [type] selects which one is created.
 */
class MultiTypeParcelCreator(
        @JvmField val type: Int
) : Parcelable.Creator<Any> {

    /**
     * The parcel is declared nullable, but each branch dereferences it with !!, so a null parcel
     * throws NullPointerException instead of returning null.
     */
    override fun createFromParcel(parcel: Parcel?): Any? {
        // Any type not listed (below 15, 23 and up, negative values) falls through to NetResponse.
        // newArray uses the same fallback.
        return when (type) {
            // Reads seven ints, then three strings, then a BluetoothDevice parcelable loaded with
            // BluetoothDevice's class loader; each assignment in the apply block is one read, in
            // that order.
            15 -> MzfpDevice().apply {
                modelId = parcel!!.readInt()
                vendorId = parcel.readInt()
                productId = parcel.readInt()
                deviceType = parcel.readInt()
                colorId = parcel.readInt()
                status = parcel.readInt()
                version = parcel.readInt()
                name = parcel.readString()
                address = parcel.readString()
                modelName = parcel.readString()
                bluetoothDevice = parcel.readParcelable<BluetoothDevice>(BluetoothDevice::class.java.classLoader)
            }
            // Same read layout as code 15 but builds the MzfpDevice from the other package, so
            // both writers must emit this exact layout.
            16 -> com.meizu.mzfp.MzfpDevice().apply {
                modelId = parcel!!.readInt()
                vendorId = parcel.readInt()
                productId = parcel.readInt()
                deviceType = parcel.readInt()
                colorId = parcel.readInt()
                status = parcel.readInt()
                version = parcel.readInt()
                name = parcel.readString()
                address = parcel.readString()
                modelName = parcel.readString()
                bluetoothDevice = parcel.readParcelable<BluetoothDevice>(BluetoothDevice::class.java.classLoader)
            }
            17 -> RpkEvent().apply {
                eventName = parcel!!.readString()
                eventType = parcel.readString()
                pageName = parcel.readString()
                // The map is read with the String class loader; its values come back untyped as
                // whatever the parcel held.
                properties = parcel.readHashMap(String::class.java.classLoader)
                sessionId = parcel.readString()
            }
            18 -> RpkInfo().apply {
                appKey = parcel!!.readString()
                packageName = parcel.readString()
                versionCode = parcel.readInt()
                versionName = parcel.readString()
                sdkVersion = parcel.readString()
            }
            19 -> MzUpdateResponse().apply {
                // The strong binder is read before the int, so the writer must put the binder
                // first; the starting 0 is replaced by the parcel's int.
                state = 0
                callback = IMzUpdateResponse.Stub.asInterface(
                    parcel!!.readStrongBinder()
                )
                state = parcel.readInt()
            }
            // Reads into locals first because the parcel order (id, name, model, type) differs
            // from the Device constructor order (id, type, name, model).
            20 -> {
                val deviceId = parcel!!.readString()
                val deviceName = parcel.readString()
                val deviceModel = parcel.readString()
                val deviceType = parcel.readInt()
                Device(
                    deviceId,
                    deviceType,
                    deviceName,
                    deviceModel
                )
            }
            // Kotlin evaluates arguments left to right, so parcel order equals parameter order. A
            // nullable Boolean is a presence int then a value int: 1,0 gives false, while a lone 0
            // gives null and uses only one int. TransportType is looked up by its enum name, and
            // an unknown name makes valueOf throw IllegalArgumentException.
            21 -> AudioDevice(
                parcel!!.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                TransportType.valueOf(parcel.readString()!!),
                parcel.readInt() != 0,
                if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0
            )
            // Arguments are read left to right. The parcelables load with
            // AudioFunctionStatusModel's class loader, and each nullable Int is a presence int
            // then a value, so 1,7 gives 7 and a lone 0 gives null.
            22 -> AudioFunctionStatusModel(
                parcel!!.readParcelable<ElectricityOfDevice?>(
                    AudioFunctionStatusModel::class.java.classLoader
                ),
                parcel.readString(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readParcelable<FunctionOfShortcut?>(
                    AudioFunctionStatusModel::class.java.classLoader
                ),
                parcel.readInt() != 0,
                if (parcel.readInt() != 0) {
                    // A map is a presence int, then a size, then that many key/value string pairs.
                    // A size of 0 gives an empty map, not null; a null key or value throws through
                    // !!.
                    val size = parcel.readInt()
                    LinkedHashMap<String, String>(size)
                        .apply {
                            for (i in 0 until size) {
                                this[parcel.readString()!!] = parcel.readString()!!;
                            }
                        }
                } else null,
                if (parcel.readInt() != 0) {
                    // Same encoding as the map above; LinkedHashMap keeps parcel order, and a
                    // repeated key keeps its last value.
                    val size = parcel.readInt()
                    LinkedHashMap<String, String>(size)
                        .apply {
                            for (i in 0 until size) {
                                this[parcel.readString()!!] = parcel.readString()!!
                            }
                        }
                } else null,
                parcel.readParcelable<DeviceBuzzerRingState?>(
                    AudioFunctionStatusModel::class.java.classLoader
                ),
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readInt() else null,
                if (parcel.readInt() != 0) parcel.readInt() else null,
                if (parcel.readInt() != 0) parcel.readInt() else null,
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readInt() else null
            )
            else -> NetResponse().apply {
                // The fallback reads an int code and then a string body.
                code = parcel!!.readInt()
                body = parcel.readString()
            }
        }
    }

    /**
     * Each code gets an all-null array of the same class createFromParcel builds for it, so the
     * parcel array readers get the matching element type.
     */
    override fun newArray(size: Int): Array<out Any?> {
        return when (type) {
            15 -> arrayOfNulls<MzfpDevice>(size)
            16 -> arrayOfNulls<com.meizu.mzfp.MzfpDevice>(size)
            17 -> arrayOfNulls<RpkEvent>(size)
            18 -> arrayOfNulls<RpkInfo>(size)
            19 -> arrayOfNulls<MzUpdateResponse>(size)
            20 -> arrayOfNulls<Device>(size)
            21 -> arrayOfNulls<AudioDevice>(size)
            22 -> arrayOfNulls<AudioFunctionStatusModel>(size)
            else -> arrayOfNulls<NetResponse>(size)
        }
    }

}
