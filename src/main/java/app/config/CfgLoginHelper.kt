/*
 * Guards the find-earphones feature in CfgActivity: privacy consent first, then account login.
 * checkPrivacyPolicy reads the consent state synchronously. Without consent it shows a custom
 * policy dialog with a clickable link; with consent it goes on to ensureLoggedIn. ensureLoggedIn
 * shows a login prompt, wired to CfgDialogClickListener branches 9 and 10, when no account context
 * is found, and otherwise calls handleLoginBtnClick at once. runPolicyTask launches its work in
 * the activity's lifecycleScope, so that work is cancelled when the activity is destroyed.
 */
package app.config

import android.content.Context
import android.text.SpannableString
import androidx.lifecycle.lifecycleScope
import app.earphone.FindPrivacySpan
import app.stats.AnimatedHolder
import app.utils.AppUtils
import com.meizu.earphone.R
import com.meizu.earphone.biz.configuration.activity.CfgActivity
import com.meizu.flyme.policy.sdk.PolicyCategoryLambda
import com.meizu.flyme.policy.sdk.PolicySdk
import com.meizu.flyme.policy.sdk.PolicyStateSuspendLambda
import flyme.support.v7.app.h_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

class CfgLoginHelper(val activity: CfgActivity) {

    companion object {
        fun runPolicyTask(helper: CfgLoginHelper, kind: Int) {
            val worker = helper.activity.lifecycleScope
            // After 200 ms the list row at index kind is redrawn.
            worker.launch {
                PolicyCategoryLambda(1, helper.activity, kind)
            }
        }
    }

    fun checkPrivacyPolicy() {
        val ctx = activity as Context
        // runBlocking holds the calling thread until PolicyStateSuspendLambda with code 3 returns.
        // The result is cast to Boolean, so any other type throws ClassCastException.
        val privacyConfirmed = runBlocking { with(PolicyStateSuspendLambda(ctx, 3)) { invoke() } }
        if (!(privacyConfirmed as Boolean)) {
            var listener = AnimatedHolder(ctx, this, false)
            val titleStr = ctx.getString(R.string.find_privacy_policy_title)
            val linkText = ctx.getString(R.string.find_privacy_policy)
            val descText = ctx.getString(R.string.find_privacy_dialog_tips)
            val spanable = SpannableString(descText)
            // The tip string must contain the link text in every locale; otherwise linkStart is -1
            // and setSpan rejects the range. Example: link at index 12, 8 chars long, spans 12 to
            // 20.
            val linkStart = descText.indexOf(linkText)
            val linkEnd = linkText.length + linkStart
            // Flag 18 is Spanned.SPAN_INCLUSIVE_INCLUSIVE.
            spanable.setSpan(FindPrivacySpan(ctx), linkStart, linkEnd, 18)
            
            // Both key arrays are empty, and AnimatedHolder, built with this helper and false,
            // receives the dialog's events.
            val customDialogObj = PolicySdk.showCustomPolicyDialog(
                ctx,
                false,
                arrayOf(),
                arrayOf(),
                titleStr,
                "",
                spanable,
                listener
            )
            customDialogObj?.let {
                if (!it.isShowing()) {
                    it.show()
                }
            }
        } else {
            ensureLoggedIn()
        }
    }

    fun ensureLoggedIn() {
        val flymeDriver = AppUtils.mzAuthenticator
        val flymeContext = flymeDriver.context as Context?
        
        if (flymeContext == null || com.bumptech.glide.e.f(flymeContext) == null) {
            // A missing account context, or a null from the check, leads to the login prompt
            // instead of continuing.
            val dialogBuild = h_2(activity)
            val builderParams = dialogBuild.a
            val ctxRef = builderParams.a
            
            builderParams.d = ctxRef.getString(R.string.cfg_findapp_need_login_dialog_title)
            // The login button uses branch 9, which calls handleLoginBtnClick. Cancel uses branch
            // 10, which only refreshes the binding status.
            dialogBuild.d(ctxRef.getString(R.string.cfg_to_login_button), CfgDialogClickListener(activity, 9))
            dialogBuild.c(ctxRef.getString(R.string.cfg_dialog_cancel), CfgDialogClickListener(activity, 10))
            
            val logindlg = dialogBuild.a()
            logindlg.show()
        } else {
            activity.handleLoginBtnClick()
        }
    }
}
