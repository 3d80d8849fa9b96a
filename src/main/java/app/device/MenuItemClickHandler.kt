package app.device

import android.view.MenuItem

import com.alibaba.android.arouter.launcher.ARouter

/**
 * Kind 0 opens the about page and always consumes the click.
 */
class MenuItemClickHandler(val kind: Int) : MenuItem.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean =
        when (kind) {
            0 -> {
                ARouter.getInstance().build("/about/main").navigation()
                true
            }

            // The other kinds were the settings screen's menu items of another version; that screen
            // sets its Add and List listeners itself.
            else -> false
        }
}
