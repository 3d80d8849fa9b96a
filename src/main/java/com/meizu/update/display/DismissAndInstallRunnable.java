/*
 * Closes the progress dialog of the display reached through the given UpdateDisplayManager$1. If
 * the display was not dismissed and the result code is 0, it installs the APK whose path is in the
 * extras under apk_path, using an InstallDialog that copies the display's install mode.
 */
package com.meizu.update.display;

import android.app.Dialog;
import android.os.Bundle;

import com.meizu.update.UpdateInfo;

import listener.InstallListener;

public final class DismissAndInstallRunnable implements Runnable {
	public final UpdateDisplayManager$1 manager;
	public final Bundle mExtras;
	public final int mResultCode;

	public DismissAndInstallRunnable(UpdateDisplayManager$1 manager,
							  int resultCode,
							  Bundle extras) {
		this.manager = manager;
		this.mResultCode = resultCode;
		this.mExtras = extras;
	}

	@Override
	public final void run() {
		final ProgressUpdateDisplay thiz = manager.this$0;
		final UpdateInfo info = thiz.mUpdateInfo;
		final InstallListener listener = thiz.callback;
		// A failure while dismissing is ignored, so the checks below still run.
		if (thiz.progressDialog != null) {
			try {
				if (thiz.progressDialog.isShowing()) {
					thiz.progressDialog.dismiss();
				}
			} catch (Exception e) {

			}
		}
		if (thiz.dismissed) return;
		if (mResultCode == 0) {
			String path = mExtras.getString("apk_path");
			InstallDialog installDialog =
					new InstallDialog(thiz.mContext, listener, info, path);
			installDialog.mInstallMode = thiz.mInstallMode;
			installDialog.startInstall();
		}
	}
}
