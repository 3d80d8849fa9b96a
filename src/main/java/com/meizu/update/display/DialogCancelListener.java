/*
 * Reports a cancelled dialog as choice code 4 to the ActionChoiceListener held by the owning
 * DialogContent.
 */
package com.meizu.update.display;

import android.content.DialogInterface;

import content.DialogContent;

public final class DialogCancelListener implements DialogInterface.OnCancelListener {
    public final int kind;
    public final DialogContent owner;

    public DialogCancelListener(DialogContent dialogContent, int i) {
        this.kind = i;
        this.owner = dialogContent;
    }

    @Override // android.content.DialogInterface.OnCancelListener
    public final void onCancel(DialogInterface dialogInterface) {
        // Both kinds behave the same. DownloadingDialog builds this with kind 1, which takes the
        // default branch.
        switch (this.kind) {
            case 0:
                ((ActionChoiceListener) this.owner.listener).onChoice(4);
                return;
            default:
                ((ActionChoiceListener) this.owner.listener).onChoice(4);
                return;
        }
    }
}
