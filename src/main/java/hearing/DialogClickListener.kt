package hearing

import android.content.DialogInterface
import com.meizu.earphone.biz.customization.soundeffect.fragment.HearingCalibrationFragment

/**
 * Buttons of the hearing test's dialogs, chosen by kind; kind 1 (earbuds connected again) closes
 * the dialog, and its dismiss listener does the rest.
 */
class DialogClickListener(val fragment: HearingCalibrationFragment, val kind: Int) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }
}
