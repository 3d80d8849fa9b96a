package app.stats

import android.content.Context
import android.content.DialogInterface
import android.util.Log
import androidx.lifecycle.lifecycleScope
import app.config.CfgLoginHelper
import app.earphone.store.DataStoreWriteLambda
import com.meizu.flyme.policy.sdk.dialog.PolicyPermissionDialogBuilder
import kotlinx.coroutines.launch
import java.util.zip.ZipEntry
import java.util.zip.ZipFile

/**
 * A small holder the app uses in several places: a library entry found in the APK (zipFile,
 * entry), the views of the connect-failed screen (button, guideTypeText), a pair (first, second),
 * and the answer to the find-earphones privacy dialog (made with a context and the settings
 * screen's login helper).
 */
class AnimatedHolder() : PolicyPermissionDialogBuilder.OnPermissionClickListener {

    var zipFile: ZipFile? = null
    var entry: ZipEntry? = null

    var button: Any? = null
    var guideTypeText: Any? = null

    @JvmField
    var first: Any? = null
    @JvmField
    var second: Any? = null

    private var context: Context? = null
    private var loginHelper: CfgLoginHelper? = null
    private var withdraw = false

    constructor(context: Context, loginHelper: CfgLoginHelper, withdraw: Boolean) : this() {
        this.context = context
        this.loginHelper = loginHelper
        this.withdraw = withdraw
    }

    /**
     * Agreeing to the find-earphones privacy notice stores the answer and goes on to the sign-in
     * check; refusing puts the find-earphones switch back to the server's state.
     */
    override fun onPermissionClick(dialog: DialogInterface?, alwaysDeny: Boolean, allow: Boolean) {
        val helper = loginHelper ?: return
        val ctx = context ?: return
        Log.i("TWS:CfgActivity", "find privacy policy. allow:$allow, alwaysDeny:$alwaysDeny, withdraw:$withdraw")
        if (allow) {
            helper.activity.lifecycleScope.launch {
                DataStoreWriteLambda(ctx, true, 1).invoke(this)
                helper.ensureLoggedIn()
            }
        } else {
            helper.activity.viewModel.refreshFindEarsBindingStatus()
        }
    }
}
