package androidx.fragment.app

import android.view.View
import com.meizu.earphone.R
import com.meizu.earphone.biz.configuration.activity.CfgAboutActivity
import com.meizu.update.UpdateInfo
import kotlin.jvm.internal.Ref

/**
 * App code merged under this name: shows an app-update check's answer on the about screen's
 * upgrade row (posted to the main thread). fromUser is true for a check the user started.
 */
class f_2(
    private val hasUpdate: Ref.BooleanRef,
    private val activity: CfgAboutActivity,
    private val info: UpdateInfo,
    private val fromUser: Boolean
) : Runnable {
    override fun run() {
        if (hasUpdate.element) {
            activity.versionText?.text = activity.getString(R.string.cfg_find_new_version, info.mVersionName)
            activity.updateRedPoint?.visibility = View.VISIBLE
        } else {
            activity.versionText?.text = activity.getString(R.string.cfg_current_is_the_newest)
            activity.updateRedPoint?.visibility = View.GONE
        }
    }
}
