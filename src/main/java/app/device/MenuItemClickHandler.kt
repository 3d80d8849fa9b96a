package app.device

import android.view.MenuItem

import com.alibaba.android.arouter.launcher.ARouter
import com.meizu.earphone.biz.configuration.activity.CfgActivity

/**
 * Kind 0 opens the about page and always consumes the click. The other kinds return whatever
 * CfgActivity decides.
 */
class MenuItemClickHandler(val kind: Int) : MenuItem.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean =
        when (kind) {
            0 -> {
                ARouter.getInstance().build("/about/main").navigation()
                true
            }

            1 -> CfgActivity.onDeviceMenuItemClick(item)
            else -> CfgActivity.onSettingMenuItemClick(item)
        }
}
