/*
 * Low-level helpers over okio's Buffer segments: rangeEquals compares bytes across a segment
 * chain, readUtf8Line consumes one line, and selectPrefix walks an Options trie to find which
 * option the buffer starts with. Visibility checks are suppressed so the code can reach Segment,
 * Buffer.head and Options.trie. It walks the circular segment list directly and treats a return to
 * head as the end of data.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.bytes

import okio.Buffer
import okio.Options
import okio.Segment

val HEX_DIGITS: ByteArray = "0123456789abcdef".toByteArray(Charsets.UTF_8)

// Results of selectPrefix when no option could be chosen.
private const val OPTION_NONE = -1
private const val OPTION_EXHAUSTED = -2

/**
 * Compares bytes from index 1 up to bytesLimit with the chain from segmentPos, moving to the next
 * segment when one is used up. Index 0 is skipped, so segmentPos must point at the byte matching
 * bytes[1], and enough bytes must follow, since there is no end check.
 */
internal fun rangeEquals(
    segment: Segment,
    segmentPos: Int,
    bytes: ByteArray,
    bytesLimit: Int,
): Boolean {
    var segmentPos = segmentPos
    var segment = segment
    var segmentLimit = segment.limit
    var data = segment.data

    var i = 1
    while (i < bytesLimit) {
        if (segmentPos == segmentLimit) {
            segment = segment.next!!
            data = segment.data
            segmentPos = segment.pos
            segmentLimit = segment.limit
        }

        if (data[segmentPos] != bytes[i]) return false
        segmentPos++
        i++
    }

    return true
}

/**
 * newline is the index of the LF. For 'ab' then CR LF, newline is 3 and byte 2 is CR, so 'ab' is
 * read and 2 bytes skipped; with newline 0, the empty string is read and 1 byte skipped.
 */
fun Buffer.readUtf8Line(newline: Long): String =
    if (newline > 0 && this[newline - 1] == '\r'.code.toByte()) {
        // Read everything until '\r\n', then skip the '\r\n'.
        val result = this.readString(newline - 1L, Charsets.UTF_8)
        this.skip(2L)
        result
    } else {
        // Read everything until '\n', then skip the '\n'.
        val result = this.readString(newline, Charsets.UTF_8)
        this.skip(1L)
        result
    }

internal fun Buffer.selectPrefix(
    options: Options,
    selectTruncated: Boolean,
): Int {
    // An empty buffer matches nothing; with selectTruncated it reports that more data could still
    // complete an option.
    val head = this.head ?: return if (selectTruncated) OPTION_EXHAUSTED else OPTION_NONE

    var currentSegment: Segment? = head
    var currentSegmentData = head.data
    var currentSegmentPos = head.pos
    var currentSegmentLimit = head.limit

    val trie = options.trie
    var triePos = 0

    var result = OPTION_NONE
    var possibleResult = result

    navigateTrie@ while (true) {
        val trieChar = trie[triePos++].toInt()
        // Each node starts with its kind or length, then a value that is an option index when a
        // whole option ends here; result keeps the latest such index as the fallback.
        possibleResult = trie[triePos++]
        if (possibleResult != OPTION_NONE) {
            result = possibleResult
        }
        if (currentSegment == null) break@navigateTrie

        if (trieChar < 0) {
            // Scan: every byte of the run has to match the trie in order.
            val trieLimit = triePos + (trieChar * -1)
            while (true) {
                val byte = currentSegmentData[currentSegmentPos++].toInt() and 0xff
                val trieByte = trie[triePos++]
                if (byte != trieByte) return result

                val trieFull = triePos == trieLimit

                if (currentSegmentPos == currentSegmentLimit) {
                    currentSegment = currentSegment!!.next
                    currentSegmentPos = currentSegment!!.pos
                    currentSegmentData = currentSegment!!.data
                    currentSegmentLimit = currentSegment!!.limit

                    if (currentSegment === head) {
                        // The data ran out before the run was complete.
                        if (!trieFull) break@navigateTrie
                        currentSegment = null
                    }
                }

                if (trieFull) {
                    possibleResult = trie[triePos]
                    break
                }
            }
        } else {
            // Select: the next byte has to be one of the trie's choices.
            val byte = currentSegmentData[currentSegmentPos++].toInt() and 0xff
            val trieLimit = triePos + trieChar

            while (true) {
                if (triePos == trieLimit) return result
                if (byte == trie[triePos]) {
                    possibleResult = trie[triePos + trieChar]
                    break
                }
                triePos++
            }

            if (currentSegmentPos == currentSegmentLimit) {
                currentSegment = currentSegment!!.next
                currentSegmentPos = currentSegment!!.pos
                currentSegmentData = currentSegment!!.data
                currentSegmentLimit = currentSegment!!.limit
                if (currentSegment === head) {
                    currentSegment = null
                }
            }
        }

        // A non-negative value is a finished option; a negative one is minus the trie position of
        // the next node.
        if (possibleResult >= 0) return possibleResult
        triePos = -possibleResult
    }

    return if (selectTruncated) OPTION_EXHAUSTED else result
}
