/*
 * Binds to an install service, asks it once to install an APK from a file descriptor for the given
 * package, then unbinds. A false result writes -100003 into the shared status slot on
 * InstallResult.SUCCESS and notifies the lock, so a thread waiting on it can resume.
 */
package com.meizu.update.install;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.res.AssetFileDescriptor;
import android.os.IBinder;
import android.os.RemoteException;

import com.bumptech.glide.e;
import com.meizu.update.service.MzUpdateComponentService;

public final class InstallServiceConnection implements ServiceConnection {
	public final MzUpdateComponentService service;
	public final PackageInfo packageInfo;
	public final AssetFileDescriptor apkDescriptor;
	public final boolean keepData;
	public final Object lock;

	public InstallServiceConnection(MzUpdateComponentService service, PackageInfo packageInfo, AssetFileDescriptor apkDescriptor, boolean keepData, Object lock) {
		this.service = service;
		this.packageInfo = packageInfo;
		this.apkDescriptor = apkDescriptor;
		this.keepData = keepData;
		this.lock = lock;
	}

	@Override
	public final void onServiceConnected(ComponentName name, IBinder binder) {
		IInstallService iInstallService = IInstallService.Stub.asInterface(binder);
		try {
			boolean isSuccess = iInstallService.installApp(service.getPackageName(), packageInfo.packageName, apkDescriptor, keepData);
			if (!isSuccess) {
				InstallResult.SUCCESS.statusCode = -100003;
				// The status is written before notify, so the waiter sees it on wake-up.
				synchronized (lock) {
					lock.notify();
				}
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		} finally {
			// Unbinds after the single call, also when it throws, and resets e.c.
			service.unbindService(this);
			e.c = false;
		}
	}

	@Override
	public final void onServiceDisconnected(ComponentName name) {
	}
}
