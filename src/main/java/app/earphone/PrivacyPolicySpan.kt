/*
 * A clickable span, bound to a BaseActivity, that opens the "pp" privacy policy under the privacy
 * policy title. When EarphoneCoroutines.checkEarphoneEnabled returns false, the policy SDK opens
 * it directly. Otherwise the online policy is requested in the current language with a
 * PolicyCallback carrying code 2. It dismisses nothing, unlike the dialog-bound privacy spans, and
 * it draws its text in primary blue without underline.
 */
package app.earphone

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.util.Log
import android.view.View
import app.earphone.store.EarphoneCoroutines
import com.meizu.earphone.BaseActivity
import com.meizu.earphone.R
import com.meizu.flyme.policy.sdk.PolicySdk
import com.meizu.flyme.policy.sdk.util.PolicySdkToolsUtils

class PrivacyPolicySpan(private val activity: BaseActivity) : ClickableSpan() {

    override fun onClick(widget: View) {
        Log.i("TWS:PrivacyUtil", "Go to privacy policy.")
        if (!EarphoneCoroutines.checkEarphoneEnabled(activity)) {
            PolicySdk.openPolicyByMethod(
                activity, true, activity.resources.getString(
                    R.string.privacy_policy_title
                ), "pp"
            )
        } else {
            val policyCallback = PolicyCallback(2)
            PolicySdk.getOnlinePolicyMethod(
                activity,
                PolicySdkToolsUtils.getLanguage(),
                "pp",
                activity.resources.getString(
                    R.string.privacy_policy_title
                ),
                true,
                policyCallback
            )
        }
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.color = activity.resources.getColor(R.color.fd_sys_color_primary_blue, activity.theme)
        ds.isUnderlineText = false
    }
}
