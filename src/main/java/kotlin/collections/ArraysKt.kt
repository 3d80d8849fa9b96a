/*
 * Wraps Kotlin standard array copy, fill and join calls in top-level functions whose parameter
 * order differs from the library calls they forward to. Copies go through copyInto, which throws
 * IndexOutOfBoundsException when a range falls outside either array.
 */
@file:JvmName("ArraysKt")
@file:JvmMultifileClass

package kotlin.collections

import app.support.DescriptionHolder

fun a(destinationOffset: Int, startIndex: Int, source: IntArray, destination: IntArray, endIndex: Int) {
    source.copyInto(destination, destinationOffset, startIndex, endIndex)
}

fun b(source: LongArray, destination: LongArray, destinationOffset: Int, startIndex: Int, endIndex: Int) {
    source.copyInto(destination, destinationOffset, startIndex, endIndex)
}

fun c(source: Array<Any?>, destination: Array<Any?>, destinationOffset: Int, startIndex: Int, endIndex: Int) {
    source.copyInto(destination, destinationOffset, startIndex, endIndex)
}

fun d(source: ShortArray, destination: ShortArray, destinationOffset: Int, startIndex: Int, endIndex: Int) {
    source.copyInto(destination, destinationOffset, startIndex, endIndex)
}

/**
 * Always writes from index 0 of destination; startIndex 2 and endIndex 5 fill destination[0] to
 * destination[2].
 */
fun e(source: ByteArray, destination: ByteArray, startIndex: Int, endIndex: Int) {
    source.copyInto(destination, 0, startIndex, endIndex)
}

// each set bit of defaults makes the matching argument take its default value
fun f(
    source: Array<Any?>, destination: Array<Any?>, destinationOffset: Int, startIndex: Int, endIndex: Int, defaults: Int
) {
    // Bit 2 resets destinationOffset to 0, bit 4 resets startIndex to 0 and bit 8 resets endIndex
    // to source.size; defaults 14 copies all of source to the start of destination.
    source.copyInto(
        destination,
        if ((defaults and 2) != 0) 0 else destinationOffset,
        if ((defaults and 4) != 0) 0 else startIndex,
        if ((defaults and 8) != 0) source.size else endIndex
    )
}

fun g(array: IntArray, value: Int) {
    array.fill(value)
}

/**
 * Every slot ends up holding the same DescriptionHolder instance.
 */
fun h(array: Array<Any?>, value: DescriptionHolder) {
    array.fill(value)
}

/**
 * Uses the default ", " separator, so elements whose transform gives a, b and c are appended as
 * <a, b, c>.
 */
fun i(array: Array<Any?>, buffer: StringBuilder, transform: (Any?) -> CharSequence) {
    array.joinTo(buffer, prefix = "<", postfix = ">", transform = transform)
}
