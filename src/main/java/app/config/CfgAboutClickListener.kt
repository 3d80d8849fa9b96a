/*
 * Handles taps on the rows of the about screen, where the branch fixed at construction picks one
 * action per listener instance. Branches 0 to 3 open a policy document through PolicySdk, each
 * with its own key, title string and PolicyCallback code. The document is requested online when
 * EarphoneCoroutines.checkEarphoneEnabled passes and is opened by method otherwise. Branch 4
 * starts an update check, 5 launches the feedback screen, 6 builds and shows the privacy
 * withdrawal dialog, and any other branch opens the recorder URL or an ARouter route. Nothing is
 * kept between taps.
 */
package app.config

import android.app.Dialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.util.Log
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.meizu.earphone.R
import com.meizu.earphone.biz.configuration.activity.CfgAboutActivity
import com.meizu.flyme.policy.sdk.PolicySdk
import com.meizu.flyme.policy.sdk.util.PolicySdkToolsUtils
import actions.TypedWrapper
import app.earphone.PolicyCallback
import app.earphone.PrivacyDialogSpan
import app.earphone.AccountCenterSpan
import app.earphone.UserPrivacySpan
import app.earphone.store.EarphoneCoroutines
import flyme.support.v7.app.AppCompatActivity
import kotlin.jvm.internal.Ref

class CfgAboutClickListener(
    private val activity: CfgAboutActivity,
    private val branch: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        // Every branch returns right after its work, so no branch runs into the next, and the
        // tapped view is never read.
        when (branch) {
            0 -> {
                Log.i("CfgAboutActivity", "onPersonInfoViewClick: ")
                var actAct = activity as AppCompatActivity
                // When the check passes, the policy is fetched with the current language and key
                // "picl", and the result goes to PolicyCallback(0). Otherwise the same key and
                // title are opened by method, with no callback.
                if (EarphoneCoroutines.checkEarphoneEnabled(actAct)) {
                    PolicySdk.getOnlinePolicyMethod(
                        actAct,
                        PolicySdkToolsUtils.getLanguage(),
                        "picl",
                        actAct.getResources().getString(R.string.cfg_about_person_info_collect_info),
                        true,
                        PolicyCallback(0)
                    )
                } else {
                    PolicySdk.openPolicyByMethod(
                        actAct,
                        true,
                        actAct.getResources().getString(R.string.cfg_about_person_info_collect_info),
                        "picl"
                    )
                }
                return
            }
            1 -> {
                Log.i("TWS:CfgAboutActivity", "onPrivacyPolicyClicked")
                var actAct = activity as AppCompatActivity
                if (EarphoneCoroutines.checkEarphoneEnabled(actAct)) {
                    // Callback codes do not follow branch order: this branch passes 2 while branch
                    // 2 passes 1, so keep each key, title and code together when moving branches.
                    PolicySdk.getOnlinePolicyMethod(
                        actAct,
                        PolicySdkToolsUtils.getLanguage(),
                        "pp",
                        actAct.getResources().getString(R.string.privacy_policy_title),
                        true,
                        PolicyCallback(2)
                    )
                } else {
                    PolicySdk.openPolicyByMethod(
                        actAct,
                        true,
                        actAct.getResources().getString(R.string.privacy_policy_title),
                        "pp"
                    )
                }
                return
            }
            2 -> {
                var actAct = activity as AppCompatActivity
                if (EarphoneCoroutines.checkEarphoneEnabled(actAct)) {
                    // Same pattern with key "up", the service policy title and callback code 1.
                    PolicySdk.getOnlinePolicyMethod(
                        actAct,
                        PolicySdkToolsUtils.getLanguage(),
                        "up",
                        actAct.getResources().getString(R.string.service_policy_title),
                        true,
                        PolicyCallback(1)
                    )
                } else {
                    PolicySdk.openPolicyByMethod(
                        actAct,
                        true,
                        actAct.getResources().getString(R.string.service_policy_title),
                        "up"
                    )
                }
                return
            }
            3 -> {
                var actAct = activity as AppCompatActivity
                if (EarphoneCoroutines.checkEarphoneEnabled(actAct)) {
                    // Same pattern with key "pcpi", the children policy title and callback code 3.
                    PolicySdk.getOnlinePolicyMethod(
                        actAct,
                        PolicySdkToolsUtils.getLanguage(),
                        "pcpi",
                        actAct.getResources().getString(R.string.cfg_about_children_policy),
                        true,
                        PolicyCallback(3)
                    )
                } else {
                    PolicySdk.openPolicyByMethod(
                        actAct,
                        true,
                        actAct.getResources().getString(R.string.cfg_about_children_policy),
                        "pcpi"
                    )
                }
                return
            }
            4 -> {
                Log.i("TWS:CfgAboutActivity", "onUserClickCheckUpdate")
                var actAct = activity as CfgAboutActivity
                // With no network the tap does nothing at all and shows no message.
                if (actAct.isNetworkAvailable()) {
                    // versionText is asserted non-null, so the activity must have set it before
                    // this row can be tapped. The label switches to the checking text before
                    // UpdateChecker starts.
                    val vText = actAct.versionText!!
                    vText.setText(actAct.getString(R.string.cfg_about_checking_update))
                    com.meizu.update.UpdateChecker.checkUpdate(actAct, CfgAboutUpdateListener(actAct, 1), 1L, true)
                }
                return
            }
            5 -> {
                // The feedback screen is found by action string alone. If no app handles it,
                // ActivityNotFoundException is logged and the tap ends there.
                val recordIntent = Intent("com.meizu.feedback.home.HomeActivity")
                var actAct = activity as CfgAboutActivity
                try {
                    actAct.startActivity(recordIntent)
                } catch (e: ActivityNotFoundException) {
                    Log.w("TWS:CfgAboutActivity", "Feedback not found.")
                }
                return
            }
            6 -> {
                var actAct = activity as Context
                val policyListener = TypedWrapper(15, actAct)
                try {
                    val keys = arrayOf("pp")
                    val titleStr = actAct.getString(R.string.withdraw_privacy_policy)
                    val descriptionBuilder = SpannableStringBuilder()
                    // dialogRef is handed to each span while still empty and is filled only after
                    // showWithdrawalDialogRecord returns. The spans can therefore see the dialog
                    // only when clicked, not when built.
                    val dialogRef = Ref.ObjectRef<Dialog>()
                    
                    // The description alternates four plain tips with three clickable links: tip1,
                    // privacy policy, tip2, account center, tip3, privacy policy again, tip4.
                    descriptionBuilder.append(SpannableString(actAct.getString(R.string.withdraw_policy_tip1)))
                    val privSpan = SpannableString(actAct.getString(R.string.privacy_policy))
                    // Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, and the span covers the whole
                    // link text from 0 to its length.
                    privSpan.setSpan(PrivacyDialogSpan(dialogRef, actAct), 0, privSpan.length, 33)
                    descriptionBuilder.append(privSpan)
                    
                    descriptionBuilder.append(SpannableString(actAct.getString(R.string.withdraw_policy_tip2)))
                    val centerSpan = SpannableString(actAct.getString(R.string.account_center))
                    centerSpan.setSpan(AccountCenterSpan(dialogRef, actAct), 0, centerSpan.length, 33)
                    descriptionBuilder.append(centerSpan)
                    
                    descriptionBuilder.append(SpannableString(actAct.getString(R.string.withdraw_policy_tip3)))
                    // The link text is the same as the first link, but UserPrivacySpan is attached
                    // in place of PrivacyDialogSpan.
                    val userPrivSpan = SpannableString(actAct.getString(R.string.privacy_policy))
                    userPrivSpan.setSpan(UserPrivacySpan(dialogRef, actAct), 0, userPrivSpan.length, 33)
                    descriptionBuilder.append(userPrivSpan)
                    
                    descriptionBuilder.append(SpannableString(actAct.getString(R.string.withdraw_policy_tip4)))
                    
                    // The description is trimmed before it is passed, and keys holds only "pp",
                    // the same key branch 1 opens.
                    val withdrawDialogObj = PolicySdk.showWithdrawalDialogRecord(
                        actAct,
                        titleStr,
                        descriptionBuilder.trim(),
                        actAct.getString(R.string.withdraw_cancel),
                        actAct.getString(R.string.withdraw_agree),
                        keys,
                        "",
                        policyListener
                    )
                    dialogRef.element = withdrawDialogObj
                    // A null result skips showing, and a dialog that is already showing is left
                    // alone.
                    if (withdrawDialogObj != null && !withdrawDialogObj.isShowing()) {
                        dialogRef.element.show()
                    }
                } catch (err: Exception) {
                    // Any exception while building or showing the dialog is printed and swallowed,
                    // so the tap ends quietly.
                    err.printStackTrace()
                }
                return
            }
            else -> {
                val urlStr = activity.getResources().getString(R.string.cfg_recorder_url)
                val urlIntent = Intent("android.intent.action.VIEW")
                urlIntent.setData(Uri.parse(urlStr))
                var actAct = activity as CfgAboutActivity
                // If no app resolves the VIEW intent for the URL, the ARouter path
                // /cfg/recorder_number is opened instead.
                if (urlIntent.resolveActivity(actAct.getPackageManager()) != null) {
                    actAct.startActivity(urlIntent)
                } else {
                    ARouter.getInstance().build("/cfg/recorder_number").navigation()
                }
                return
            }
        }
    }
}
