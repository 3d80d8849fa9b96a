package hearing

import android.content.DialogInterface
import com.meizu.earphone.biz.customization.soundeffect.fragment.HearingCalibrationFragment

/**
 * Dismissal of the hearing test's dialogs, chosen by kind; kind 2 (earbuds connected again) lets
 * the next interrupt dialog show.
 */
class DialogListener(val fragment: HearingCalibrationFragment, val kind: Int) :
    DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface) {
        fragment.interruptDialogShown = false
    }
}
