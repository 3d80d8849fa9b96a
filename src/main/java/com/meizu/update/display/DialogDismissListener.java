/*
 * On dismissal, first tells the owning display that its dialog is gone, then releases it.
 */
package com.meizu.update.display;

import android.content.DialogInterface;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final int kind;
    public final BaseUpdateDisplay owner;

    public DialogDismissListener(BaseUpdateDisplay baseUpdateDisplay, int i) {
        this.kind = i;
        this.owner = baseUpdateDisplay;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        switch (this.kind) {
            case 0:
                BaseUpdateDisplay baseUpdateDisplay = this.owner;
                baseUpdateDisplay.onDialogDismissed();
                baseUpdateDisplay.release();
                return;
            // Kind 1 requires the owner to be a DownloadingDialog, so its release override also
            // takes it out of AppUtils.displayStack. An owner of another type would throw
            // ClassCastException here.
            default:
                DownloadingDialog downloadingDialog = (DownloadingDialog) this.owner;
                downloadingDialog.onDialogDismissed();
                downloadingDialog.release();
                return;
        }
    }
}
