/*
 * Process-level helpers with no state of their own. They can clear app data and kill the process,
 * detect the device manufacturer and system version, hash strings to hex MD5, and split firmware
 * version strings into a FirmwareVersion. isSystemOverF11 depends on isMeizuDevice, and reads the
 * version property only on that manufacturer's devices.
 */
package app.earphone

import android.app.ActivityManager
import android.content.Context
import android.os.Build
import android.util.Log
import app.cache.Reflect
import java.security.MessageDigest

object SystemUtil {
    /**
     * Index n gives the lowercase hex digit for the value n, where n runs from 0 to 15.
     */
    private val HEX_DIGITS = arrayOf("0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "a", "b", "c", "d", "e", "f")

    fun exitApp(context: Context) {
        Log.w("TWS:SystemUtil", "exitApp and clear user data.")
        // A null system service trips the !! check, and that error is caught and logged the same
        // way as a failed clear.
        try {
            val am =
                context.applicationContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?
            am!!.clearApplicationUserData()
        } catch (e: Exception) {
            e.printStackTrace()
            Log.e("TWS:SystemUtil", "clearAppUserData error:$e")
        }
        // This runs whether or not clearing succeeded, so the process always ends here.
        android.os.Process.killProcess(android.os.Process.myPid())
    }

    fun logInfo(tag: String, msg: String) {
        Log.i("TWS:${tag}", msg)
    }

    fun isMeizuDevice(): Boolean {
        // Lowercasing makes the match case-insensitive; a null manufacturer stays null and makes
        // the check return false.
        val manufacturer = Build.MANUFACTURER?.lowercase()
        logInfo(
            "SystemUtil", "manufacturer:$manufacturer"
        )
        return "meizu" == manufacturer
    }

    fun isSystemOverF11(): Boolean {
        // Stays 0 on other manufacturers or on any reflection failure, so those cases report
        // false.
        var flymeVersion = 0
        if (isMeizuDevice()) {
            try {
                val systemProperties = Reflect.getClassByName("android.os.SystemProperties")
                val method = systemProperties.getMethod(
                    "getInt", String::class.java, Int::class.javaPrimitiveType
                )
                val seVersion = 0
                // SystemProperties.getInt(key, default) is hidden, so it is called by reflection
                val res = method.method.invoke(
                    null, "ro.build.flyme.version", seVersion
                )
                // A result that is not an Int falls back to 0 instead of throwing.
                flymeVersion = (res as? Int) ?: 0
            } catch (e: Exception) {
                Log.e("TWS:SystemUtil", "Reflect has an error, e:$e")
            }
        }
        // For example, a property value of 10 gives false, while 11 or 12 gives true.
        val isOverF11 = flymeVersion >= 11
        logInfo(
            "SystemUtil", "version_sdk:${Build.VERSION.SDK_INT},isSystemOverF11:$isOverF11"
        )
        return isOverF11
    }

    /**
     * Hex-encoded MD5 of the string's UTF-8 bytes, always 32 lowercase characters. (Its own JVM
     * name: the String.md5() extension below has the same JVM signature.)
     */
    @JvmName("md5Of")
    fun md5(text: String): String = text.md5()

    fun String.md5(): String {
        return try {
            // Kotlin's toByteArray() encodes as UTF-8 by default.
            val bytes = this.toByteArray()
            val mdInst: MessageDigest = MessageDigest.getInstance("MD5")
            val digest = mdInst.digest(bytes)
            val sb = StringBuilder()
            // Each byte becomes two lowercase hex digits
            for (i in digest.indices) {
                // Kotlin bytes are signed, so negatives are shifted into 0 to 255: byte -1 becomes
                // 255, which gives d1 = 15 and d2 = 15, so "ff" is appended.
                var n = digest[i].toInt()
                if (n < 0) {
                    n += 256
                }
                val d1 = n / 16
                val d2 = n % 16
                sb.append(HEX_DIGITS[d1] + HEX_DIGITS[d2])
            }
            sb.toString()
        } catch (e: Exception) {
            // Any failure, such as MD5 being unavailable, is rethrown unchecked rather than
            // returning a partial hash.
            throw RuntimeException(e)
        }
    }

    fun parseFirmwareVersion(version: String?): FirmwareVersion? {
        // The regex alone already requires exactly eight digits followed by one uppercase letter,
        // so null, empty, lowercase-suffixed or wrong-length input all return null.
        if (version.isNullOrEmpty() || version.length != 9 || !Regex("^[0-9]{8}[A-Z]$").matches(version)) {
            Log.i("FirmwareVersion", "FirmVersion parse: $version failed. Not match version rule.")
            return null
        }
        // For example, "12340203A" gives deviceType "1234", major "02", minor "03" and variant
        // 'A'.
        val deviceType = version.substring(0, 4)
        val majorVersionStr = version.substring(4, 6)
        val minorVersionStr = version.substring(6, 8)
        val variant = version[8]
        val msg = "FirmVersion parse: deviceType:$deviceType, majorVersionStr:$majorVersionStr, " +
                "minorVersionStr:$minorVersionStr, variant:$variant"
        Log.i(
            "FirmwareVersion", msg
        )
        // After the regex check these parses always succeed, and leading zeros are accepted: "02"
        // becomes 2.
        val majorVersionNum = majorVersionStr.toIntOrNull() ?: return null
        val minorVersionNum = minorVersionStr.toIntOrNull() ?: return null
        // Because minor is at most 99, comparing versionNum orders versions by major and then
        // minor: 2.03 becomes 203, which sorts below 3.00, or 300.
        val versionNum = majorVersionNum * 100 + minorVersionNum
        return FirmwareVersion(deviceType, majorVersionNum, minorVersionNum, versionNum, variant)
    }
}
