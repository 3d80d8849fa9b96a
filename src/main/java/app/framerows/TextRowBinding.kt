package app.framerows

import android.widget.FrameLayout
import android.widget.TextView

/**
 * Views of the cfg_item_single_line_with_text row; kind is the row type it was made for.
 */
class TextRowBinding(val kind: Int, val root: FrameLayout, val titleView: TextView)
