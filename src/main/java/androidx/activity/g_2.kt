/*
 * Stateless top-level helpers, exposed to Java under the class name g_2, that cover repeated
 * patterns: protobuf size sums, string building, Kotlin null checks and debug logging. Several
 * return the StringBuilder itself rather than a String, so callers can keep appending.
 */
@file:JvmName("g_2")

package androidx.activity

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.meizu.bluetooth.sdk.MzEarphoneProtocol
import com.meizu.bluetooth.sdk.MzEnetProtocol
import com.meizu.earphone.R
import com.meizu.earphone.biz.configuration.viewmodel.CfgBaseViewModel
import com.meizu.earphone.biz.devicecontrol.TWSControlService
import kotlin.jvm.internal.Intrinsics

/**
 * Kinds 1 to 3 map to false and kinds 4 and 5 to true; any other value throws NullPointerException
 * rather than returning a default.
 */
fun a(kind: Int): Boolean {
    return when (kind) {
        1, 2, 3 -> false
        4, 5 -> true
        else -> throw NullPointerException()
    }
}

/**
 * Adds the unsigned varint byte count of value to two other sizes; value 300 needs 2 bytes, so
 * b(300, 1, 4) returns 7.
 */
fun b(value: Int, first: Int, second: Int): Int {
    return androidx.datastore.preferences.protobuf.CodedOutputStream.computeUInt32SizeNoTag(value) + first + second
}

/**
 * Signed counterpart of b: a negative value encodes as a 10-byte varint, so c(-1, 0, 0, 0) returns
 * 10.
 */
fun c(value: Int, first: Int, second: Int, third: Int): Int {
    return androidx.datastore.preferences.protobuf.CodedOutputStream.computeInt32SizeNoTag(value) + first + second + third
}

fun d(text: String, offset: Int, multiplier: Int): Int {
    return (text.hashCode() + offset) * multiplier
}

fun e(parent: ViewGroup, layoutId: Int, root: ViewGroup?, attachToRoot: Boolean): View {
    return LayoutInflater.from(parent.context).inflate(layoutId, root, attachToRoot)
}

/**
 * A null suffix is appended as the text "null", as StringBuilder does everywhere here; f(3, "id=",
 * null) gives "id=3null".
 */
fun f(number: Int, prefix: String, suffix: String?): String {
    return StringBuilder(prefix).append(number).append(suffix).toString()
}

/**
 * Appends to the caller's builder and returns its full text; an unset adapter or layout manager
 * prints as "null".
 */
fun g(view: RecyclerView, builder: StringBuilder): String {
    // RecyclerView.exceptionLabel() is package-private; this is the same text.
    builder.append(" " + view.toString() + ", adapter:" + view.adapter + ", layout:" + view.layoutManager + ", context:" + view.context)
    return builder.toString()
}

fun h(model: CfgBaseViewModel, resId: Int, expression: String?): String {
    val string = model.getContext().getString(resId)
    Intrinsics.checkNotNullExpressionValue(string, expression)
    return string
}

fun i(prefix: String, first: Int, second: Int, separator: String?): String {
    return StringBuilder(prefix).append(first).append(separator).append(second).toString()
}

fun j(prefix: String, fragment: Fragment?, suffix: String?): String {
    return StringBuilder(prefix).append(fragment).append(suffix).toString()
}

/**
 * Builds the concatenation first, then null-checks value and result under the given names; value
 * itself does not feed into the result.
 */
fun k(prefix: String, suffix: String?, value: Any?, valueName: String?, resultName: String?): String {
    val result = StringBuilder(prefix).append(suffix).toString()
    Intrinsics.checkNotNullParameter(value, valueName)
    Intrinsics.checkNotNullParameter(result, resultName)
    return result
}

fun l(builder: StringBuilder, first: String?, second: String?): String {
    builder.append(first)
    builder.append(second)
    return builder.toString()
}

fun m(number: Int, prefix: String, suffix: String?): StringBuilder {
    return StringBuilder(prefix).append(number).append(suffix)
}

fun n(prefix: String, first: Int, second: Int, separator: String?, suffix: String?): StringBuilder {
    return StringBuilder(prefix).append(first).append(separator).append(second).append(suffix)
}

fun o(prefix: String, first: String?, second: String?): StringBuilder {
    return StringBuilder(prefix).append(first).append(second)
}

fun p(prefix: String, first: String?, second: String?, third: String?, fourth: String?): StringBuilder {
    return StringBuilder(prefix).append(first).append(second).append(third).append(fourth)
}

fun q(number: Int, prefix: String, tag: String?) {
    Log.d(tag, StringBuilder(prefix).append(number).toString())
}

/**
 * Throws for any non-null value, so it returns normally only for null.
 */
fun r(value: Any?) {
    if (value != null) {
        throw ClassCastException()
    }
}

fun s(prefix: String, suffix: String?, tag: String?) {
    Log.d(tag, StringBuilder(prefix).append(suffix).toString())
}

fun t(builder: StringBuilder, number: Int, tag: String?) {
    builder.append(number)
    Log.d(tag, builder.toString())
}

/**
 * Here the built string is the log tag and message is the body, the reverse of q, s and t.
 */
fun u(builder: StringBuilder, suffix: String?, message: String?) {
    builder.append(suffix)
    Log.i(builder.toString(), message)
}

/**
 * Logs data as text before sending payload; the two arrays are separate, and only payload goes to
 * the protocol.
 */
fun v(data: ByteArray?, builder: StringBuilder, tag: String?, protocol: MzEarphoneProtocol, payload: ByteArray?) {
    builder.append(MzEnetProtocol.bytesToString(data))
    Log.d(tag, builder.toString())
    protocol.sendMzData(payload)
}

fun w(value: Any?, valueName: String?, other: Any?, otherName: String?, prefix: String): StringBuilder {
    Intrinsics.checkNotNullParameter(value, valueName)
    Intrinsics.checkNotNullParameter(other, otherName)
    return StringBuilder(prefix)
}

fun x(service: TWSControlService): String {
    return service.getString(R.string.dc_not_connect)
}

/**
 * Names modes 1 to 3; any other mode yields the four-letter string "null", not a null reference.
 */
fun y(mode: Int): String {
    return when (mode) {
        1 -> "SUSPEND"
        2 -> "DROP_OLDEST"
        3 -> "DROP_LATEST"
        else -> "null"
    }
}
