/*
 * Builds the texts for the found-update prompt: a title with the version name, the version
 * description as the message, and install-now and install-later labels. A ListenerAdapter of kind
 * 7 handles the choices, and every build reports stat event 3.
 */
package com.meizu.update.display;

import android.content.Context;
import android.text.TextUtils;

import com.meizu.earphone.R;
import com.meizu.update.UpdateInfo;

import app.device.ListenerAdapter;

import content.DialogContent;

import app.stats.StatsHelper;

public final class FoundUpdateDialog extends BaseUpdateDisplay {
    public final String tag;

    public FoundUpdateDialog(
            Context context, UpdateInfo info, String tag, boolean overlay) {
        super(context, info);
        this.tag = tag;
        // The overlay flag belongs to the base class and is set after the base constructor runs.
        this.overlay = overlay;
    }

    @Override
    public final DialogContent buildDialogInfo() {

        // TextUtils.isEmpty(null) is always true, so the formatted title is always used, and the
        // same holds for the description below.
        String title = TextUtils.isEmpty(null)
                ? String.format(
                context.getString(R.string.mzuc_found_update_s), info.mVersionName)
                : null;

        String desc = TextUtils.isEmpty(null) ? info.mVersionDesc : null;
        String s3 = context.getString(R.string.mzuc_install_immediately);
        String s4 = context.getResources().getString(R.string.mzuc_install_later);

        Context tempContext;
        tempContext = context;

        StatsHelper.getInstance(tempContext)
                .reportUpdate(3, info.mVersionName, null);

        return new DialogContent(
                title,
                null,
                desc,
                s3,
                s4,
                null,
                new ListenerAdapter(7, this));
    }
}
