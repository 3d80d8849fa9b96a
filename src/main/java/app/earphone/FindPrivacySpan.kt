/*
 * A clickable span that opens the policy keyed "findpp" under the localized find privacy policy
 * title. When EarphoneCoroutines.checkEarphoneEnabled returns false, the policy SDK opens the
 * policy directly. Otherwise it requests the online version in the current language and passes a
 * PolicyCallback with code 4. The link is drawn in primary blue without underline.
 */
package app.earphone

import android.content.Context
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.util.Log
import android.view.View
import app.earphone.store.EarphoneCoroutines
import com.meizu.earphone.R
import com.meizu.flyme.policy.sdk.PolicySdk
import com.meizu.flyme.policy.sdk.util.PolicySdkToolsUtils

class FindPrivacySpan(private val context: Context) : ClickableSpan() {

    override fun onClick(widget: View) {
        Log.i("TWS:PrivacyUtil", "Go to find privacy policy.")
        if (!EarphoneCoroutines.checkEarphoneEnabled(context)) {
            PolicySdk.openPolicyByMethod(
                context, true, context.resources.getString(
                    R.string.find_privacy_policy_title
                ), "findpp"
            )
        } else {
            // Code 4 appears only here; the privacy spans pass 2 and the service span passes 1.
            val policyCallback = PolicyCallback(4)
            PolicySdk.getOnlinePolicyMethod(
                context,
                PolicySdkToolsUtils.getLanguage(),
                "findpp",
                context.resources.getString(
                    R.string.find_privacy_policy_title
                ),
                true,
                policyCallback
            )
        }
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.color = context.resources.getColor(R.color.fd_sys_color_primary_blue, context.theme)
        ds.isUnderlineText = false
    }
}
