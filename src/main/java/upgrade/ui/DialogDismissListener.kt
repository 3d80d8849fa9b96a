package upgrade.ui

import android.content.DialogInterface
import com.meizu.earphone.biz.upgrade.activity.UpMainActivity

/**
 * On the upgrade screen's dialogs going away, lets them show again: kind 1 the upgrade-finished
 * dialog, any other kind the download-failed dialog.
 */
class DialogDismissListener(
    private val activity: UpMainActivity,
    private val kind: Int
) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        if (kind == 1) {
            activity.isPendingAction = false
        } else {
            activity.isDownloadDialogShown = false
        }
    }
}
