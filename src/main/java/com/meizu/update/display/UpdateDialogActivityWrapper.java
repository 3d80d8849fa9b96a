package com.meizu.update.display;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.meizu.update.UpdateInfo;

import flyme.support.v7.app.AppCompatActivity;

/**
 * A see-through activity the update service starts to show a failure dialog from the background:
 * it shows an InstallFailDialog for the "update_info" extra ("download_fail" picks the download
 * or the install message) and closes when the dialog goes.
 */
public class UpdateDialogActivityWrapper extends AppCompatActivity {

    public static Intent failIntent(Context context, UpdateInfo info, boolean download) {
        Intent intent = new Intent(context, UpdateDialogActivityWrapper.class);
        intent.putExtra("update_info", info);
        intent.putExtra("download_fail", download);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UpdateInfo info = getIntent().getParcelableExtra("update_info");
        if (info == null) {
            finish();
            return;
        }
        final InstallFailDialog display = new InstallFailDialog(this, info, getIntent().getBooleanExtra("download_fail", false));
        display.showDialog();
        if (display.dialog != null) {
            display.dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    display.onDialogDismissed();
                    display.release();
                    finish();
                }
            });
        }
    }
}
