package com.meizu.update.display;

import android.os.Bundle;

import com.meizu.update.iresponse.IMzUpdateResponse;

/**
 * The install result callback of an InstallDialog: each result is handled on the dialog's handler
 * by a DismissRunnable (the code is its action).
 */
public final class InstallDisplayManager$1 extends IMzUpdateResponse.Stub {
    public final InstallDialog installDialog;

    public InstallDisplayManager$1(InstallDialog installDialog) {
        this.installDialog = installDialog;
    }

    @Override
    public void onInstallResult(int code, Bundle extras) {
        if (installDialog.handler != null) {
            installDialog.handler.post(new DismissRunnable(this, code));
        }
    }
}
