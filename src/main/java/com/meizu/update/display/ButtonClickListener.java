/*
 * Forwards dialog button clicks to a choice callback. The kind chosen at construction decides
 * which code is sent to the ActionChoiceListener stored in the target DialogContent's listener
 * field.
 */
package com.meizu.update.display;

import android.content.DialogInterface;

import content.DialogContent;

public final class ButtonClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;

    public ButtonClickListener(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Kinds 0 to 2 and 3 to 5 map to the same codes 1, 2 and 3. For example, the negative
        // button that DownloadingDialog builds with kind 4 reports 2.
        switch (this.kind) {
            case 0:
                ((ActionChoiceListener) ((DialogContent) this.target).listener).onChoice(1);
                return;
            case 1:
                ((ActionChoiceListener) ((DialogContent) this.target).listener).onChoice(2);
                return;
            case 2:
                ((ActionChoiceListener) ((DialogContent) this.target).listener).onChoice(3);
                return;
            case 3:
                ((ActionChoiceListener) ((DialogContent) this.target).listener).onChoice(1);
                return;
            case 4:
                ((ActionChoiceListener) ((DialogContent) this.target).listener).onChoice(2);
                return;
            case 5:
                ((ActionChoiceListener) ((DialogContent) this.target).listener).onChoice(3);
                return;
            // Any other kind expects target to be an androidx.activity.f_2, casts its b field to
            // InstallDialog and reports no choice.
            default:
                ((InstallDialog) ((androidx.activity.f_2) this.target).b).getClass();
                return;
        }
    }
}
