package app.config

import android.content.DialogInterface
import android.util.Log
import com.meizu.earphone.biz.configuration.activity.CfgActivity

/**
 * Routes the login dialog's button clicks to CfgActivity by branch.
 */
class CfgDialogClickListener(
    private val activity: CfgActivity,
    private val branch: Int
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        when (branch) {
            // Only the login dialog of CfgLoginHelper uses this listener (branches 9 and 10); the
            // other dialogs of the settings screen handle their buttons themselves.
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
