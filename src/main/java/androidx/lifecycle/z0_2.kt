package androidx.lifecycle

/**
 * App view holder merged under this name: five views of one row or panel, b being the root, and
 * a the kind it was made for. (Written by H3 for the settings list rows.)
 */
open class z0_2(
    @JvmField var b: Any?,
    @JvmField var c: Any?,
    @JvmField var d: Any?,
    @JvmField var e: Any?,
    @JvmField var f: Any?,
    @JvmField var a: Any?
)
