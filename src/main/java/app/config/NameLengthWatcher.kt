/*
 * Checks a name typed into a dialog, measuring its length in bytes of the activity's charset, not
 * in characters. Over maxBytes, it shows a red error and disables the dialog button fetched with
 * id -1. Otherwise it clears the error and enables that button only for non-empty text. Only
 * afterTextChanged does any work.
 */
package app.config

import android.text.Editable
import android.text.TextWatcher
import com.meizu.earphone.R
import com.meizu.earphone.biz.configuration.activity.CfgActivity
import com.meizu.textinputlayout.TextInputLayout
import flyme.support.v7.app.i_2

class NameLengthWatcher(
    private val dialog: i_2,
    private val activity: CfgActivity,
    private val inputLayout: TextInputLayout
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        // Override functionality not required
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Override functionality not required
    }

    override fun afterTextChanged(editable: Editable?) {
        var actionBtn = dialog.getButton(-1)
        val payload = editable.toString()
        val encoding = activity.charsetName
        // The byte count depends on charsetName. With UTF-8 and a limit of 20, six three-byte
        // characters (18 bytes) pass, but seven (21 bytes) are rejected.
        val bytes = payload.toByteArray(encoding)
        val length = bytes.size
        
        if (length > activity.maxBytes) {
            inputLayout.setError(activity.getString(R.string.cfg_edit_name_limit_tips))
            val textView = inputLayout.getErrorView()
            // -65536 is 0xFFFF0000, opaque red.
            textView.setTextColor(-65536)
            actionBtn.setEnabled(false)
        } else {
            inputLayout.setErrorEnabled(false)
            var active = false
            if (length != 0) {
                active = true
            }
            actionBtn.setEnabled(active)
        }
    }
}
