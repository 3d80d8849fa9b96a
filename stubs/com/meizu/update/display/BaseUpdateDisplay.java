/*
 * Stand-in for the maker's app-update SDK base com.meizu.update.display.BaseUpdateDisplay (its
 * class is not in the tree). A display shows the DialogContent its subclass builds as a maker
 * alert dialog, in the app's theme: positive, negative and neutral buttons report 1, 2, 3 and a
 * cancel 4 to the content's ActionChoiceListener.
 */
package com.meizu.update.display;

import android.content.Context;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.Window;
import android.view.WindowManager;

import com.meizu.update.UpdateInfo;

import content.DialogContent;
import flyme.support.v7.app.h_2;
import flyme.support.v7.app.i_2;

public abstract class BaseUpdateDisplay {
    public final Context context;
    public final Context mContext;
    public final UpdateInfo info;
    public final UpdateInfo updateInfo;
    public final UpdateInfo mUpdateInfo;
    public boolean overlay;
    public boolean quiet;
    public boolean mCancelable = true;
    public int mInstallMode;
    public i_2 dialog;

    public BaseUpdateDisplay(Context context, UpdateInfo info) {
        this.context = context;
        this.mContext = context;
        this.info = info;
        this.updateInfo = info;
        this.mUpdateInfo = info;
    }

    public abstract DialogContent buildDialogInfo();

    /** False where the subclass handles the choice itself rather than the default flow. */
    public boolean usesDefaultHandling() {
        return true;
    }

    public void showDialog() {
        DialogContent content = buildDialogInfo();
        // A service shows it too (the push job): the dialog takes the app's AppCompat theme.
        h_2 builder = new h_2(new ContextThemeWrapper(context, context.getApplicationInfo().theme));
        builder.a.d = (CharSequence) content.title;
        builder.a.message = content.summary != null
                ? (content.message != null ? content.summary + "\n" + content.message : (CharSequence) content.summary)
                : (CharSequence) content.message;
        builder.d((CharSequence) content.positiveText, new ButtonClickListener(0, content));
        if (!TextUtils.isEmpty((CharSequence) content.negativeText)) {
            builder.c((CharSequence) content.negativeText, new ButtonClickListener(1, content));
        }
        if (!TextUtils.isEmpty((CharSequence) content.neutralText)) {
            builder.a.k = (CharSequence) content.neutralText;
            builder.a.l = new ButtonClickListener(2, content);
        }
        builder.a.m = mCancelable;
        builder.a.n = new DialogCancelListener(content, 0);
        builder.a.o = new DialogDismissListener(this, 0);
        dialog = builder.a();
        if (overlay) {
            applyOverlayWindow();
        }
        onDialogShown();
        dialog.show();
    }

    /** Shows the dialog over other apps (needs the overlay permission). */
    public void applyOverlayWindow() {
        Window window = dialog != null ? dialog.getWindow() : null;
        if (window != null) {
            window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
        }
    }

    public void onDialogShown() {
    }

    public void onDialogDismissed() {
    }

    /** Drops the dialog. */
    public void release() {
        dialog = null;
    }
}
