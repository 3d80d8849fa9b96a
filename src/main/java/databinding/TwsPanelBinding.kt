package databinding

import android.widget.CheckedTextView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.meizu.common.scrollview.MzNestedScrollView
import com.meizu.earphone.widgets.CompoundLayout
import com.meizu.earphone.widgets.CompoundLayoutGroup
import com.meizu.earphone.widgets.VolumeSeekBar

/**
 * Views of the tile plug-in's panel (layout dc_layout_tws_device_plugin), in the order
 * TWSDevicePlugin.initUi looks them up.
 */
class TwsPanelBinding(
    val root: MzNestedScrollView,
    val boxChargeTv: TextView,
    val btConnectionStatusIv: CheckedTextView,
    val cfgRadioCenterItem: CompoundLayout,
    val cfgRadioCenterItemTitle: CheckedTextView,
    val cfgRadioCenterItemTitleDisable: CheckedTextView,
    val cfgRadioGroup: CompoundLayoutGroup,
    val cfgRadioGroupDisable: CompoundLayoutGroup,
    val cfgRadioLeftItem: CompoundLayout,
    val cfgRadioRightItem: CompoundLayout,
    val deviceNameTv: TextView,
    val ivCenter: ImageView,
    val ivCenterDisable: ImageView,
    val ivLeft: ImageView,
    val ivLeftDisable: ImageView,
    val ivPluginEarphoneBox: ImageView,
    val ivRight: ImageView,
    val ivRightDisable: ImageView,
    val leftChargeTv: TextView,
    val llMid: LinearLayout,
    val llMidDisable: LinearLayout,
    val rightChargeTv: TextView,
    val progressBar: VolumeSeekBar,
    val seekbarDisable: VolumeSeekBar,
    val useTv: TextView
)
