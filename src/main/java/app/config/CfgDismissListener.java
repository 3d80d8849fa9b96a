/*
 * Routes a dialog's dismissal to one of eight static CfgActivity handlers, so one listener class
 * can serve several dialogs. The index fixed at construction picks the handler, and the dismissed
 * dialog is passed through together with the activity.
 */
package app.config;

import android.content.DialogInterface;

import com.meizu.earphone.biz.configuration.activity.CfgActivity;

public final class CfgDismissListener implements DialogInterface.OnDismissListener {
    public final int index;
    public final CfgActivity activity;

    public CfgDismissListener(CfgActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        int index = this.index;
        CfgActivity activity = this.activity;
        // Indexes 0 to 6 map one-to-one to their handlers. Any other value, including 7 and
        // negatives, falls to onWarningDialogDismiss.
        switch (index) {
            case 0:
                CfgActivity.onTipsDialogDismiss(activity, dialog);
                break;
            case 1:
                CfgActivity.onConfirmDialogDismiss(activity, dialog);
                break;
            case 2:
                CfgActivity.onBindDialogDismiss(activity, dialog);
                break;
            case 3:
                CfgActivity.onUnbindDialogDismiss(activity, dialog);
                break;
            case 4:
                CfgActivity.onUpgradeDialogDismiss(activity, dialog);
                break;
            case 5:
                CfgActivity.onPermissionDialogDismiss(activity, dialog);
                break;
            case 6:
                CfgActivity.onLoadingDialogDismiss(activity, dialog);
                break;
            default:
                CfgActivity.onWarningDialogDismiss(activity, dialog);
                break;
        }
    }
}
