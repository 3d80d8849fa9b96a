/*
 * Offers to install a downloaded update and starts the install through MzUpdateComponentService.
 * The constructor requires a non-empty install path. With an InstallListener it also prepares a
 * main-looper handler and a progress dialog that cannot be cancelled. startInstall shows that
 * progress dialog unless quiet, and wraps responseCallback, an InstallDisplayManager$1, so the
 * install result comes back to it. Its DismissRunnable later closes the progress dialog and, for
 * code 3, opens the installer.
 */
package com.meizu.update.display;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.meizu.earphone.R;
import com.meizu.update.UpdateInfo;
import com.meizu.update.iresponse.IMzUpdateResponse;
import com.meizu.update.iresponse.MzUpdateResponse;
import com.meizu.update.service.MzUpdateComponentService;

import app.callbacks.CallbackDispatcher;

import content.DialogContent;

import utils.Logger;

import listener.InstallListener;

import app.stats.StatsHelper;

public final class InstallDialog extends BaseUpdateDisplay {
    public Handler handler;
    public final InstallListener listener;
    public final String installPath;
    public ProgressDialog progressDialog;
    /**
     * Created during field initialization, before the constructor body runs. It is passed to the
     * service only when a listener exists.
     */
    public final IMzUpdateResponse responseCallback =
            new InstallDisplayManager$1(this);

    public InstallDialog(
            Context context, InstallListener installListener, UpdateInfo updateInfo, String str) {
        super(context, updateInfo);
        // A null or empty path throws IllegalArgumentException before the listener or path is
        // stored.
        if (!TextUtils.isEmpty(str)) {
            this.listener = installListener;
            this.installPath = str;
            // Without a listener, handler and progressDialog stay null, so startInstall shows
            // nothing and sends no response object.
            if (installListener != null) {
                this.handler = new Handler(context.getMainLooper());
                ProgressDialog v = Logger.createProgressDialog(context);
                this.progressDialog = v;
                v.setMessage(context.getString(R.string.mzuc_installing));
                this.progressDialog.setCancelable(false);
                // Together with setCancelable(false), the user cannot close the progress dialog;
                // it is closed only by DismissRunnable.
                this.progressDialog.setOnCancelListener(new NoopCancelListener());
                return;
            }
            return;
        }
        throw new IllegalArgumentException("params cant be null!");
    }

    @Override
    public final DialogContent buildDialogInfo() {
        Context context = this.context;
        String j = Logger.getAppName(context);
        // isEmpty(null) is always true, so the title always combines the app name and version
        // name.
        String title = TextUtils.isEmpty(null) ? String.format(context.getString(R.string.mzuc_download_finish_s), j, this.info.mVersionName) : null;
        TextUtils.isEmpty(null);
        String string = context.getString(R.string.mzuc_install_immediately);
        String string2 = context.getString(R.string.mzuc_install_later);
        // Each build reports stat event 11.
        StatsHelper.getInstance(context).reportUpdate(11, this.info.mVersionName, null);
        return new DialogContent(
                title,
                null,
                null,
                string,
                string2,
                null,
                new CallbackDispatcher(6, this));
    }

    @Override
    public final boolean usesDefaultHandling() {
        return false;
    }

    public final void startInstall() {
        if (!this.quiet) {
            // Errors while showing are ignored so the install request below is still sent.
            try {
                Dialog dialog = this.progressDialog;
                if (dialog != null) {
                    dialog.show();
                }
            } catch (Exception e) {
            }
        }
        MzUpdateResponse mzUpdateResponse = this.listener != null
                ? new MzUpdateResponse((IMzUpdateResponse.Stub) this.responseCallback)
                : null;
        String installPath = this.installPath;
        Context context = this.context;
        MzUpdateComponentService.start(context, MzUpdateComponentService.createInstallIntent(context, this.info, installPath, mzUpdateResponse, false));
    }
}
