/*
 * Receives the package manager's install result, stores it in the shared InstallResult and wakes
 * one thread waiting on the lock.
 */
package com.meizu.update.install;

import android.content.pm.IPackageInstallObserver;
import android.os.RemoteException;

import utils.Logger;

class InstallHelper$2 extends IPackageInstallObserver.Stub {
	final int val$INSTALL_SUCCEEDED;
	final InstallResult val$result;
	final Object val$LOCK;

	public InstallHelper$2(int installSucceeded, InstallResult result, Object lock) {
		val$INSTALL_SUCCEEDED = installSucceeded;
		val$result = result;
		val$LOCK = lock;
	}

	@Override
	public void packageInstalled(String packageName, int returnCode) throws RemoteException {
		if (returnCode != val$INSTALL_SUCCEEDED) {
			Logger.log("install return code : " + returnCode);
		}
		// The code is stored before notify, so the waiting thread can read it once it wakes.
		val$result.statusCode = returnCode;
		synchronized (val$LOCK) {
			val$LOCK.notify();
		}
	}
}
