/*
 * Stateless extension helpers that Java sees as static methods under fixed JVM names. They cover
 * code-to-name tables, hash mixing, unsigned and range arithmetic, string building, indexed
 * element access, map insertion of fresh lists and resource release. No member keeps state, so
 * calls may come in any order. Each result depends only on its arguments, the map it writes or the
 * object it closes.
 */
package app.control

import android.content.res.TypedArray
import com.meizu.earphone.R
import com.meizu.earphone.biz.devicecontrol.TWSControlService
import flyme.support.v7.permission.a_2
import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.ForkJoinPool
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Intrinsics
import kotlin.ranges.IntRange
import kotlin.sequences.Sequence

@Suppress("UNUSED_EXPRESSION")
object ControlUtils {
    @JvmStatic
    @JvmName("toMessageName")
    fun Int.toMessageName(): String = when (this) {
        // Codes 1 to 18 each map to a fixed name; any other code, such as 0 or 19, throws
        // NullPointerException instead of returning.
        1 ->  "PushMessageReceived"
        2 ->  "UpdateDisplay_Alert"
        3 ->  "UpdateDisplay_Silent"
        4 ->  "UpdateDisplay_Notification"
        5 ->  "UpdateDisplay_Notification_Silent"
        6 ->  "UpdateAlert_Yes"
        7 ->  "UpdateAlert_Ignore"
        8 ->  "UpdateAlert_No"
        9 ->  "Download_Del"
        10 -> "Download_Failure"
        11 -> "Download_Done"
        12 -> "Install_Yes"
        13 -> "Install_No"
        14 -> "Install_Complete"
        15 -> "Install_Failure"
        16 -> "WifiDisplay_Alert"
        17 -> "WifiAlert_Yes"
        18 -> "WifiAlert_No"
        else -> throw NullPointerException()
    }

    @JvmStatic
    @JvmName("combineHash")
    fun Int.combineHash(offset: Int, factor: Int): Int =
        (hashCode() + offset) * factor

    @JvmStatic
    @JvmName("combineHashFlag")
    fun Int.combineHashFlag(factor: Int, flag: Boolean): Int =
        (flag.hashCode() + this) * factor

	/** Checks both arguments against null under the given parameter names, then returns the length. */
	@JvmStatic
	@JvmName("lengthOf")
	fun <R> CharSequence.lengthOf(name: String, predicate: (Char) -> R, predicateName: String): Int {
		Intrinsics.checkNotNullParameter(this, name)
		Intrinsics.checkNotNullParameter(predicate, predicateName)
		return length
	}

	@JvmStatic
	@JvmName("addUInt")
	fun UInt?.addUInt(value: Int): UInt =
        this!! + value.toUInt()

    @JvmStatic
    @JvmName("addRangeEnd")
	fun IntRange.addRangeEnd(value: Int): Int =
        endInclusive + value

	@JvmStatic
	@JvmName("appendInt")
	fun Int.appendInt(length: String): String {
		// The builder starts with the string argument and the number is appended after it, so
		// 7.appendInt("id") gives "id7".
		return StringBuilder(length).append(this).toString()
	}

	@JvmStatic
	@JvmName("concat")
	fun String.concat(length: String): String {
		return this + length
	}

	@JvmStatic
	@JvmName("closeResource")
	@Throws(Exception::class)
	fun AutoCloseable?.closeResource() {
		// A null receiver fails every type check and reaches the final branch, which throws
		// IllegalArgumentException.
		if (this is AutoCloseable) {
			close()
		} else if (this is ExecutorService) {
			val executorService = this
			if (executorService === ForkJoinPool.commonPool()) {
				return
			}
			var terminated = executorService.isTerminated()
			if (terminated) {
				return
			}
			executorService.shutdown()
			var interrupted = false
			// Waits in one-day slices until termination; the first interrupt calls shutdownNow
			// once, and later interrupts just keep waiting.
			while (!terminated) {
				try {
					terminated = executorService.awaitTermination(1, TimeUnit.DAYS)
				} catch (e: InterruptedException) {
					if (!interrupted) {
						executorService.shutdownNow()
						interrupted = true
					}
				}
			}
			if (interrupted) {
				// Restores the interrupt flag that the caught InterruptedException cleared, so
				// callers still see it.
				Thread.currentThread().interrupt()
			}
		} else if (this is TypedArray) {
		    recycle()
		} else {
			throw IllegalArgumentException()
		}
	}

	/** Checks both arguments against null under the given parameter names, then returns the iterator. */
	@JvmStatic
	@JvmName("iteratorOf")
	fun <T, R> Iterable<T>.iteratorOf(name: String, transform: (T) -> R, transformName: String): Iterator<T> {
		Intrinsics.checkNotNullParameter(this, name)
		Intrinsics.checkNotNullParameter(transform, transformName)
		return this.iterator()
	}

	/** Checks both arguments against null under the given parameter names, then returns the iterator. */
	@JvmStatic
	@JvmName("sequenceIteratorOf")
	fun <T, R> Sequence<T>.sequenceIteratorOf(name: String, transform: (T) -> R, transformName: String): Iterator<T> {
		Intrinsics.checkNotNullParameter(this, name)
		Intrinsics.checkNotNullParameter(transform, transformName)
		return this.iterator()
	}

    @JvmStatic
    @JvmName("mapCharAt")
	fun <R> CharSequence.mapCharAt(length: Int, r: (Char) -> R): R =
        r(this[length])

    @JvmStatic
    @JvmName("mapUByteAt")
	fun <R> UByteArray.mapUByteAt(length: Int, r: (UByte) -> R): R =
        r(this[length])

    @JvmStatic
    @JvmName("mapUIntAt")
	fun <R> UIntArray.mapUIntAt(length: Int, r: (UInt) -> R): R =
        r(this[length])

    @JvmStatic
    @JvmName("mapULongAt")
	fun <R> ULongArray.mapULongAt(length: Int, r: (ULong) -> R): R =
        r(this[length])

    @JvmStatic
    @JvmName("mapUShortAt")
	fun <R> UShortArray.mapUShortAt(length: Int, r: (UShort) -> R): R =
        r(this[length])

    @JvmStatic
    @JvmName("castError")
	fun Iterator<*>.castError(): ClassCastException {
        // Consumes one element: an exhausted iterator throws NoSuchElementException and a null
        // element throws NullPointerException. The exception below is returned, not thrown, and
        // has no message.
        next()!!.javaClass
        return ClassCastException()
    }

    @JvmStatic
    @JvmName("putNewList")
	fun MutableMap<Any?, Any?>.putNewList(key: Any?): ArrayList<Any?> =
        ArrayList<Any?>().also {
			// Replaces any value already under the key; the returned list is the stored one, so
			// adding to it fills the map entry.
			put(key, it)
		}

    @JvmStatic
    @JvmName("putNewListLinked")
	fun LinkedHashMap<Any?, Any?>.putNewListLinked(key: Any?): ArrayList<Any?> =
        ArrayList<Any?>().also {
			// A key already present keeps its first position in the map's iteration order while
			// its value is replaced.
			put(key, it)
		}

	@JvmStatic
	@JvmName("putPermission")
	fun putPermission(`data`: Int, name: String, map: HashMap<String, a_2>, key: String) {
		map.put(key, a_2(`data`, name))
	}

	@JvmStatic
	@JvmName("getLiveAiKey")
    fun TWSControlService.getLiveAiKey(): String = getString(R.string.dc_key_live_ai)

    @JvmStatic
    @JvmName("toStatusName")
    fun Int.toStatusName(): String {
        return when (this) {
            // Codes 1 to 10 map to names; any other code returns the four-letter text "null", not
            // a null reference.
            1 -> "STATUS_UNKNOWN"
            2 -> "STATUS_STARTED"
            3 -> "STATUS_UPDATING"
            4 -> "STATUS_PAUSED"
            5 -> "STATUS_CANCELED"
            6 -> "STATUS_VERIFYING"
            7 -> "STATUS_VERIFIED"
            8 -> "STATUS_FAILED"
            9 -> "STATUS_SUCCEED"
            10 -> "STATUS_REBOOT"
            else -> "null"
        }
    }

    @JvmStatic
    @JvmName("toCacheName")
    fun Int.toCacheName(): String {
        return when (this) {
            // Codes 1 to 5 map to names; anything else likewise yields the text "null".
            1 -> "LOCAL"
            2 -> "REMOTE"
            3 -> "DATA_DISK_CACHE"
            4 -> "RESOURCE_DISK_CACHE"
            5 -> "MEMORY_CACHE"
            else -> "null"
        }
    }
}
