package app.switcharrow

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.meizu.common.widget.Switch

/**
 * Views of the cfg_item_single_line_switch_arrow row.
 */
class SwitchArrowBinding(
    val root: FrameLayout,
    val switchView: Switch,
    val titleContainer: LinearLayout,
    val titleView: TextView,
    val containerView: LinearLayout,
    val divider: View
)
