/*
 * Cancel listener that does nothing; InstallDialog sets it on its non-cancelable progress dialog.
 */
package com.meizu.update.display;

import android.content.DialogInterface;

public final class NoopCancelListener implements DialogInterface.OnCancelListener {
    @Override // android.content.DialogInterface.OnCancelListener
    public final void onCancel(DialogInterface dialog) {
    }
}
