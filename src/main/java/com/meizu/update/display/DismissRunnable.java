/*
 * Runs with an install result code. It closes the InstallDialog's progress dialog, and for code 3
 * it launches the intent built from the install path and posts a follow-up task to the dialog's
 * handler one second later.
 */
package com.meizu.update.display;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import com.meizu.update.UpdateInfo;

public final class DismissRunnable implements Runnable {
    public final InstallDisplayManager$1 manager;
    public final int action;

    public DismissRunnable(InstallDisplayManager$1 installDisplayManager$1, int i) {
        this.manager = installDisplayManager$1;
        this.action = i;
    }

    @Override // java.lang.Runnable
    public final void run() {
        InstallDialog installDialog = this.manager.installDialog;
        UpdateInfo updateInfo = installDialog.info;
        Dialog dialog = installDialog.progressDialog;
        if (dialog != null) {
            // Any exception from isShowing or dismiss is ignored, so the result handling below
            // still runs.
            try {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            } catch (Exception e) {
            }
        }
        int i = this.action;
        // Only 3 passes this test, so 1, 2 and every other value stop after the progress dialog is
        // closed.
        if (i != 1 && i != 2 && i == 3) {
            Context context = installDialog.context;
            Intent k = com.bumptech.glide.e.k(context, installDialog.installPath);
            // Starting an activity from a non-Activity context needs the new-task flag, or Android
            // refuses the start.
            if (!(context instanceof Activity)) {
                // Intent.FLAG_ACTIVITY_NEW_TASK
                k.addFlags(268435456);
            }
            context.startActivity(k);
            installDialog.handler.postDelayed(
                    new androidx.activity.f_2(19, installDialog), 1000L);
        }
    }
}
