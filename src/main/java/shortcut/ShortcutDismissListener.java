/*
 * Resets the activity's dialogShowing flag to false when a shortcut dialog is dismissed, whether
 * it was closed after an item tap or in some other way.
 */
package shortcut;

import android.content.DialogInterface;

import com.meizu.earphone.biz.shortcut.ShortcutActivity;

public final class ShortcutDismissListener implements DialogInterface.OnDismissListener {
    public final int which;
    public final ShortcutActivity activity;

    public ShortcutDismissListener(ShortcutActivity shortcutActivity, int i) {
        this.which = i;
        this.activity = shortcutActivity;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        // Each case makes the same assignment, so which can be 0, 1, 2 or any other value and the
        // activity still ends with dialogShowing false.
        switch (this.which) {
            case 0:
                this.activity.dialogShowing = false;
                return;
            case 1:
                this.activity.dialogShowing = false;
                return;
            case 2:
                this.activity.dialogShowing = false;
                return;
            default:
                this.activity.dialogShowing = false;
                return;
        }
    }
}
