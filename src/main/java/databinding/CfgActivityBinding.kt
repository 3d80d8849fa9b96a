package databinding

import android.widget.LinearLayout
import com.meizu.earphone.biz.configuration.view.CustomRecycleView

/**
 * Views of cfg_activity_main.
 */
class CfgActivityBinding(val root: LinearLayout, val cfgDeviceSettingList: CustomRecycleView)
