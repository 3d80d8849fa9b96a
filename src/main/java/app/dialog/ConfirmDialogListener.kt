package app.dialog

import android.content.DialogInterface
import android.util.Log


class ConfirmDialogListener(val action: Int) :
        DialogInterface.OnClickListener {

    private fun onDialogAction(dialog: DialogInterface, which: Int) {
        // Actions 1 and 20 to 22 do nothing, and any action not listed is ignored as well. The
        // settings screen's dialogs (once actions 4 to 17) handle their buttons themselves.
        when (action) {
            0 -> {
                dialog.dismiss()
            }
            1 -> {
            }
            2 -> {
                Log.d("TWS:BaseActivity", "showNetworkExceptionDialog. User click to custom.")
                dialog.dismiss()
        }
            3 -> {
                dialog.dismiss()
            }

            18 -> {
                dialog.dismiss()
            }

            19 -> {
                dialog.dismiss()
            }

            20 -> {
            }
            21 -> {
            }
            22 -> {
            }
        }
    }

    override
    fun onClick(dialog: DialogInterface, which: Int) {
        onDialogAction(dialog, which)
    }
}
