/*
 * Builds the retry prompt after a failed download or install. The download flag chooses the
 * failure message and the matching cancel label, the retry label is the same in both cases, and a
 * TypedWrapper of kind 7 handles the choices.
 */
package com.meizu.update.display;

import android.content.Context;

import androidx.emoji2.text.t_2;

import com.meizu.earphone.R;
import com.meizu.update.UpdateInfo;

import content.DialogContent;

import actions.TypedWrapper;

public final class InstallFailDialog extends BaseUpdateDisplay {
    /**
     * True for a failed download, false for a failed install.
     */
    public final boolean download;

    public InstallFailDialog(
            UpdateDialogActivityWrapper updateDialogActivityWrapper,
            UpdateInfo updateInfo,
            boolean download) {
        super(updateDialogActivityWrapper, updateInfo);
        this.download = download;
    }

    @Override
    public final DialogContent buildDialogInfo() {
        Context context = this.context;
        // The title comes from t_2.j, computed from the context and the update info.
        String j = t_2.j(context, this.info);

        boolean download = this.download;
        String string;
        String s3;
        if (download) {
            string = context.getString(R.string.mzuc_download_fail);
            s3 = context.getResources().getString(R.string.mzuc_cancel_download);
        } else {
            string = context.getString(R.string.mzuc_install_fail);
            s3 = context.getResources().getString(R.string.mzuc_cancel_install);
        }

        String s4 = context.getResources().getString(R.string.mzuc_retry);
        return new DialogContent(
                j,
                null,
                string,
                s4,
                s3,
                null,
                new TypedWrapper(7, this));
    }

    @Override
    public final boolean usesDefaultHandling() {
        return false;
    }
}
