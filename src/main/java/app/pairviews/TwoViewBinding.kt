package app.pairviews

import android.view.View

/**
 * A row root with the two child views bind code reaches; kind is the row type it was made for.
 */
class TwoViewBinding(val root: View, val first: View, val second: View, val kind: Int)
