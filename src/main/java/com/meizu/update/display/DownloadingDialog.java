/*
 * Shows a progress dialog while an update downloads and keeps it in step with the reported
 * percentage. showDialog registers the instance, builds the dialog from buildDialogInfo's texts,
 * broadcasts that a dialog is showing, shows it and then restyles the buttons. onProgress moves
 * the bar and dismisses the dialog at 100. The kind-1 dismiss listener then calls
 * onDialogDismissed and release. Because progressBar is assigned only inside showDialog,
 * onProgress must not be called before it.
 */
package com.meizu.update.display;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.meizu.earphone.R;
import com.meizu.update.UpdateInfo;

import content.DialogContent;

import listener.ProgressListener;

import util.AppUtils;

import utils.Logger;

import actions.MultiRoleHandler;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import java.lang.ref.WeakReference;
import java.util.LinkedList;

/**
 * Download progress dialog. While shown it sits in the shared AppUtils.displayStack list as a weak
 * reference, and release removes it.
 */
public final class DownloadingDialog extends BaseUpdateDisplay
        implements ProgressListener {
    /**
     * Null until showDialog inflates the layout, so a progress call that comes earlier would
     * throw.
     */
    public ProgressBar progressBar;

    public DownloadingDialog(Context context, UpdateInfo info) {
        super(context, info);
    }

    @Override
    public final void onProgress(int i) {
        // 100 counts as completion: the dialog is dismissed instead of filling the bar, and the
        // dismiss listener then releases this display.
        if (i == 100) {
            this.dialog.dismiss();
            return;
        }
        this.progressBar.setProgress(i);
    }

    /**
     * State changes are ignored here; only the percentage drives this dialog.
     */
    @Override
    public final void onStateChanged(int i) {
    }

    @Override
    public final void showDialog() {
        // Takes the same AppUtils.class lock as release, so adding and removing entries in the
        // shared list never interleave between the two.
        synchronized (AppUtils.class) {
            // The list is created on the first show.
            if (AppUtils.displayStack == null) {
                Logger.log("init StateListener list");
                AppUtils.displayStack = new LinkedList();
            }
            // indexOfDisplay returns -1 when this instance is absent. Showing twice therefore
            // keeps one entry and only logs the duplicate.
            if (AppUtils.indexOfDisplay(this) == -1) {
                AppUtils.displayStack.add(new WeakReference(this));
                StringBuilder sb2 = new StringBuilder();
                sb2.append("add StateListener : ");
                sb2.append(this);
                Logger.log(sb2.toString());
            } else {
                StringBuilder sb3 = new StringBuilder();
                sb3.append("duplicate StateListener : ");
                sb3.append(this);
                Logger.log(sb3.toString());
            }
        }
        DialogContent buildDialogInfo = buildDialogInfo();
        // v selects the theme here and the button text colours at the end of the method.
        boolean v = Logger.isNewStyle();
        flyme.support.v7.app.h_2 builder;
        if (!v) {
            builder = new flyme.support.v7.app.h_2(
                    this.context, R.style.Theme_Flyme_AppCompat_Light_Dialog_Alert);
        } else {
            builder = new flyme.support.v7.app.h_2(this.context, R.style.AlertDialogTheme);
            flyme.support.v7.app.e alertController = builder.a;
            alertController.y = -1;
            alertController.z = 3;
        }

        View inflate = LayoutInflater.from(this.context).inflate(
                R.layout.dialog_downloading, null);
        TextView textView = (TextView) inflate.findViewById(R.id.title);
        TextView textView2 = (TextView) inflate.findViewById(R.id.summary);
        TextView textView3 = (TextView) inflate.findViewById(R.id.msg);
        this.progressBar = (ProgressBar) inflate.findViewById(R.id.download_pregress);
        // The new style also swaps in the blue horizontal progress drawable.
        if (Logger.isNewStyle()) {
            Resources resources = this.context.getResources();

            Drawable drawable = ResourcesCompat.getDrawable(resources, R.drawable.mz_progress_horizontal_color_blue, null);

            this.progressBar.setProgressDrawable(drawable);
        }
        textView.setText((String) buildDialogInfo.title);
        textView2.setText((String) buildDialogInfo.summary);
        textView3.setText((String) buildDialogInfo.message);
        builder.a.t = inflate;
        // Positive button uses kind 3, which reports choice 1.
        builder.d(
                (String) buildDialogInfo.positiveText,
                new ButtonClickListener(3, buildDialogInfo));

        // The negative button (kind 4, choice 2) is added only when its text is non-empty.
        if (!TextUtils.isEmpty((String) buildDialogInfo.negativeText)) {
            builder.c(
                    (String) buildDialogInfo.negativeText,
                    new ButtonClickListener(4, buildDialogInfo));
        } else {
            builder.a.m = false;
        }
        // The neutral button (kind 5, choice 3) is added only when its text is set. In quiet mode
        // buildDialogInfo passes null for the pause text.
        if (!TextUtils.isEmpty((String) buildDialogInfo.neutralText)) {
            String neutralText = (String) buildDialogInfo.neutralText;
            ButtonClickListener neutralListener = new ButtonClickListener(5, buildDialogInfo);
            flyme.support.v7.app.e params = builder.a;
            params.k = neutralText;
            params.l = neutralListener;
        }
        // Cancelling, for example with the back key, reports choice 4 through
        // DialogCancelListener.
        DialogCancelListener cancelListener = new DialogCancelListener(buildDialogInfo, 1);
        builder.a.n = cancelListener;
        flyme.support.v7.app.i_2 dialog = builder.a();
        this.dialog = dialog;
        // The window type must change before show(), which is called further down.
        if (this.overlay) {
            // WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
            dialog.getWindow().setType(2038);
            applyOverlayWindow();
        }
        // Touching outside does not cancel, so choice 4 comes only from an explicit cancel.
        dialog.setCanceledOnTouchOutside(false);
        // Dismissing the dialog, including at 100% progress, releases it and removes it from
        // AppUtils.displayStack.
        dialog.setOnDismissListener(new DialogDismissListener(this, 1));
        // Sent only to this app's own package, before the dialog appears.
        Intent intent = new Intent("com.meizu.update.component.dialog_show");
        Context context = this.context;
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
        onDialogShown();
        dialog.show();
        Window window = dialog.getWindow();
        // getWindow can return null, so the margin tweak is skipped in that case.
        if (window != null) {
            // Remove the bottom margin of the system "extractArea" view
            View findViewById = window.findViewById(Resources
                    .getSystem().getIdentifier("extractArea", "id", "android"));
            if (findViewById != null) {
                Object layoutParams = findViewById.getLayoutParams();
                if (layoutParams != null) {
                    ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) layoutParams;
                    mlp.bottomMargin = 0;
                }
            }
        }
        // -1, -2 and -3 are DialogInterface.BUTTON_POSITIVE, BUTTON_NEGATIVE and BUTTON_NEUTRAL.
        Button button = dialog.getButton(-1);
        Button button2 = dialog.getButton(-2);
        Button button3 = dialog.getButton(-3);
        // Restyling happens only when all three buttons exist and both optional texts are
        // non-empty. With only two buttons they keep their default look.
        if (button != null
                && button2 != null
                && button3 != null
                && !TextUtils.isEmpty((String) buildDialogInfo.neutralText)
                && !TextUtils.isEmpty((String) buildDialogInfo.negativeText)) {
            float dimensionPixelSize = (float) this.context.getResources().getDimensionPixelSize(
                    R.dimen.mzuc_dialog_btn_text_size_small);
            // Unit 0 is TypedValue.COMPLEX_UNIT_PX, which matches the pixel size read from the
            // dimension.
            button.setTextSize(0, dimensionPixelSize);
            if (v) {
                button.setTextColor(ContextCompat.getColor(
                        this.context, R.color.fd_sys_color_primary_polestar));
                button3.setTextColor(ContextCompat.getColor(
                        this.context, R.color.fd_sys_color_primary_polestar));
            } else {
                button.setTextColor(ContextCompat.getColor(
                        this.context, R.color.mzuc_dialog_positive_text_color));
            }
            button2.setTextSize(0, dimensionPixelSize);
            button3.setTextSize(0, dimensionPixelSize);
            // Swap the backgrounds of the positive and negative buttons
            Drawable background = button2.getBackground();
            button2.setBackgroundDrawable(button.getBackground());
            button.setBackgroundDrawable(background);
        }
    }

    @Override
    public final DialogContent buildDialogInfo() {
        Context context = this.context;
        CharSequence loadLabel = context.getApplicationInfo()
                .loadLabel(context.getPackageManager());
        String s = context.getString(R.string.mzuc_update_msg_title_s);
        Object[] objArr = new Object[2];
        String str = "新版本";
        objArr[0] = str;
        UpdateInfo updateInfo = this.info;
        // The fixed literal fills the first placeholder and the version name the second. For
        // example, version 2.1 ends the formatted title with 2.1.
        objArr[1] = updateInfo.mVersionName;

        String format = String.format(s, objArr);

        String str2 = updateInfo.mSize;
        String s2 = context.getResources().getString(R.string.mzuc_cancel_download);
        String s3 = context.getResources().getString(R.string.mzuc_hide_dialog);
        String s4 = context.getResources().getString(R.string.mzuc_pause_download);
        // Quiet mode passes null instead of the pause label.
        String s5 = this.quiet ? null : s4;
        return new DialogContent(
                loadLabel.toString(),
                format,
                str2,
                s2,
                s3,
                s5,
                new MultiRoleHandler(8, this));
    }

    @Override
    public final void release() {
        // The base release runs first; the registry entry is then removed under the class lock.
        super.release();
        synchronized (AppUtils.class) {
            int a = AppUtils.indexOfDisplay(this);
            // A missing entry, because the dialog was never shown or already released, is only
            // logged, so a second release changes nothing.
            if (a != -1) {
                AppUtils.displayStack.remove(a);
                StringBuilder sb2 = new StringBuilder();
                sb2.append("rm StateListener");
                sb2.append(this);
                Logger.log(sb2.toString());
            } else {
                StringBuilder sb3 = new StringBuilder();
                sb3.append("cant find StateListener :");
                sb3.append(this);
                Logger.log(sb3.toString());
            }
        }
    }
}
