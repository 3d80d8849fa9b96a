/*
 * Handles dialog cancellation in one of two modes chosen by kind. Kind 0 only casts an f_2
 * target's field to InstallDialog. Any other kind treats the target as a ProgressUpdateDisplay,
 * flags it dismissed, reports stat event 9 with the update's version name, and starts
 * MzUpdateComponentService with action 9.
 */
package com.meizu.update.display;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.meizu.update.service.MzUpdateComponentService;

import app.stats.StatsHelper;

public final class CancelListener
        implements DialogInterface.OnCancelListener {
    public final int kind;
    public final Object target;

    public CancelListener(final int i, final Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override // android.content.DialogInterface.OnCancelListener
    public final void onCancel(final DialogInterface dialogInterface) {
        switch (this.kind) {
            case 0:
                ((InstallDialog) ((androidx.activity.f_2) this.target).b).getClass();
                break;
            default:
                final ProgressUpdateDisplay downloader = (ProgressUpdateDisplay) this.target;
                // The flag is set on the shared display before the report and the service request
                // go out.
                downloader.dismissed = true;
                final Context context = downloader.context;
                StatsHelper.getInstance(context).reportUpdate(9, downloader.info.mVersionName, null);
                final Intent intent = new Intent(context, MzUpdateComponentService.class);
                intent.putExtra("action", 9);
                MzUpdateComponentService.start(context, intent);
                break;
        }
    }
}
