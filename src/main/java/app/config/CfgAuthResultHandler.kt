/*
 * Acts on a (Boolean, String?, String?) result for CfgActivity and decides what happens to the
 * find-earphones binding. A failure refreshes the binding status and shows an alert. A success
 * with factor authentication support starts a strict verification screen, passing s2 as its token.
 * A success without that support cancels the binding status directly. s1 and the branch value are
 * never read, so every instance takes the same path.
 */
package app.config

import android.content.Intent
import android.util.Log
import app.utils.AppUtils
import com.meizu.earphone.biz.configuration.activity.CfgActivity

class CfgAuthResultHandler(
    private val activity: CfgActivity,
    private val branch: Int
) : Function3<Boolean, String?, String?, Any?> {

    /**
     * isActNeeded false or a null or empty s2 counts as failure: the status is refreshed and the
     * failed alert shown.
     */
    override fun invoke(isActNeeded: Boolean, s1: String?, s2: String?): Any? {
        when (branch) {
            else -> {
                if (!isActNeeded || s2 == null || s2.isEmpty()) {
                    val bindAct = activity as CfgActivity
                    bindAct.viewModel.refreshFindEarsBindingStatus()
                    bindAct.showCancelBindFailedAlert()
                } else if (AppUtils.mzAuthenticator.isFactorAuthSupported()) {
                    // The log masks the access token and prints only the authenticator.
                    Log.i("AccountManager", "getStrictValidateModeIntent: accessToken:***, " + AppUtils.mzAuthenticator)
                    var nfyIntent: Intent? = null
                    if (AppUtils.mzAuthenticator.isFactorAuthSupported()) {
                        val settingsIntent = Intent().apply {
                            setAction("com.meizu.account.factor.authentication")
                            setPackage("com.meizu.account")
                            putExtra("factor_token", s2)
                            putExtra("packageName", "com.meizu.earphone")
                            putExtra("serviceName", "earphone")
                            putExtra("factor_mode", "STRICT")
                        }
                        nfyIntent = settingsIntent
                    }
                    // The result comes back under request code 10090. The intent carries s2 as
                    // factor_token and sets factor_mode to STRICT.
                    activity.startActivityForResult(nfyIntent!!, 10090)
                } else {
                    val authAct = activity as CfgActivity
                    authAct.viewModel.cancelFindEarsBindingStatus()
                }
                // Every path returns Unit, so callers get no value from this function.
                return Unit
            }
        }
    }
}
