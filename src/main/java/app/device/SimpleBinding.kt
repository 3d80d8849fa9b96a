package app.device

import android.view.View

/**
 * Holds one view of a screen, such as the device list's empty hint.
 */
class SimpleBinding(@JvmField val view: View)
