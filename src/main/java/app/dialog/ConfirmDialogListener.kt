package app.dialog

import android.content.DialogInterface
import android.util.Log

import com.meizu.earphone.biz.configuration.activity.CfgActivity

class ConfirmDialogListener(val action: Int) :
        DialogInterface.OnClickListener {

    private fun onDialogAction(dialog: DialogInterface, which: Int) {
        // Actions 1 and 20 to 22 do nothing, and any action not listed is ignored as well.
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

            // Actions 4 to 17 pass the dialog and the pressed button to CfgActivity's matching
            // static handler. Nothing is dismissed here for these actions.
            4 -> CfgActivity.onDialogAction4(dialog, which)
            5 -> CfgActivity.onDialogAction5(dialog, which)
            6 -> CfgActivity.onDialogAction6(dialog, which)
            7 -> CfgActivity.onDialogAction7(dialog, which)
            8 -> CfgActivity.onDialogAction8(dialog, which)
            9 -> CfgActivity.onDialogAction9(dialog, which)
            10 -> CfgActivity.onDialogAction10(dialog, which)
            11 -> CfgActivity.onDialogAction11(dialog, which)
            12 -> CfgActivity.onDialogAction12(dialog, which)
            13 -> CfgActivity.onDialogAction13(dialog, which)
            14 -> CfgActivity.onDialogAction14(dialog, which)
            15 -> CfgActivity.onDialogAction15(dialog, which)
            16 -> CfgActivity.onDialogAction16(dialog, which)
            17 -> CfgActivity.onDialogAction17(dialog, which)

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
