/*
 * A clickable span that first calls dismiss() on the element of the shared dialog reference, if
 * there is one, and then opens the "pp" policy under the privacy policy title. When
 * EarphoneCoroutines.checkEarphoneEnabled returns false, the policy SDK opens the policy directly.
 * Otherwise it fetches the online policy in the current language and passes a PolicyCallback with
 * code 2. The link is drawn in primary blue without underline.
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
import flyme.support.v7.app.i_2
import kotlin.jvm.internal.Ref

class PrivacyDialogSpan(private val dialog: Ref.ObjectRef<*>, private val context: Context) : ClickableSpan() {

    override fun onClick(widget: View) {
        (dialog.element as i_2?)?.dismiss()
        Log.i("TWS:PrivacyUtil", "privacy policy clicked.")
        // The dismiss runs before this check, so the reference is released on both branches.
        if (!EarphoneCoroutines.checkEarphoneEnabled(context)) {
            PolicySdk.openPolicyByMethod(
                context, true, context.resources.getString(
                    R.string.privacy_policy_title
                ), "pp"
            )
        } else {
            val policyCallback = PolicyCallback(2)
            PolicySdk.getOnlinePolicyMethod(
                context,
                PolicySdkToolsUtils.getLanguage(),
                "pp",
                context.resources.getString(
                    R.string.privacy_policy_title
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
