package databinding

import android.widget.ImageView
import android.widget.LinearLayout
import com.meizu.common.scrollview.MzNestedScrollView
import com.meizu.common.widget.Switch

/**
 * The views of the high-quality audio screen (layout cfg_activity_high_quality).
 */
class CfgActivityHighQualityBinding(
    val root: MzNestedScrollView,
    val aac: LinearLayout,
    val aacIndicator: ImageView,
    val container: LinearLayout,
    val hiResSwitch: Switch,
    val lhdc: LinearLayout,
    val lhdcIndicator: ImageView,
    val lhdcMode: LinearLayout
)
