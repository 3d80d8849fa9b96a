@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package android.support.v4.media

import android.bluetooth.BluetoothDevice
import android.content.Intent
import android.content.IntentSender
import android.graphics.Bitmap
import android.media.MediaDescription
import android.net.Uri
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.os.ResultReceiver
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.ParcelableVolumeInfo
import android.support.v4.media.session.PlaybackStateCompat
import android.support.v4.os.IResultReceiver
import android.util.SparseBooleanArray
import android.util.SparseIntArray

import androidx.activity.result.ActivityResult
import androidx.activity.result.IntentSenderRequest
import androidx.navigation.NavBackStackEntryState
import androidx.versionedparcelable.ParcelImpl

import com.google.android.material.badge.BadgeState.State
import com.google.android.material.internal.ParcelableSparseBooleanArray
import com.google.android.material.internal.ParcelableSparseIntArray
import com.meizu.bluetooth.sdk.DeviceBuzzerRingState
import com.meizu.bluetooth.sdk.ElectricityOfDevice
import com.meizu.bluetooth.sdk.FunctionOfShortcut
import com.meizu.earphone.telvaza.model.AudioDevice
import com.meizu.earphone.telvaza.model.AudioFunctionStatusModel
import com.meizu.earphone.telvaza.mzbluetooth.TransportType
import com.meizu.earphone.biz.devicecontrol.Device
import com.meizu.meizuiot.bluetooth.mzfp.MzfpDevice
import com.meizu.statsapp.v3.lib.plugin.emitter.EmitterConfig
import com.meizu.statsapp.v3.lib.plugin.net.NetResponse
import com.meizu.statsapp.v3.lib.plugin.payload.TrackerPayload
import com.meizu.statsrpk.RpkEvent
import com.meizu.statsrpk.RpkInfo
import com.meizu.update.iresponse.IMzUpdateResponse
import com.meizu.update.iresponse.MzUpdateResponse

import java.util.HashMap
import java.util.LinkedHashMap
import java.util.Locale

/**
 * Parcelable.Creator shared by several parcelable types; [type] selects which one is created.
 */
class MultiTypeParcelCreator(
        @JvmField val type: Int
) : Parcelable.Creator<Any> {

    /**
     * Each branch reads fields in the exact order the matching writer wrote them, because a parcel
     * carries no field tags. Reordering or adding a read shifts every later value. A null parcel
     * fails at the first parcel!! in most branches.
     */
    override fun createFromParcel(parcel: Parcel?): Any? {
        // Any type outside 0..26, negative values included, falls through to TrackerPayload.
        // newArray uses the same fallback.
        return when (type) {
            0 -> MediaBrowserCompat.MediaItem(parcel!!)
            1 -> {
                // The framework description is read first, and the compat object is rebuilt from
                // its getters.
                val descriptionObj: Any? =
                    MediaDescription.CREATOR.createFromParcel(parcel)

                var foundDescription: MediaDescriptionCompat? = null

                if (descriptionObj != null) {
                    val description = descriptionObj as MediaDescription
                    val mediaId: String? = description.mediaId
                    val title: CharSequence? = description.title
                    val subtitle: CharSequence? = description.subtitle
                    val desc: CharSequence? = description.description
                    val icon: Bitmap? = description.iconBitmap
                    val iconUri: Uri? = description.iconUri
                    var extras: Bundle? = description.extras

                    val mediaUri: Uri?

                    if (extras != null) {
                        MediaSessionCompat.ensureClassLoader(extras)
                        // The media URI travels inside the extras under this key, so it can only
                        // be present when extras is non-null.
                        mediaUri = extras.getParcelable(
                            "android.support.v4.media.description.MEDIA_URI"
                        );
                    } else {
                        mediaUri = null
                    }

                    if (mediaUri != null) {
                        // The !! cannot fail here, since a non-null mediaUri implies non-null
                        // extras.
                        if (
                            extras!!.containsKey(
                                "android.support.v4.media.description.NULL_BUNDLE_FLAG"
                            )
                            &&
                            extras.size() == 2
                        ) {
                            // Extras holding only the URI and the null-bundle flag stood for a
                            // null bundle on the writing side, so null is restored instead of an
                            // empty bundle.
                            extras = null
                        } else {
                            // Both marker keys are stripped so that callers see only their own
                            // extras.
                            extras.remove("android.support.v4.media.description.MEDIA_URI")
                            extras.remove("android.support.v4.media.description.NULL_BUNDLE_FLAG")
                        }
                    }

                    // The URI recovered from extras takes priority, and the framework's own
                    // mediaUri is used only when none was found.
                    foundDescription = MediaDescriptionCompat(
                        mediaId,
                        title,
                        subtitle,
                        desc,
                        icon,
                        iconUri,
                        extras,
                        mediaUri ?: description.mediaUri
                    )
                }

                // This is null when the framework creator returned null.
                foundDescription
            }
            2 -> MediaMetadataCompat(parcel!!)
            // The int is read before the float, matching the writer.
            3 -> RatingCompat(
                parcel!!.readInt(),
                parcel.readFloat()
            )
            4 -> MediaSessionCompat.QueueItem(parcel!!)
            5 -> {
                // Reads the framework ResultReceiver it wraps.
                MediaSessionCompat.ResultReceiverWrapper(parcel!!)
            }
            // A null class loader makes readParcelable use the framework default loader.
            6 -> MediaSessionCompat.Token(
                parcel!!.readParcelable<android.os.Parcelable?>(
                    null
                ),
                null
            )
            // The five ints are read in wire order: volume type, audio stream, control type, max
            // and current volume.
            7 -> ParcelableVolumeInfo(parcel!!)
            8 -> PlaybackStateCompat(parcel!!)
            // Reads the IResultReceiver binder.
            9 -> android.support.v4.os.ResultReceiver(parcel!!)
            10 -> ActivityResult(parcel!!)
            // The IntentSender must be present, and a null one throws here. The Intent may be
            // null. The two ints follow it.
            11 -> IntentSenderRequest(
                parcel!!.readParcelable<IntentSender?>(
                    IntentSender::class.java.classLoader
                )!!,
                parcel.readParcelable<Intent?>(
                    Intent::class.java.classLoader
                ),
                parcel.readInt(),
                parcel.readInt()
            )
            12 -> NavBackStackEntryState(parcel!!)
            13 -> {
                // The layout is a count, then a key array, then a value array of that same length.
                val size = parcel!!.readInt()
                val array: SparseBooleanArray = ParcelableSparseBooleanArray(size)
                val keys = IntArray(size)
                val values = BooleanArray(size)
                // readIntArray and readBooleanArray throw when the stored length differs from the
                // destination length, so both arrays must be sized from the count above. A count
                // of 0 yields an empty array.
                parcel.readIntArray(keys)
                parcel.readBooleanArray(values)
                for (i in 0 until size) {
                    array.put(keys[i], values[i])
                }
                array
            }
            14 -> {
                val size = parcel!!.readInt()
                val array: SparseIntArray = ParcelableSparseIntArray(size)
                val keys = IntArray(size)
                val values = IntArray(size)
                parcel.readIntArray(keys)
                parcel.readIntArray(values)
                for (i in 0 until size) {
                    array.put(keys[i], values[i])
                }
                array
            }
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
            // This has the same wire layout as type 15, and the two branches must change together.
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
            // The binder is read before state, so the preset 0 is always replaced by the parcel
            // value.
            19 -> MzUpdateResponse().apply {
                state = 0
                callback = IMzUpdateResponse.Stub.asInterface(
                    parcel!!.readStrongBinder()
                )
                state = parcel.readInt()
            }
            20 -> {
                val deviceId = parcel!!.readString()
                val deviceName = parcel.readString()
                val deviceModel = parcel.readString()
                val deviceType = parcel.readInt()
                // The constructor takes type second, while the parcel stores it last of the four.
                Device(
                    deviceId,
                    deviceType,
                    deviceName,
                    deviceModel
                )
            }
            // TransportType.valueOf throws IllegalArgumentException for an unknown name, and the
            // !! throws when the name is null.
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
            // Each nullable value is preceded by a presence int, where 0 means null and the value
            // follows only when it is non-zero.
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
                    // A map is written as a size, then alternating key and value strings.
                    // LinkedHashMap keeps the written order, and a repeated key keeps its last
                    // value.
                    val size = parcel.readInt()
                    LinkedHashMap<String, String>(size)
                        .apply {
                            for (i in 0 until size) {
                                this[parcel.readString()!!] = parcel.readString()!!;
                            }
                        }
                } else null,
                if (parcel.readInt() != 0) {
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
            23 -> ParcelImpl(parcel)
            // Every default here except maxRetries is overwritten by the reads below, because
            // maxRetries is not carried in the parcel and stays 10.
            24 -> EmitterConfig().also {
                it.sendEnabled = true
                it.mobileNetworkEnabled = true
                it.batchEnabled = true
                it.realtimeEnabled = true
                // 30 * 60 * 1000 = 1,800,000 ms, which is 30 minutes.
                it.flushIntervalMillis = 30 * 60 * 1000L
                it.flushCount = 50
                // 2 * 1024 * 1024 = 2,097,152 bytes.
                it.maxCacheBytes = 2 * 1024 * 1024L
                it.maxRetries = 10
                // Booleans are stored as single bytes, and any non-zero byte reads as true.
                it.encrypt = parcel!!.readByte().toInt() != 0
                it.sendEnabled = parcel.readByte().toInt() != 0
                it.mobileNetworkEnabled = parcel.readByte().toInt() != 0
                it.batchEnabled = parcel.readByte().toInt() != 0
                it.realtimeEnabled = parcel.readByte().toInt() != 0
                it.flushIntervalMillis = parcel.readLong()
                it.flushCount = parcel.readInt()
                it.maxCacheBytes = parcel.readLong()
                it.channel = parcel.readString()
            }
            // The badge state reads its own fields (their presets, then the wire values) in its
            // parcel constructor.
            25 -> State(parcel!!)
            26 -> NetResponse().apply {
                code = parcel!!.readInt()
                body = parcel.readString()
            }
            else -> TrackerPayload(0).apply {
                // Type 23 and later types pass parcel without !!, while this fallback still
                // requires a non-null parcel.
                map = parcel!!.readHashMap(
                    HashMap::class.java.classLoader
                )
            }
        }
    }

    /**
     * The type numbers here must mirror createFromParcel, so that each array matches the class
     * that creator builds. Slots start as null.
     */
    override fun newArray(size: Int): Array<out Any?> {
        return when (type) {
            0 -> arrayOfNulls<MediaBrowserCompat.MediaItem>(size)
            1 -> arrayOfNulls<MediaDescriptionCompat>(size)
            2 -> arrayOfNulls<MediaMetadataCompat>(size)
            3 -> arrayOfNulls<RatingCompat>(size)
            4 -> arrayOfNulls<MediaSessionCompat.QueueItem>(size)
            5 -> arrayOfNulls<MediaSessionCompat.ResultReceiverWrapper>(size)
            6 -> arrayOfNulls<MediaSessionCompat.Token>(size)
            7 -> arrayOfNulls<ParcelableVolumeInfo>(size)
            8 -> arrayOfNulls<PlaybackStateCompat>(size)
            9 -> arrayOfNulls<android.support.v4.os.ResultReceiver>(size)
            10 -> arrayOfNulls<ActivityResult>(size)
            11 -> arrayOfNulls<IntentSenderRequest>(size)
            12 -> arrayOfNulls<NavBackStackEntryState>(size)
            13 -> arrayOfNulls<ParcelableSparseBooleanArray>(size)
            14 -> arrayOfNulls<ParcelableSparseIntArray>(size)
            15 -> arrayOfNulls<MzfpDevice>(size)
            16 -> arrayOfNulls<com.meizu.mzfp.MzfpDevice>(size)
            17 -> arrayOfNulls<RpkEvent>(size)
            18 -> arrayOfNulls<RpkInfo>(size)
            19 -> arrayOfNulls<MzUpdateResponse>(size)
            20 -> arrayOfNulls<Device>(size)
            21 -> arrayOfNulls<AudioDevice>(size)
            22 -> arrayOfNulls<AudioFunctionStatusModel>(size)
            23 -> arrayOfNulls<ParcelImpl>(size)
            24 -> arrayOfNulls<EmitterConfig>(size)
            25 -> arrayOfNulls<State>(size)
            26 -> arrayOfNulls<NetResponse>(size)
            else -> arrayOfNulls<TrackerPayload>(size)
        }
    }

}
