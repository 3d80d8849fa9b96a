package app.buttonlike

import android.widget.LinearLayout
import android.widget.TextView

/**
 * Views of the cfg_item_single_button_like row; kind is the row type it was made for.
 */
class LinearItemBinding(val container: LinearLayout, val titleView: TextView, val kind: Int, val attached: Boolean)
