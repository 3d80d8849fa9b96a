package databinding

import com.meizu.common.scrollview.MzNestedScrollView
import com.meizu.earphone.widgets.EqualizerView

/**
 * The views of the equalizer screen (layout cfg_eq_activity).
 */
class CfgEqActivityBinding(
    val root: MzNestedScrollView,
    val equalizerView: EqualizerView
)
