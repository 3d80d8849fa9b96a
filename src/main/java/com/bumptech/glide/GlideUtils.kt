/*
 * Groups stand-alone static helpers behind a companion object, next to two abstract float
 * accessors left for subclasses. The helpers cover byte-range comparison, building a typed Bundle,
 * releasing listeners across a view tree, bounds checks, a multi-step push registration flow,
 * update-cache and plugin file naming and cleanup, reflective system-property reads, theme color
 * resolution, image header probing, color lightness and blending, file renaming and hex
 * formatting. The image probes share one pattern: each parser in the given list is tried in order
 * on the same stream or buffer, which is rewound after every attempt so the next parser and the
 * caller start at the beginning. The only state the helpers touch outside their arguments is view
 * tags, the reusable array in ColorMath.tempArray, a stored preference and files in the external
 * cache directory.
 */
package com.bumptech.glide

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.IBinder
import android.os.Parcelable
import android.text.TextUtils
import android.util.Log
import android.util.Size
import android.util.SizeF
import android.view.MotionEvent
import android.view.View
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import bundleutil.BinderBundleHelper
import bundleutil.SizeBundleHelper
import bytes.BufferUtil
import color.ColorMath
import com.alibaba.android.arouter.core.RequestTask
import com.bumptech.glide.load.ImageHeaderParser.ImageType
import com.bumptech.glide.manager.RegisterTask
import com.meizu.cloud.pushsdk.PushManager
import com.meizu.earphone.R
import com.meizu.update.ViewUtils
import com.meizu.update.service.MzUpdateComponentService
import hex.HexDigits
import app.config.CfgAboutUpdateListener
import parser.HeaderTypeParser
import pool.BufferPool
import pooling.PoolingHolder
import prefs.UpdatePrefs
import reflect.ReflectUtils
import register.RegisterRequest
import stream.MarkSupportingInputStream
import support.Logger
import sysprop.PropertyReader
import task.Flags
import text.StringJoin
import app.view.tree.ViewAndDescendantsSequence
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.Serializable
import java.nio.Buffer
import java.nio.ByteBuffer

/**
 * Subclasses supply reading and writing of a float on an arbitrary instance. Every other member is
 * reached statically through the companion.
 */
abstract class GlideUtils {
	abstract fun getFloatValue(instance: Any): Float
	abstract fun setFloatValue(instance: Any, value: Float)

    companion object {
        // Compares length bytes of a from aStart with b from bStart and stops at the first
        // mismatch. There are no bounds checks, so a range past either array throws
        // ArrayIndexOutOfBoundsException. A length of zero or less returns true. Example:
        // a=[1,2,3], b=[9,2,3], aStart=1, bStart=1, length=2 compares 2=2 and 3=3, so it returns
        // true.
        @JvmStatic
        fun regionEquals(a: ByteArray, b: ByteArray, aStart: Int, bStart: Int, length: Int): Boolean {
            for (i in 0 until length) {
                if (a[i + aStart] != b[i + bStart]) {
                    return false
                }
            }
            return true
        }

        // Each pair is stored under its key with the put method chosen by the value's runtime
        // type, and a repeated key keeps the last value. Branch order matters: Bundle and
        // CharSequence are tested before Parcelable, and Array<*> before Serializable, because
        // arrays are Serializable and would otherwise lose their typed storage. Any unsupported
        // type throws IllegalArgumentException.
        @JvmStatic
        fun toBundle(vararg pairs: Pair<String, Any?>): Bundle {
            val bundle = Bundle(pairs.size)

            for (pair in pairs) {
                val key = pair.first
                val value = pair.second

                when (value) {
                    // A null value still creates the key, stored as a null String.
                    null -> bundle.putString(key, null)
                    is Boolean -> bundle.putBoolean(key, value)
                    is Byte -> bundle.putByte(key, value)
                    is Char -> bundle.putChar(key, value)
                    is Double -> bundle.putDouble(key, value)
                    is Float -> bundle.putFloat(key, value)
                    is Int -> bundle.putInt(key, value)
                    is Long -> bundle.putLong(key, value)
                    is Short -> bundle.putShort(key, value)
                    is Bundle -> bundle.putBundle(key, value)
                    is CharSequence -> bundle.putCharSequence(key, value)
                    is Parcelable -> bundle.putParcelable(key, value)
                    is BooleanArray -> bundle.putBooleanArray(key, value)
                    is ByteArray -> bundle.putByteArray(key, value)
                    is CharArray -> bundle.putCharArray(key, value)
                    is DoubleArray -> bundle.putDoubleArray(key, value)
                    is FloatArray -> bundle.putFloatArray(key, value)
                    is IntArray -> bundle.putIntArray(key, value)
                    is LongArray -> bundle.putLongArray(key, value)
                    is ShortArray -> bundle.putShortArray(key, value)
                    is Array<*> -> {
                        // The element type comes from the array's runtime class, not its contents.
                        // For example, arrayOf<Any>("a") has component type Object, matches none
                        // of the branches below and throws.
                        val componentType = value::class.java.componentType!!
                        @Suppress("UNCHECKED_CAST") when {
                            Parcelable::class.java.isAssignableFrom(componentType) -> {
                                val castArray = value as Array<Parcelable>
                                bundle.putParcelableArray(key, castArray)
                            }

                            // String is tested before CharSequence so that String arrays use
                            // putStringArray rather than putCharSequenceArray.
                            String::class.java.isAssignableFrom(componentType) -> {
                                val castArray = value as Array<String>
                                bundle.putStringArray(key, castArray)
                            }

                            CharSequence::class.java.isAssignableFrom(componentType) -> {
                                val castArray = value as Array<CharSequence>
                                bundle.putCharSequenceArray(key, castArray)
                            }

                            // Arrays whose elements are only Serializable are stored whole as a
                            // single Serializable value.
                            Serializable::class.java.isAssignableFrom(componentType) -> {
                                bundle.putSerializable(key, value as Serializable)
                            }

                            else -> {
                                val valueType = componentType.canonicalName
                                throw IllegalArgumentException("Illegal value array type $valueType for key \"$key\"")
                            }
                        }
                    }

                    is Serializable -> bundle.putSerializable(key, value)
                    is IBinder -> BinderBundleHelper.putBinder(bundle,key,value)
                    is Size -> SizeBundleHelper.putSize(bundle,key,value)
                    is SizeF -> SizeBundleHelper.putSizeF(bundle,key,value)
                    else -> {
                        // The exception message names the value's canonical class name and the
                        // key, so the caller can tell which pair was rejected.
                        val valueType = value::class.java.canonicalName
                        throw IllegalArgumentException("Illegal value type $valueType for key \"$key\"")
                    }
                }
            }

            return bundle
        }

        // Visits each view produced by ViewAndDescendantsSequence for rootView. A PoolingHolder is
        // fetched from the view's tag, and one is created and attached if absent, so afterwards
        // every visited view carries a holder. That holder's listeners then receive onRelease.
        @JvmStatic
        fun releasePoolingContainer(rootView: View) {
            sequence<View>(ViewAndDescendantsSequence(rootView, null)).forEach { view ->
                val existingHolder = view.getTag(R.id.pooling_container_listener_holder_tag) as PoolingHolder?
                val poolingContainerHolder =
                    if (existingHolder != null) {
                        existingHolder
                    } else {
                        val newHolder = PoolingHolder()
                        view.setTag(R.id.pooling_container_listener_holder_tag, newHolder)
                        newHolder
                    }

                val currentListeners = poolingContainerHolder.listeners

                // Listeners are released from last to first, so the most recently added one is
                // notified first. A null entry throws through !!.
                for (index in currentListeners.lastIndex downTo 0) {
                    currentListeners[index]!!.onRelease()
                }
            }
        }

        // Here `offset or count` is a bitwise OR evaluated before `< 0`, and it is negative
        // whenever either value is negative. Using arrayLength - offset < count instead of offset
        // + count > arrayLength avoids overflow. Example: size=10, offset=4, count=7 gives 10-4=6
        // < 7, so it throws.
        @JvmStatic
        fun checkOffsetAndCount(arrayLength: Long, offset: Long, count: Long): Unit {
            if (offset or count < 0 || offset > arrayLength || arrayLength - offset < count)
                throw ArrayIndexOutOfBoundsException("size=$arrayLength offset=$offset byteCount=$count")
        }

        // A RegisterTask thread is started first, unconditionally, with the request holding the
        // listener, context and sipType. After that the flow skips further work when a fixed
        // package has no installed version, or when the system value
        // "service.app.register.support" equals "1" (ignoring case, default "0"). Otherwise it
        // either registers with the push service when no push id exists yet, or starts the update
        // service with action 10 when the stored push_version is missing or differs from this
        // app's installed version.
        @JvmStatic
        fun registerPush(
            context: Context,
            pushListener: CfgAboutUpdateListener,
            sipType: Long,
            isForeground: Boolean
        ) {
            val flags = Flags(9, false)
            val request = RegisterRequest()
            request.listener = pushListener
            request.context = context
            request.id = sipType
            flags.proc = request
            Thread(RegisterTask(flags, isForeground, 1)).start()
            if (TextUtils.isEmpty(Logger.getInstalledVersion(context, "com.meizu.cloud"))) {
                Logger.info( "cloud server not enable, skip register")
            } else if (Logger.getSystemValue("service.app.register.support", "0").equals("1", true)) {
                Logger.info( "Current System supports app register.Forget it!")
            } else {
                if (TextUtils.isEmpty(PushManager.getPushId(context))) {
                    Thread(RequestTask(9, context, "Request sip register")).start()
                    // The app id and app key come from the app's metadata. Each is null when the
                    // metadata or its key is missing.
                    PushManager.register(
                        context, Logger.getAppMetaData(
                            context
                        )?.takeIf {
                            it.containsKey("com.meizu.update.key.appid")
                        }?.let {
                            // The app id goes through toString on the raw value, so a non-string
                            // entry such as a number still becomes text. The app key uses
                            // getString, which yields null for non-string entries.
                            it["com.meizu.update.key.appid"].toString()
                        },
                        Logger.getAppMetaData(
                            context
                        )?.takeIf {
                            it.containsKey("com.meizu.update.key.appkey")
                        }?.getString("com.meizu.update.key.appkey")
                    )
                } else {
                    val registerPushVersion =
                        UpdatePrefs.getUpdateHistoryPrefs(context).getString("push_version", null)
                    // This is true when no push_version was stored, or when the stored one differs
                    // from the installed version of context.packageName.
                    if (if (!TextUtils.isEmpty(registerPushVersion)) registerPushVersion != Logger.getInstalledVersion(
                            context,
                            context.packageName
                        ) else true
                    ) {
                        MzUpdateComponentService.typeCode
                        Thread(RequestTask(9, context, "Request push register")).start()
                        val pushIntent = Intent(context, MzUpdateComponentService::class.java)
                        pushIntent.putExtra("action", 10)
                        // startForegroundService is a platform call available from API 26. The
                        // started service is expected to enter the foreground state promptly.
                        context.startForegroundService(pushIntent)
                    }
                }
            }
        }

        @JvmStatic
        fun clearUpdateCache(context: Context) {
            // The directory is the external cache path from getInstallCacheDir, ending in
            // "/InstallCache/".
            val cacheDir = getInstallCacheDir(context)
            var tempName: String? = null
            var apkName: String? = null
            if (!TextUtils.isEmpty(null)) {
                tempName = getUpdateTempName(null)
                apkName = getUpdateApkName(null)
            }
            val dir = File(cacheDir)
            if (dir.exists()) {
                // A plain file sitting at the cache path is deleted instead of being scanned.
                if (!dir.isDirectory) {
                    dir.delete()
                } else {
                    val files = dir.listFiles()
                    // listFiles returns null when the directory cannot be read. In that case
                    // nothing is deleted.
                    if (files != null && files.isNotEmpty()) {
                        for (file in files) {
                            // Only regular files are removed, and subdirectories are left alone. A
                            // file is kept only when its name equals a non-null tempName or
                            // apkName.
                            if (file.isFile && (tempName == null || file.name != tempName) && (apkName == null || file.name != apkName)) {
                                Log.d(
                                    "FileCacheManager",
                                    "delete cache file : " + file.name
                                )
                                file.delete()
                            }
                        }
                    }
                }
            }
        }

        // The getter for one String argument on android.os.SystemProperties is obtained through
        // ReflectUtils and invoked statically, so the receiver passed to invoke is ignored.
        // IllegalArgumentException propagates to the caller, while any other failure returns an
        // empty string.
        @JvmStatic
        fun getSystemProperty(key: String?): String? {
            return try {
                PropertyReader.instance.javaClass
                val propertiesClass = ReflectUtils.loadClassCached("android.os.SystemProperties")
                ReflectUtils.getCachedGetMethod(
                    propertiesClass,
                    String::class.java
                ).invoke(propertiesClass, key) as String?
            } catch (iae: IllegalArgumentException) {
                throw iae
            } catch (e: Exception) {
                ""
            }
        }

        // Uses the two-argument getter, which is passed the key and the default. On any failure
        // other than IllegalArgumentException, default itself is returned.
        @JvmStatic
        fun getSystemPropertyOrDefault(key: String?, default: String?): String? {
            return try {
                PropertyReader.instance.javaClass
                val propertiesClass = ReflectUtils.loadClassCached("android.os.SystemProperties")
                ReflectUtils.getCachedGetMethod(
                    propertiesClass,
                    String::class.java,
                    String::class.java
                ).invoke(propertiesClass, key, default) as String?
            } catch (iae: IllegalArgumentException) {
                throw iae
            } catch (e: Exception) {
                default
            }
        }

        // Built from "update_cache_", channelName and ".apk". The same prefix is used in
        // getUpdateTempName, and clearUpdateCache compares file names against both results.
        @JvmStatic
        fun getUpdateApkName(channelName: String?): String {
            val apk_name: String = StringJoin.concat("update_cache_", channelName, ".apk")
            return apk_name
        }

        // Differs from getUpdateApkName only in its ".temp" extension.
        @JvmStatic
        fun getUpdateTempName(channelName: String?): String {
            val temp_name: String = StringJoin.concat("update_cache_", channelName, ".temp")
            return temp_name
        }

        @JvmStatic
        fun getInstallCacheDir(context: Context): String {
            // The trailing slash lets callers append a file name directly.
            return context.externalCacheDir.toString() + "/InstallCache/"
        }

        @ColorInt
        @JvmStatic
        fun resolveColorAttr(
            @AttrRes attributeResId: Int,
            view: View,
        ): Int {
            // When the attribute refers to a color resource, resourceId is non-zero and the color
            // is loaded through ContextCompat. Otherwise data already holds the literal color
            // value.
            val context = view.context
            val typedValue = ViewUtils.requireTypedValue(
                view.context, attributeResId, view.javaClass.canonicalName
            )
            return if (typedValue.resourceId != 0) {
                ContextCompat.getColor(context, typedValue.resourceId)
            } else {
                typedValue.data // 返回颜色
            }
        }

        @ColorInt
        @JvmStatic
        fun resolveColorAttrOrDefault(
            context: Context,
            @AttrRes attributeResId: Int,
            defaultValue: Int,
        ): Int {
            // resolveTypedValue returns null when the attribute is not defined. That case falls
            // through to defaultValue.
            val typedValue = ViewUtils.resolveTypedValue(context, attributeResId)
            return if (typedValue != null) {
                if (typedValue.resourceId != 0) {
                    ContextCompat.getColor(context, typedValue.resourceId)
                } else {
                    typedValue.data // 返回颜色
                }
            } else {
                defaultValue // 没有该属性返回默认值
            }
        }

        @JvmStatic
        @Throws(IOException::class)
        fun getOrientation(
            parsers: List<HeaderTypeParser>,
            `is`: InputStream?,
            byteArrayPool: BufferPool?,
        ): Int {
            // A null stream returns -1, the same value as when no parser finds an orientation.
            if (`is` == null) {
                return -1
            } else {
                var `is`: InputStream = `is`
                // Streams without mark support are wrapped so that reset works after each parser's
                // read.
                if (!`is`.markSupported()) {
                    `is` = MarkSupportingInputStream(`is`, byteArrayPool)
                }
                // Up to 5242880 bytes, which is 5 MiB, can be read before the mark becomes
                // invalid. A parser reading further may make reset fail.
                `is`.mark(5242880)
                var i = 0
                val length = parsers.size
                while (i < length) {
                    val parser = parsers[i]
					// The finally block rewinds even when a parser returns a result or throws. The
					// caller therefore always gets the stream back at its marked start, and an
					// IOException from a parser still propagates.
					try {
                        val result = parser.readOrientation(`is`, byteArrayPool)
                        if (result != -1) {
                            return result
                        }
                    } finally {
                        `is`.reset()
                    }
                    ++i
                }
            }
            return -1
        }

        @JvmStatic
        fun getPluginDir(context: Context,pluginId: String):String{
            // Unlike getInstallCacheDir, this throws NullPointerException through !! when no
            // external cache directory is available.
            return context.externalCacheDir!!.absolutePath + "/Plugins/" + pluginId + "/"
        }

        @JvmStatic
        fun getPluginFileName(type:Int,id:String):String{
            var ext = ""
            // Types 0 to 8 map to an extension and any other type gets none. Example: type 5 with
            // id "abc" gives "update_plugin_abc.zip", while type 9 gives "update_plugin_abc".
            if(type>=0&&type<=8){

                ext = when(type){
                    0->".so"
                    1->".jar"
                    2->".apk"
                    3->".rar"
                    4->".dex"
                    5->".zip"
                    6->".7z"
                    7->".tar"
                    8->".gz"
                    else->""
                }
            }
            return "update_plugin_" + id + ext
        }

        @JvmStatic
        @Throws(IOException::class)
        fun getImageType(
            parsers: List<HeaderTypeParser>,
            `is`: InputStream?,
            byteArrayPool: BufferPool?,
        ): ImageType? {
            // Works like getOrientation, but UNKNOWN serves as the "not found" value, including
            // for a null stream. The parsers here read the type without the pool.
            if (`is` == null) {
                return ImageType.UNKNOWN
            } else {
                var `is`: InputStream = `is`
                if (!`is`.markSupported()) {
                    `is` = MarkSupportingInputStream(`is`, byteArrayPool)
                }
                `is`.mark(5242880)
                var i = 0
                val length = parsers.size
                while (i < length) {
                    val parser = parsers[i]
					try {
                        val type = parser.readTypeFromStream(`is`)
                        if (type != ImageType.UNKNOWN) {
                            return type
                        }
                    } finally {
                        `is`.reset()
                    }
                    ++i
                }
            }
            return ImageType.UNKNOWN
        }

        @JvmStatic
        @Throws(IOException::class)
        fun getImageTypeFromBuffer(
            parsers: List<HeaderTypeParser>,
            byteBuffer: ByteBuffer?,
        ): ImageType? {
            if (byteBuffer == null) return ImageType.UNKNOWN
            var i = 0
            val length = parsers.size
            while (i < length) {
                val parser = parsers[i]
                // Whether a parser returns, throws or finds nothing, the finally block sets the
                // position back to 0, which is the buffer's absolute start rather than its
                // position on entry. Casting to Buffer binds the call to Buffer.position(int),
                // which exists on every Java runtime, not to the ByteBuffer override found only on
                // newer ones.
                try {
                    val type = parser.readTypeFromBuffer(byteBuffer)
                    if (type != ImageType.UNKNOWN) return type
                } finally {
                    // 复位缓冲区，供下一个解析器读取
                    BufferUtil.bufferRef
                    (byteBuffer as Buffer).position(0)
                }
                ++i
            }
            return ImageType.UNKNOWN
        }

        @JvmStatic
        fun isLightColor(@androidx.annotation.ColorInt color: Int): Boolean {
            // Only the exact value 0 takes this path. A color with alpha 0 but non-zero RGB, such
            // as 0x00FFFFFF, is still judged by its RGB values, because alpha is otherwise
            // ignored.
            if (color == Color.TRANSPARENT) { // 透明色无法确认深浅，按非浅色处理
                return false
            }
            // A three-element array is kept in ColorMath.tempArray and reused, created and stored
            // on first use.
            val tempArray = ColorMath.tempArray
            var outXyz: DoubleArray? = tempArray.get() as DoubleArray?
            if (outXyz == null) {
                outXyz = DoubleArray(3)
                tempArray.set(outXyz)
            }
            val red = Color.red(color)
            val green = Color.green(color)
            val blue = Color.blue(color)
            if (outXyz.size != 3) {
                throw IllegalArgumentException("outXyz must have a length of 3.")
            }
            // sRGB 分量线性化
            val redValue = red / 255.0
            val redLinear = if (redValue < 0.04045) {
                redValue / 12.92
            } else {
                Math.pow((redValue + 0.055) / 1.055, 2.4)
            }
            val greenValue = green / 255.0
            val greenLinear = if (greenValue < 0.04045) {
                greenValue / 12.92
            } else {
                Math.pow((greenValue + 0.055) / 1.055, 2.4)
            }
            val blueValue = blue / 255.0
            val blueLinear = if (blueValue < 0.04045) {
                blueValue / 12.92
            } else {
                Math.pow((blueValue + 0.055) / 1.055, 2.4)
            }
            // The linear components are converted to CIE XYZ scaled to 0–100, and only Y (relative
            // luminance) decides the result. For grays, 187 gives Y ≈ 49.7 (dark) and 188 gives Y
            // ≈ 50.3 (light); white gives 100 and 128 gives about 21.6.
            outXyz[0] = (0.1805 * blueLinear + (0.3576 * greenLinear + 0.4124 * redLinear)) * 100.0
            outXyz[1] = (0.0722 * blueLinear + (0.7152 * greenLinear + 0.2126 * redLinear)) * 100.0
            outXyz[2] = (blueLinear * 0.9505 + (greenLinear * 0.1192 + redLinear * 0.0193)) * 100.0
            if (outXyz[1] / 100.0 > 0.5) {
                return true  //浅色
            }
            return false // 深色
        }

        @JvmStatic
        fun isFromSource(
            event: MotionEvent,
            source: Int,
        ): Boolean {
            // Returns true only when every bit of source is set in the event's source, so a source
            // of 0 always matches. Example: with event source 0x1002 and source 0x0002 the result
            // is true, while 0x0004 gives false.
            return (event.source and source) == source
        }

        @JvmStatic
        fun blendOverlayColor(alphaCoefficient: Float, color: Int, @androidx.annotation.ColorInt overlayColor: Int): Int {
            // The overlay's alpha is scaled and rounded. Example: overlay alpha 200 with
            // coefficient 0.5 gives 100. The adjusted overlay is then composited with color
            // through ColorMath.composite.
            val actualAlpha = Math.round(Color.alpha(overlayColor) * alphaCoefficient)
            val actualColor = ColorMath.setAlpha(overlayColor, actualAlpha)
            return ColorMath.composite(actualColor, color)
        }

        @JvmStatic
        fun renameFile(currentFilePath: String?, newFilePath: String?): Boolean {
            // A null path makes File's constructor throw NullPointerException, which is caught
            // here, so it prints a stack trace and returns false. renameTo itself returns false
            // when the move fails.
            try {
                val currentFile = File(currentFilePath)
                val newFile = File(newFilePath)
                return currentFile.renameTo(newFile)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return false
        }

        @JvmStatic
        fun getThemeResourceId(context: Context, name: Int): Int {
            // Reads the attribute named by `name` from the style Animation_Activity rather than
            // from the context's theme. The result is -1 when the style does not define it, and
            // the TypedArray is recycled before returning.
            val ta = context.obtainStyledAttributes(
                android.R.style.Animation_Activity, intArrayOf(name)
            )
            val resId = ta.getResourceId(0, -1)
            ta.recycle()
            return resId
        }

        @JvmStatic
        fun toHexString(byte: Byte): String {
            val byteValue = byte.toInt()
            // The byte is sign-extended to an Int, but masking with 0xF after the shift still
            // yields the correct high nibble. Example: byte -1 gives indices 15 and 15, and 0x3A
            // gives indices 3 and 10 into HexDigits.digits.
            val highNibble = byteValue shr 4 and 0xF
            val lowNibble = byteValue and 0xF
            val hexChars = charArrayOf(
                HexDigits.digits[highNibble],
                HexDigits.digits[lowNibble]
            )
            return String(hexChars)
        }
    }

}
