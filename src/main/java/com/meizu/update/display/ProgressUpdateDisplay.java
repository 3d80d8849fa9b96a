/*
 * Offers an update in a dialog and, when an install callback is given, tracks the download with a
 * progress dialog. buildDialogInfo assembles the title, description, size and button texts,
 * reports a stats event and returns them as DialogContent. responseCallback wraps this display in
 * an UpdateDisplayManager$1. DismissAndInstallRunnable reads the progress dialog, dismissed flag,
 * callback and install mode through such a wrapper.
 */
package com.meizu.update.display;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.meizu.earphone.R;
import com.meizu.update.UpdateInfo;
import com.meizu.update.iresponse.IMzUpdateResponse;

import content.DialogContent;
import listener.InstallListener;
import app.stats.MultiWrapper;
import app.stats.StatsHelper;
import utils.Logger;

public final class ProgressUpdateDisplay extends BaseUpdateDisplay {

    public final InstallListener callback;
    public ProgressDialog progressDialog;
    public Handler handler;
    public boolean dismissed;
    /** Set when the download runs in the background service instead of under the dialog. */
    public boolean backgroundDownload;

    public ProgressUpdateDisplay(final Context context,
                                 InstallListener callback,
                                 final UpdateInfo info) {
        super(context, info);
        this.mCancelable = false;
        this.callback = callback;

        // Without a callback no progress dialog or handler is created, so code reading
        // progressDialog must check for null, as DismissAndInstallRunnable does.
        if (callback != null) {
            handler = new Handler(context.getMainLooper());
            progressDialog = Logger.createProgressDialog(context);
            progressDialog.setMessage(context
                    .getString(R.string.mzuc_downloading));
            progressDialog
                    .setOnCancelListener(new CancelListener(1, this));
        }
    }

    public final IMzUpdateResponse responseCallback
            = new UpdateDisplayManager$1(this);

    @Override
    public final DialogContent buildDialogInfo() {
        boolean flag = !TextUtils.isEmpty(null);
        String title = null;
        if (!flag) {
            title = String.format(this.mContext.getString(R.string.mzuc_found_update_s),
                    this.mUpdateInfo.mVersionName);
        }
        StringBuilder builder = new StringBuilder();
        // The message is the version description, a newline, then the notification text formatted
        // with the update size.
        builder.append(this.mUpdateInfo.mVersionDesc).append("\n").append(String.format(
                this.mContext.getString(R.string.mzuc_new_version_notification_message_s),
                this.mUpdateInfo.mSize));
        String message = builder.toString();
        flag = !TextUtils.isEmpty(null);
        if (flag) message = null;
        String positiveButtonString = null;
        // When Logger.isWifiConnected returns true the button uses the plain text; otherwise the
        // roaming string is formatted with mUpdateInfo.mSize, so the size shows on the button.
        if (Logger.isWifiConnected(this.mContext)) {
            positiveButtonString = this.mContext.getResources().getString(
                    R.string.mzuc_update_immediately);
        } else {
            positiveButtonString = String.format(
                    this.mContext.getResources().getString(
                            R.string.mzuc_update_immediately_roaming),
                    this.mUpdateInfo.mSize);
        }
        String negativeBtnStr = this.mContext.getResources().getString(
                R.string.mzuc_new_version_update_later);
        StatsHelper helper = StatsHelper.getInstance(this.mContext);
        Context hostContext = this.mContext;
        // Reports the offer to StatsHelper with code 2, the offered version name and the version
        // name of the running package.
        helper.reportUpdate(2, this.mUpdateInfo.mVersionName,
                Logger.getVersionName(hostContext,hostContext.getPackageName()));
        return new DialogContent(title, null, message,
                positiveButtonString, negativeBtnStr, null,
                new MultiWrapper(7, this));
    }
}
