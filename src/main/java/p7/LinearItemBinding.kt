package p7

import android.view.View

/**
 * Holds the scan screen's radar: [b] its root, [c] the rotating mask.
 */
class LinearItemBinding(@JvmField val b: View, @JvmField val c: View, @JvmField val kind: Int, @JvmField val attached: Boolean)
