/*
 * Receives install status broadcasts and passes the status to a thread waiting on a lock, through
 * the shared code on InstallResult.SUCCESS. In mode 0 the target is a MzUpdateComponentService and
 * the broadcast carries the package installer status extras. Any other mode reads an install_info
 * bundle and matches its package against the first entry of the target array.
 */
package com.meizu.update.install;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;
import android.text.TextUtils;

import com.bumptech.glide.e;
import com.meizu.update.service.MzUpdateComponentService;

import utils.Logger;

public final class InstallStatusReceiver extends BroadcastReceiver {
	public final int mode;
	public final Object target;
	public final Object lock;

	public InstallStatusReceiver(int mode, Object target, Object lock) {
		this.mode = mode;
		this.target = target;
		this.lock = lock;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		switch (mode) {
			case 0:
				// Broadcasts whose action differs from e.g applied to the service's package name
				// are ignored, and the receiver stays registered.
				if (!TextUtils.isEmpty(intent.getAction())
						&& intent.getAction().equals(e
						.g(((MzUpdateComponentService) target).getPackageName()))) {
					// A missing status extra reads as 1.
					int statusCode = intent.getIntExtra("android.content.pm.extra.STATUS", 1);
					String statusMsg = intent.getStringExtra("android.content.pm.extra.STATUS_MESSAGE");
					if (statusMsg == null) {
						statusMsg = "";
					} else {
						// Only the text before the first colon is kept, so "A:B" is logged as "A".
						statusMsg = statusMsg.split(":")[0];
					}
					Logger.log(new StringBuilder().append("statusCode: ").append(statusCode).append(" message: ").append(statusMsg).toString());
					InstallResult.SUCCESS.statusCode = statusCode;
					try {
						((MzUpdateComponentService) target).unregisterReceiver(this);
					} catch (Exception e) {
						Logger.log("unregisterReceiver error : " + e.getMessage());
					}
					synchronized (lock) {
						lock.notify();
					}
				}
				return;
			default:
				// 外部安装器回调, target 为待安装包名数组
				BaseBundle bundle = intent.getBundleExtra("install_info");
				if (bundle != null) {
					String pkgName = bundle.getString("install_pkg");
					// A missing status_code reads as 0.
					int statusCode = bundle.getInt("status_code");
					if (((String[]) target)[0].equals(pkgName)) {
						Logger.log(new StringBuilder().append("external install call back status = ").append(statusCode).toString());
						InstallResult.SUCCESS.statusCode = statusCode;
						synchronized (lock) {
							lock.notify();
						}
					}
				}
		}
	}
}
