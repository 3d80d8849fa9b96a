package ui

import android.content.DialogInterface
import com.meizu.earphone.biz.upgrade.activity.UpMainActivity

/**
 * On the upgrade screen's dialogs going away, lets them show again: kind 0 the upgrade-failed
 * dialog, any other kind the not-all-in-box warning.
 */
class DialogCancelListener(
    private val activity: UpMainActivity,
    private val kind: Int
) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        if (kind == 0) {
            activity.upgradeFailedDialogShown = false
        } else {
            activity.notAllInBoxDialogShown = false
        }
    }
}
