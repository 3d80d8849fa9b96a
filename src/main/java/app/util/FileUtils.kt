/*
 * Gathers unrelated helpers: a preference summary provider, a text size applier, and companion
 * utilities that turn hex, Base64 and UTF-8 text or byte arrays into okio ByteString values, build
 * a line Path, find a native library entry inside the app's APK files, and close resources
 * quietly. The companion methods keep no state besides the shared instance field, and
 * findLibraryEntry can hand back a ZipFile that is still open. The file-level suppression lets
 * this file use okio members that are not public, such as the ByteString constructor, its utf8
 * cache field and checkOffsetAndCount.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.util

import android.content.Context
import android.graphics.Path
import android.text.TextUtils
import android.widget.TextView
import androidx.preference.ListPreference
import androidx.preference.Preference
import app.cache.TextSizeApplier
import app.callbacks.CacheManager
import app.eq.ProfileManager
import app.shortcut.ShortcutFunctionType
import app.stats.AnimatedHolder
import com.meizu.earphone.R
import okio.ByteString
import java.io.Closeable
import java.io.File
import java.io.IOException
import java.util.zip.ZipEntry
import java.util.zip.ZipFile

open class FileUtils(val kind: Int) : Preference.SummaryProvider<Preference>, TextSizeApplier {

    override fun provideSummary(preference: Preference): CharSequence? {
        val listPreference = preference as ListPreference
        // No entry is available here, so the summary always falls back to the "not set" text.
        return if (TextUtils.isEmpty(null)) {
            listPreference.context.getString(R.string.not_set)
        } else {
            null
        }
    }

    private fun consume(o: Any?) {}

    /**
     * Synchronized on this FileUtils object; it never creates the processor, it only returns
     * ProfileManager.instance and throws IllegalAccessException while that is still null.
     */
    @Synchronized
    fun getProcessor(): ProfileManager {
        return ProfileManager.instance ?: throw IllegalAccessException("ProfileServiceProcessor has not been initialized!")

    }

    companion object {
        @JvmStatic
        fun fromIndex(i:Int) = ShortcutFunctionType.values().run {
            if(i >= this.size || i < 0){
                null
            }else{
                this[i]
            }
        }
        @JvmStatic
        fun createLinePath(x: Float, y: Float, x1: Float, y1: Float): Path {
            val path = Path()
            path.moveTo(x, y)
            path.lineTo(x1, y1)
            return path
        }
        @JvmStatic
        fun String.decodeHex(): ByteString {
            // Each byte needs two hex digits, so an odd length fails here with
            // IllegalArgumentException; an empty string passes and yields an empty ByteString.
            require(length % 2 == 0, {"Unexpected hex string: $this"})

            val result = ByteArray(length / 2)
            for (i in result.indices) {
                // The even-position digit is the high nibble: for "1f", d1 is 1 shl 4 = 16 and d2
                // is 15, so the byte is 31.
                val d1 = decodeHexDigit(this[i * 2]) shl 4
                val d2 = decodeHexDigit(this[i * 2 + 1])
                result[i] = (d1 + d2).toByte()
            }
            return ByteString(result)
        }
        private fun decodeHexDigit(c: Char): Int = when (c) {
            in '0'..'9' -> c - '0'
            in 'a'..'f' -> c - 'a' + 10
            in 'A'..'F' -> c - 'A' + 10
            else -> throw IllegalArgumentException("Unexpected hex digit: $c")
        }

        @JvmStatic
        fun String.decodeBase64(): ByteString? {
            // Ignore trailing '=' padding and whitespace.
            var limit = length
            while (limit > 0) {
                val c = this[limit - 1]
                if (c != '=' && c != '\n' && c != '\r' && c != ' ' && c != '\t') {
                    break
                } else {
                    limit--
                }
            }

            // This is an upper bound, since each counted char carries 6 bits and 4 chars give 3
            // bytes; whitespace inside the text is counted here but skipped below, which is why
            // the result may be copied down at the end.
            val out = ByteArray((limit * 6L / 8L).toInt())
            var outCount = 0
            var inCount = 0

            var word = 0
            for (pos in 0 until limit) {
                val c = this[pos]

                val bits: Int
                // Both '+'/'/' and '-'/'_' map to 62 and 63, so standard and URL-safe input are
                // accepted alike; an '=' or any other character before the trimmed tail makes the
                // method return null.
                when (c) {
                    in 'A'..'Z' -> bits = c - 'A'
                    in 'a'..'z' -> bits = c - 'a' + 26
                    in '0'..'9' -> bits = c - '0' + 52
                    '+', '-' -> bits = 62
                    '/', '_' -> bits = 63
                    '\n', '\r', ' ', '\t' -> continue
                    else -> return null
                }

                // Append this char's 6 bits to the word.
                word = word shl 6 or bits

                inCount++

                // For every 4 chars of input, we accumulate 24 bits of output. Emit 3 bytes.
                if (inCount % 4 == 0) {
                    out[outCount++] = (word shr 16).toByte()
                    out[outCount++] = (word shr 8).toByte()
                    out[outCount++] = word.toByte()
                }
            }

            val lastWordChars = inCount % 4
            when (lastWordChars) {
                1 -> {
                    // We read 1 char followed by "===". But 6 bits is a truncated byte! Fail.
                    return null
                }
                2 -> {
                    // We read 2 chars followed by "==". Emit 1 byte with 8 of those 12 bits.
                    word = word shl 12
                    // For "QQ==", limit is 2 and word is 16 shl 6 or 16 = 1040; shifting by 12
                    // gives 4259840, whose shr 16 is 65, the one output byte.
                    out[outCount++] = (word shr 16).toByte()
                }
                3 -> {
                    // We read 3 chars, followed by "=". Emit 2 bytes for 16 of those 18 bits.
                    word = word shl 6
                    out[outCount++] = (word shr 16).toByte()
                    out[outCount++] = (word shr 8).toByte()
                }
            }

            // If we sized our out byte array perfectly, we're done.
            if (outCount == out.size) return ByteString(out)

            // Copy the decoded bytes to a new, right-sized byte array.
            val prefix = ByteArray(outCount)
            System.arraycopy(out, 0, prefix, 0, outCount)
            return ByteString(prefix)
        }


        @JvmStatic
        fun String.encodeUtf8(): ByteString {
            // Stores the source string as the ByteString's cached UTF-8 text, so a later utf8()
            // call can return it without decoding the bytes again.
            val byteString = ByteString(toByteArray(Charsets.UTF_8))
            byteString.utf8 = this
            return byteString
        }
        @JvmStatic
        fun ByteArray.toByteString(): ByteString {
            okio.checkOffsetAndCount(size.toLong(), 0, size.toLong())
            // The range check over the whole array always passes; copyOf gives the ByteString its
            // own array, so later writes to the receiver do not change it.
            return ByteString(copyOf(size))
        }
        @JvmField
        var instance: FileUtils? =  null

        @JvmStatic
        fun findLibraryEntry(
            context: Context,
            abis: Array<String>,
            libName: String
        ): AnimatedHolder? {
            val applicationInfo = context.applicationInfo
            var apkFiles: Array<String?>
            // The base APK comes first, then the split APKs in their listed order, so a match in
            // the base APK is found before one in a split.
            if (applicationInfo.splitSourceDirs != null && applicationInfo.splitSourceDirs.isNotEmpty()) {
                val splitSourceDirs = applicationInfo.splitSourceDirs
                apkFiles = arrayOfNulls(splitSourceDirs.size + 1)
                apkFiles[0] = applicationInfo.sourceDir
                System.arraycopy(splitSourceDirs, 0, apkFiles, 1, splitSourceDirs.size)
            } else {
                apkFiles =
                    arrayOfNulls(1)
                apkFiles[0] = applicationInfo.sourceDir
            }

            var zipFile: ZipFile? = null
            for (apkFile in apkFiles) {
                zipFile = null
                var numTries = 0
                // numTries is compared before it is incremented, so opening is tried at most five
                // times, for numTries 0 through 4; an IOException on every try leaves zipFile null
                // and the APK is skipped.
                while (numTries++ < 5) {
                    try {
                        zipFile = ZipFile(File(apkFile), ZipFile.OPEN_READ)
                        break
                    } catch (ignored: IOException) {
                    }
                }
                if (zipFile == null) {
                    continue
                }
                for (tries in 0..4) {
                    for (abi in abis) {
                        val entryName =
                            "lib" + File.separatorChar + abi + File.separatorChar + libName
                        CacheManager.d(
                            "Looking for %s in APK %s...",
                            *arrayOf<Any?>(entryName, apkFile)
                        )

                        val entry = zipFile.getEntry(entryName)
                        if (entry != null) {
                            // The ZipFile stays open because the entry is read through it; whoever
                            // receives the holder must close holder.zipFile.
                            val holder = AnimatedHolder()
                            holder.zipFile = zipFile as ZipFile
                            holder.entry = entry as ZipEntry
                            return holder
                        }
                    }
                }
                // An APK with no matching entry is closed here, and a failing close is ignored so
                // the search moves on to the next APK.
                try {
                    zipFile.close()
                } catch (ignored: IOException) {
                }
            }
            return null
        }

        @JvmStatic
        fun closeQuietly(closeable: Closeable?) {
            try {
                closeable?.close()
            } catch (ignored: IOException) {
            }
        }
    }

    override fun setTextSize(text: TextView, value: Float) {
        // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so value is taken as raw pixels, not sp.
        text.setTextSize(0, value)
    }

    override fun measure(view: TextView, intspecWidth: Int, intspecHeight: Int) {
        view.measure(intspecWidth, intspecHeight)
    }
}
