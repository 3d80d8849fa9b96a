package app.config

import android.content.DialogInterface
import android.util.Log
import com.meizu.earphone.biz.configuration.activity.CfgActivity

/**
 * Routes dialog button clicks to CfgActivity by branch. Branch numbers do not match the handler
 * suffixes, for example 0 goes to Lambda12 and 4 to Lambda4.
 */
class CfgDialogClickListener(
    private val activity: CfgActivity,
    private val branch: Int
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        when (branch) {
            0 -> {
                CfgActivity.onDialogClickedLambda12(activity, dialog, which)
                return
            }
            1 -> {
                CfgActivity.onDialogClickedLambda13(activity, dialog, which)
                return
            }
            2 -> {
                CfgActivity.onDialogClickedLambda14(activity, dialog, which)
                return
            }
            3 -> {
                CfgActivity.onDialogClickedLambda15(activity, dialog, which)
                return
            }
            4 -> {
                CfgActivity.onDialogClickedLambda4(activity, dialog, which)
                return
            }
            5 -> {
                CfgActivity.onDialogClickedLambda5(activity, dialog, which)
                return
            }
            6 -> {
                CfgActivity.onDialogClickedLambda7(activity, dialog, which)
                return
            }
            7 -> {
                CfgActivity.onDialogClickedLambda8(activity, dialog, which)
                return
            }
            8 -> {
                CfgActivity.onDialogClickedLambda9(activity, dialog, which)
                return
            }
            9 -> {
                // Branch 9 is the login button from CfgLoginHelper.ensureLoggedIn. The dialog is
                // dismissed explicitly after login starts.
                Log.d("TWS:CfgActivity", "showLoginConfirmDialog. User click login button")
                var actAct = activity as CfgActivity
                actAct.handleLoginBtnClick()
                dialog.dismiss()
                return
            }
            else -> {
                // Branch 10, the cancel button of that login dialog, lands here, as does any
                // unlisted branch. It only refreshes the binding status.
                val act = activity as CfgActivity
                act.viewModel.refreshFindEarsBindingStatus()
                return
            }
        }
    }
}
