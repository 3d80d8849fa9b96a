/*
 * Groups unrelated static helpers in a companion object: little-endian byte packing,
 * comma-separated hex text, CRC32 checksums, parent-activity lookup through the package manager,
 * UTC date labels, reflective GlideModule creation and a lazily started background handler thread.
 * The byte helpers pair up: intToBytes and bytesToInt are inverses, and hexToBytes reads the
 * comma-separated text that bytesToHex writes. Every navigation helper goes through
 * resolveParentActivityName, which prefers the platform parent attribute over a meta-data entry.
 * The date helpers share formatMonthDay and formatMonthDayYear and add the year only when the
 * range needs it. The abstract class also declares drag callbacks for subclasses, three of them
 * with do-nothing defaults.
 */
package com.meizu.statsrpk

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.HandlerThread
import android.text.SpannableStringBuilder
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.view.inputmethod.EditorInfo
import android.icu.text.DateFormat
import android.icu.util.TimeZone
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.app.NavUtils
import androidx.core.util.Pair
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore
import androidx.navigation.NavType
import androidx.savedstate.SavedStateRegistryOwner
import com.bumptech.glide.module.GlideModule
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlin.properties.ReadOnlyProperty
import com.meizu.earphone.R
import java.io.Closeable
import java.io.IOException
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.zip.CRC32
import org.xmlpull.v1.XmlPullParserException

abstract class CommonUtils {
    companion object {
        /**
         * Created once by postToWorker under a lock on the class. It is volatile so that the
         * unlocked first check sees a handler published by another thread.
         */
        @JvmField
        @Volatile
        var workerHandler: RpkMessageHandler? = null
        var moduleClass: Class<*>? = null
        var fallbackClass: Class<*>? = null
        var parentActivityMethod: Method? = null
        var getDefaultBundleMethod: Method? = null

        /**
         * Sets the slot at i to null and keeps the list size, so later indices do not shift. An i
         * at or past the end does nothing. A negative i still reaches removeAt and throws.
         */
        fun clearAt(i: Int, list: MutableList<Any?>) {
            if (list.size > i) {
                list.removeAt(i)
                list.add(i, null)
            }
        }

        /**
         * Returns a new array with bArr followed by bArr2. Either may be empty, so [1,2] and [3]
         * give [1,2,3].
         */
        fun concatBytes(bArr: ByteArray, bArr2: ByteArray): ByteArray {
            val bArr3 = ByteArray(bArr.size + bArr2.size)
            java.lang.System.arraycopy(bArr, 0, bArr3, 0, bArr.size)
            java.lang.System.arraycopy(bArr2, 0, bArr3, bArr.size, bArr2.size)
            return bArr3
        }

        /**
         * Same layout as concatBytes for four arrays. Each copy starts at the summed length of the
         * arrays before it.
         */
        fun concatFourBytes(
            bArr: ByteArray,
            bArr2: ByteArray,
            bArr3: ByteArray,
            bArr4: ByteArray
        ): ByteArray {
            val bArr5 =
                ByteArray(bArr.size + bArr2.size + bArr3.size + bArr4.size)
            java.lang.System.arraycopy(bArr, 0, bArr5, 0, bArr.size)
            java.lang.System.arraycopy(bArr2, 0, bArr5, bArr.size, bArr2.size)
            java.lang.System.arraycopy(
                bArr3,
                0,
                bArr5,
                bArr.size + bArr2.size,
                bArr3.size
            )
            java.lang.System.arraycopy(
                bArr4,
                0,
                bArr5,
                bArr.size + bArr2.size + bArr3.size,
                bArr4.size
            )
            return bArr5
        }

        // Reads the first four bytes as a little-endian int.
        fun bytesToInt(bArr: ByteArray): Int {
            // Each byte is masked after the shift so that a negative byte's sign extension cannot
            // fill the higher bits. For example, bytes 0x01,0x02,0x00,0x00 give 0x0201, which is
            // 513. The array needs at least four elements.
            val i =
                bArr[0].toInt() and 255 or (bArr[1].toInt() shl 8 and 65280) or
                        (bArr[2].toInt() shl 16 and 16711680)
            // Only the fourth byte sets the sign, so 0xFF there makes the result negative.
            return (bArr[3].toInt() shl 24 and 0xffffff.inv()) or i
        }

        /**
         * Writes two lowercase hex digits per byte, each followed by a comma, including a trailing
         * one: bytes 0x0A,0xFF give "0a,ff,". An empty array gives an empty string.
         */
        fun bytesToHex(bArr: ByteArray): String {
            val stringBuffer = StringBuffer()
            for (b in bArr) {
                stringBuffer.append(
                    String.format(
                        "%02x",
                        java.lang.Byte.valueOf(b)
                    )
                )
                stringBuffer.append(",")
            }
            return stringBuffer.toString()
        }

        // Writes the int as four little-endian bytes.
        fun intToBytes(i: Int): ByteArray {
            // Inverse of bytesToInt: 513 gives the bytes 1,2,0,0.
            val bArr = ByteArray(4)
            bArr[3] = (i shr 24 and 255).toByte()
            bArr[2] = (i shr 16 and 255).toByte()
            bArr[1] = (i shr 8 and 255).toByte()
            bArr[0] = (i and 255).toByte()
            return bArr
        }

        /**
         * Reverses bytesToHex: commas are dropped, then each pair of hex digits becomes a byte, so
         * "0a,ff," gives 10 and -1. Null or blank input gives an empty array. An odd last digit is
         * ignored, and a pair that is not hex throws NumberFormatException.
         */
        fun hexToBytes(str: String?): ByteArray {
            var str = str
            return if (str == null ||
                str.trim { it <= ' ' } == ""
            ) {
                ByteArray(0)
            } else {
                str = str.replace(",", "")
                // Checked again because a string made only of commas becomes blank only after they
                // are removed.
                if (str.trim { it <= ' ' } == "") {
                    ByteArray(0)
                } else {
                    val bArr = ByteArray(str.length / 2)
                    for (i in 0 until str.length / 2) {
                        bArr[i] = str.substring(i * 2, i * 2 + 2).toInt(16).toByte()
                    }
                    bArr
                }
            }
        }

        /**
         * Double-checked locking: the first caller creates a named HandlerThread and a handler on
         * its looper, and later callers reuse it. All posted runnables therefore run one at a time
         * on that thread, in post order.
         */
        fun postToWorker(runnable: java.lang.Runnable) {
            if (workerHandler == null) {
                synchronized(CommonUtils::class.java as Any) {
                    if (workerHandler == null) {
                        // The thread is started before its looper is read, because an unstarted
                        // HandlerThread has no looper yet.
                        val handlerThread = HandlerThread("com.meizu.statsrpk.apiWorker", 5)
                        handlerThread.start()
                        workerHandler = RpkMessageHandler(handlerThread.looper, 0)
                    }
                }
            }
            workerHandler!!.post(runnable)
        }

        /**
         * True when the system property is "all" or equals this app's package name. A missing
         * property reads as the empty default and gives false. Any exception from reading the
         * property is logged and also gives false.
         */
        fun isDebugMode(context: Context): Boolean {
            try {
                val systemPropertyOrDefault: String? =
                    android.os.SystemProperties.get("persist.meizu.usagestats.debug", "")
                if (systemPropertyOrDefault != null) {
                    return systemPropertyOrDefault == "all" || systemPropertyOrDefault == context.packageName
                } else {
                    return false
                }
            } catch (e: java.lang.Exception) {
                Log.e("CommonUtils", "isDebugMode error " + e.message)
                return false
            }
        }

        /**
         * Throws NameNotFoundException when either the given activity or its parent is unknown to
         * the package manager.
         */
        @Throws(PackageManager.NameNotFoundException::class)
        fun getParentIntent(context: Context, componentName: ComponentName): Intent? {
            val parentActivityName = resolveParentActivityName(context, componentName)
            if (parentActivityName == null) {
                return null
            }
            // The parent is resolved in the child's package.
            val componentName2 =
                ComponentName(componentName.packageName, parentActivityName)
            // A parent with no parent of its own is treated as the root and gets a main-activity
            // intent. Any other parent gets a plain explicit intent.
            return if (resolveParentActivityName(
                    context,
                    componentName2
                ) == null
            ) {
                Intent.makeMainActivity(componentName2)
            } else {
                Intent().setComponent(componentName2)
            }
        }

        /**
         * Reports a missing activity as an IllegalArgumentException wrapping the
         * NameNotFoundException, so callers need no checked handling.
         */
        fun getParentActivityName(activity: Activity): String? {
            return try {
                resolveParentActivityName(activity, activity.componentName)
            } catch (e: PackageManager.NameNotFoundException) {
                throw java.lang.IllegalArgumentException(e)
            }
        }

        /**
         * A non-null result from NavUtils takes priority. A parent named in the manifest but not
         * found is logged and gives null instead of throwing, unlike getParentIntent.
         */
        fun getParentActivityIntent(activity: Activity): Intent? {
            val intent: Intent? = NavUtils.getParentActivityIntent(activity)
            if (intent != null) {
                return intent
            }
            // A null parent name gives null. Otherwise the parent's own parent decides between a
            // root-style main intent and an explicit one, as in getParentIntent.
            return getParentActivityName(activity)?.let {
                val componentName = ComponentName(activity, it)
                try {
                    if (resolveParentActivityName(activity, componentName) == null) {
                        return@let Intent.makeMainActivity(componentName)
                    }
                    return@let Intent().setComponent(componentName)
                } catch (e: PackageManager.NameNotFoundException) {
                    Log.e("NavUtils", "getParentActivityIntent: bad parentActivityName '$it' in manifest")
                    return@let null
                }
            }
        }

        /**
         * Reads the platform parentActivityName first, then the meta-data key. A meta-data value
         * starting with '.' is prefixed with the caller's package name, so ".Main" in package a.b
         * gives "a.b.Main". Returns null when neither is set and throws NameNotFoundException when
         * the component is unknown.
         */
        @Throws(PackageManager.NameNotFoundException::class)
        fun resolveParentActivityName(context: Context, componentName: ComponentName): String? {
            val activityInfo = context.packageManager.getActivityInfo(componentName, 269222528)
            val parentActivityName: String? = activityInfo.parentActivityName
            if (parentActivityName != null) {
                return parentActivityName
            }
            val metaData: Bundle? = activityInfo.metaData
            if (metaData == null) {
                return null
            }
            val string: String? = metaData.getString("android.support.PARENT_ACTIVITY")
            if (string != null) {
                if (string[0] != '.') {
                    return string
                }
                return context.packageName + string
            }
            return null
        }

        /**
         * Each call makes a new delegate with its own IO scope, and SupervisorJob keeps one failed
         * child from cancelling that scope. DataStore allows only one active instance per file, so
         * each name should back a single top-level property.
         */
        fun createDataStore(name: String): ReadOnlyProperty<Context, DataStore<Preferences>> {
            val scope = CoroutineScope(Dispatchers.IO.plus(SupervisorJob()))
            return preferencesDataStore(
                name,
                scope = scope
            )
        }

        fun setSavedStateRegistryOwner(
            view: View,
            savedStateRegistryOwner: SavedStateRegistryOwner?
        ) {
            // Stores the owner as a tag on the view; passing null clears it.
            view.setTag(R.id.view_tree_saved_state_registry_owner, savedStateRegistryOwner)
        }

        /**
         * Hex-encodes the string's UTF-8 bytes (Kotlin's default) with uppercase digits and a
         * comma after each byte, so "A" gives "41,". trim removes only whitespace, so the trailing
         * comma stays.
         */
        fun toHexString(messageHex: String): String {
            val lists = "0123456789ABCDEF".toCharArray()
            val builder = StringBuilder("")
            val b = messageHex.toByteArray()
            for (i in b.indices) {
                builder.append(lists[b[i].toInt() and 0xf0 shr 4])
                builder.append(lists[b[i].toInt() and 0x0f])
                builder.append(',')
            }
            return builder.toString().trim()
        }

        /**
         * Stores the text and selection under the EditorInfoCompat extras keys and creates the
         * extras bundle when it is absent. i is the selection head and i2 its end. The text is
         * copied into a SpannableStringBuilder so its spans travel with it, and null text stores
         * null.
         */
        fun setSurroundingText(
            editorInfo: EditorInfo,
            charSequence: CharSequence?,
            i: Int,
            i2: Int
        ) {
            if (editorInfo.extras == null) {
                editorInfo.extras = Bundle()
            }
            val spannableStringBuilder: SpannableStringBuilder?
            if (charSequence != null) {
                spannableStringBuilder = SpannableStringBuilder(charSequence)
            } else {
                spannableStringBuilder = null
            }
            editorInfo.extras.putCharSequence(
                "androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SURROUNDING_TEXT",
                spannableStringBuilder
            )
            editorInfo.extras
                .putInt("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SELECTION_HEAD", i)
            editorInfo.extras
                .putInt("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SELECTION_END", i2)
        }

        /**
         * The class needs a no-argument constructor. A missing class becomes
         * IllegalArgumentException. Reflective failures, including an exception thrown by the
         * constructor itself (InvocationTargetException), become a RuntimeException naming the
         * class, and so does an instance that is no GlideModule.
         */
        fun instantiateModule(className: String): GlideModule {
            val javaClass: Class<*> = try {
                Class.forName(className)
            } catch (e: ClassNotFoundException) {
                throw IllegalArgumentException("Unable to find GlideModule implementation", e)
            }
            val newInstance: Any = try {
                javaClass.getDeclaredConstructor().newInstance()
            } catch (e: java.lang.InstantiationException) {
                rethrowModuleError(javaClass, e)
            } catch (e2: java.lang.IllegalAccessException) {
                rethrowModuleError(javaClass, e2)
            } catch (e3: java.lang.NoSuchMethodException) {
                rethrowModuleError(javaClass, e3)
            } catch (e4: InvocationTargetException) {
                rethrowModuleError(javaClass, e4)
            }
            // The reflective call returns Any, so the type is checked here. An instance of another
            // type is reported using its toString.
            return newInstance as? GlideModule
                ?: throw RuntimeException("Expected instanceof GlideModule, but found: $newInstance")
        }

        /**
         * Returns Nothing, so each catch branch in instantiateModule is a valid expression where
         * the constructed instance is expected.
         */
        fun rethrowModuleError(cls: Class<*>?, e: ReflectiveOperationException?): Nothing {
            val excptn: java.lang.RuntimeException = java.lang.RuntimeException(
                "Unable to instantiate GlideModule implementation for $cls", e
            )
            throw excptn
        }

        /**
         * Like clearAt but writes obj. The list keeps its size, and an index past the end is
         * ignored.
         */
        fun replaceAt(list: MutableList<Any?>, obj: Any?, i: Int) {
            if (list.size > i) {
                list.removeAt(i)
                list.add(i, obj)
            }
        }

        /**
         * An unset navType takes expectedNavType. A set one must be the very same instance,
         * compared by identity, or parsing fails with a message giving the declared type, the
         * found type and the raw data.
         */
        @Throws(XmlPullParserException::class)
        fun validateNavType(
            value: TypedValue,
            navType: NavType<*>?,
            expectedNavType: NavType<*>,
            argType: String?,
            foundType: String
        ): NavType<*> {
            if (navType != null && navType !== expectedNavType) {
                throw XmlPullParserException(
                    "Type is " +
                            argType + " but found " + foundType + ": " + value.data
                )
            } else if (navType == null) {
                return expectedNavType
            } else {
                return navType
            }
        }

        /**
         * Only IOException is caught and logged. Other exceptions from close propagate, and a null
         * closeable does nothing.
         */
        fun closeQuietly(closeable: Closeable?) {
            if (closeable != null) {
                try {
                    closeable.close()
                } catch (unused: IOException) {
                    Log.e("CommonUtils", "closeQuietly error " + unused.message)
                }
            }
        }

        /**
         * Checksums the first len bytes, and a len above data.size throws. The CRC32 value is
         * unsigned 32-bit, so it fits in the Long as 0 to 4294967295.
         */
        fun crc32(data: ByteArray, len: Int): Long {
            val crc = CRC32()
            crc.update(data, 0, len)
            return crc.value
        }

        private const val formatDateRange2: String = "yMMMd"
        /**
         * An open end is formatted alone through formatDate, and two nulls give two nulls. With
         * both ends set, both labels show the year when the years differ, neither does when both
         * fall in the current UTC year, and otherwise only the end label does. For example, a
         * range inside an earlier year keeps the year only on its end.
         */
        fun formatDateRange(startUtcMillis: Long?, endUtcMillis: Long?): Pair<String?, String?> {
            when {
                startUtcMillis == null && endUtcMillis == null -> {
                    return Pair<String?, String?>(null, null)
                }
                // endUtcMillis is non-null here because the two-null case is matched first.
                startUtcMillis == null -> return Pair(null, endUtcMillis?.let { formatDate(it) })
                endUtcMillis == null -> return Pair(formatDate(startUtcMillis), null)
                else -> {
                    // today is read in UTC so that its year is compared on the same basis as the
                    // range ends.
                    val today: Calendar = Calendar.getInstance(java.util.TimeZone.getTimeZone("UTC"))
                    val startCalendar = Calendar.getInstance(java.util.TimeZone.getTimeZone("UTC"))
                    startCalendar.timeInMillis = startUtcMillis
                    val endCalendar = Calendar.getInstance(java.util.TimeZone.getTimeZone("UTC"))
                    endCalendar.timeInMillis = endUtcMillis
                    val locale = Locale.getDefault()
                    val startString: String?
                    val endString: String?
                    when {
                        // Calendar field 1 is YEAR. All three calendars are UTC, so the years
                        // match what the UTC formatters print.
                        startCalendar.get(1) != endCalendar.get(1) -> {
                            startString = formatMonthDayYear(startUtcMillis, locale)
                            endString = formatMonthDayYear(endUtcMillis, locale)
                        }
                        startCalendar.get(1) == today.get(1) -> {
                            startString = formatMonthDay(startUtcMillis, locale)
                            endString = formatMonthDay(endUtcMillis, locale)
                        }
                        else -> {
                            startString = formatMonthDay(startUtcMillis, locale)
                            endString = formatMonthDayYear(endUtcMillis, locale)
                        }
                    }
                    return Pair(startString, endString)
                }
            }
        }

        /**
         * The formatter uses UTC so that the printed day is the UTC day, consistent with the UTC
         * calendars, not the device's zone. ICU orders the skeleton's fields for the locale.
         */
        fun formatMonthDay(utcMillis: Long, locale: Locale): String {
            return DateFormat.getInstanceForSkeleton("MMMd", locale).apply { timeZone = TimeZone.getTimeZone("UTC") }.format(Date(utcMillis))
        }

        fun formatMonthDayYear(utcMillis: Long, locale: Locale): String {
            return DateFormat.getInstanceForSkeleton(
                formatDateRange2,
                locale
            ).apply { timeZone = TimeZone.getTimeZone("UTC") }.format(Date(utcMillis))
        }

        /**
         * Drops the year when utcMillis falls in the current UTC year.
         */
        fun formatDate(utcMillis: Long): String {
            val today: Calendar = Calendar.getInstance(java.util.TimeZone.getTimeZone("UTC"))
            val utcCalendar = Calendar.getInstance(java.util.TimeZone.getTimeZone("UTC"))
            utcCalendar.timeInMillis = utcMillis
            return if (today.get(1) == utcCalendar.get(1)) {
                formatMonthDay(utcMillis, Locale.getDefault())
            } else {
                formatMonthDayYear(utcMillis, Locale.getDefault())
            }
        }

        fun getDrawable(context: Context, id: Int): Drawable? {
            // AppCompatResources can also inflate vector drawables on older platforms.
            return AppCompatResources.getDrawable(context, id)
        }
    }

    /**
     * Subclasses must supply these drag callbacks. The three open members below default to a zero
     * range, zero scroll distance and no action.
     */
    abstract fun onViewReleased(view: View, f: Float, f2: Float)

    abstract fun clampViewPositionVertical(i: Int, view: View): Int

    abstract fun onViewPositionChanged(view: View, i: Int, i2: Int)

    abstract fun clampViewPositionHorizontal(i: Int, view: View): Int

    open fun getMaxScrollDistance(): Int {
        return 0
    }

    abstract fun onEdgeDragStarted(edgeFlags: Int)

    abstract fun tryCaptureView(pointerId: Int, view: View): Boolean

    open fun getViewHorizontalDragRange(view: View?): Int {
        return 0
    }

    open fun onEdgeTouched(pointerId: Int, view: View) {
    }
}
