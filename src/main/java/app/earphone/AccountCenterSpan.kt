/*
 * A clickable text span that calls dismiss() on the element of the shared dialog reference when it
 * is not null, then starts the account center through an implicit intent action. Its link text is
 * drawn in the theme's primary blue with no underline.
 */
package app.earphone

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.util.Log
import android.view.View
import com.meizu.earphone.R
import flyme.support.v7.app.i_2
import kotlin.jvm.internal.Ref

class AccountCenterSpan(val dialog: Ref.ObjectRef<*>, val context: Context) :
    ClickableSpan() {

    override fun onClick(widget: View) {
        (dialog.element as i_2?)?.dismiss()
        val intent = Intent("com.meizu.account.ACCOUNTCENTER")
        // If no activity handles the action, only a warning is logged; the click log below is
        // written either way.
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Log.w("TWS:PrivacyUtil", "account not found.")
        }
        Log.i("TWS:PrivacyUtil", "account center clicked.")
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.color = context.resources.getColor(R.color.fd_sys_color_primary_blue, context.theme)
        ds.isUnderlineText = false
    }
}
