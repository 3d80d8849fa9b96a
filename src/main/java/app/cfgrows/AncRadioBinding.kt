package app.cfgrows

import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.meizu.earphone.widgets.CompoundLayout
import com.meizu.earphone.widgets.CompoundLayoutGroup

/**
 * Views of the cfg_item_large_radios_btn row: the three ANC choices in their group.
 */
class AncRadioBinding(
    val container: FrameLayout,
    val centerItem: CompoundLayout,
    val centerTitle: TextView,
    val radioGroup: CompoundLayoutGroup,
    val leftItem: CompoundLayout,
    val leftTitle: TextView,
    val rightItem: CompoundLayout,
    val rightTitle: TextView,
    val containerView: LinearLayout
)
