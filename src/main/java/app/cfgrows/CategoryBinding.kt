package app.cfgrows

import android.widget.LinearLayout
import android.widget.TextView

/**
 * Views of the cfg_item_category row.
 */
class CategoryBinding(val root: LinearLayout, val titleView: TextView)
