package ui

import android.view.View
import com.meizu.earphone.biz.upgrade.activity.UpMainActivity

/**
 * The upgrade screen's buttons: kind 0 download, 1 install, any other kind cancel.
 */
class UpgradeClickListener(
    private val activity: UpMainActivity,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> activity.startDownload()
            1 -> activity.startInstall()
            else -> activity.onBackBtnClick()
        }
    }
}
