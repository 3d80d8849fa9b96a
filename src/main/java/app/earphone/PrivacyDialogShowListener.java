/*
 * Relabels the negative button of a privacy dialog with the activity's reject-title string each
 * time the dialog is shown.
 */
package app.earphone;

import android.content.DialogInterface;
import android.widget.Button;

import com.meizu.earphone.BaseActivity;
import com.meizu.earphone.R;

import flyme.support.v7.app.AlertDialog;

public final class PrivacyDialogShowListener implements DialogInterface.OnShowListener {

    public final AlertDialog dialog;
    public final BaseActivity activity;

    public PrivacyDialogShowListener(AlertDialog dialog, BaseActivity activity) {
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        // -2 is DialogInterface.BUTTON_NEGATIVE, and the new label replaces whatever text the
        // dialog was built with.
        Button button = dialog.getButton(-2);
        button.setText(activity.getString(R.string.privacy_reject_btn_title));
    }

}
