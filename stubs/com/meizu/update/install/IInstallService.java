/*
 * Stand-in for the maker's AIDL interface com.meizu.update.install.IInstallService: the system
 * install service the update component can bind to install a package silently. Nothing on this
 * host serves it, so asInterface answers a service that refuses (installApp returns false).
 */
package com.meizu.update.install;

import android.content.res.AssetFileDescriptor;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IInstallService extends IInterface {

    boolean installApp(String callerPackage, String packageName, AssetFileDescriptor apk, boolean keepData)
            throws RemoteException;

    abstract class Stub extends Binder implements IInstallService {
        public static final String DESCRIPTOR = "com.meizu.update.install.IInstallService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IInstallService asInterface(IBinder binder) {
            IInterface local = binder != null ? binder.queryLocalInterface(DESCRIPTOR) : null;
            if (local instanceof IInstallService) {
                return (IInstallService) local;
            }
            return new IInstallService() {
                @Override
                public boolean installApp(String callerPackage, String packageName, AssetFileDescriptor apk, boolean keepData) {
                    return false;
                }

                @Override
                public IBinder asBinder() {
                    return binder;
                }
            };
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
