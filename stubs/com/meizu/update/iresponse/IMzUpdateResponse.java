/*
 * Stand-in for the maker's app-update SDK AIDL interface
 * com.meizu.update.iresponse.IMzUpdateResponse: how the update service reports a download or
 * install result (code 0 = done; extras such as "apk_path") to the display that asked. Stub is the
 * local binder side, in the shape of an AIDL-generated Stub.
 */
package com.meizu.update.iresponse;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IMzUpdateResponse extends IInterface {

    void onInstallResult(int code, Bundle extras) throws RemoteException;

    abstract class Stub extends Binder implements IMzUpdateResponse {
        public static final String DESCRIPTOR = "com.meizu.update.iresponse.IMzUpdateResponse";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IMzUpdateResponse asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof IMzUpdateResponse ? (IMzUpdateResponse) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
