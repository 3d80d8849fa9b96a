/*
 * Stand-in for the phone-finder app's binder interface ITagService (the app's find service is a host
 * the earphone app binds to; it is not part of this project).
 */
package com.meizu.flyme.service.find;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface of the phone-finder app's tag service: bind an earphone to the signed-in user,
 * unbind it, and report where it was lost. Each call answers through an ITagCallback.
 */
public interface ITagService extends IInterface {

    void bindUser(String uid, String deviceId, int deviceType, String deviceName, String extra1, String extra2,
                  String packageName, String className, ITagCallback callback) throws RemoteException;

    void unBind(String uid, String deviceId, int deviceType, ITagCallback callback) throws RemoteException;

    void lossLocation(String uid, String deviceId, int deviceType, int flag, ITagCallback callback) throws RemoteException;

    abstract class Stub extends Binder implements ITagService {
        private static final String DESCRIPTOR = "com.meizu.flyme.service.find.ITagService";
        static final int TRANSACTION_bindUser = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_unBind = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_lossLocation = IBinder.FIRST_CALL_TRANSACTION + 2;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ITagService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof ITagService) {
                return (ITagService) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case TRANSACTION_bindUser:
                    data.enforceInterface(DESCRIPTOR);
                    bindUser(data.readString(), data.readString(), data.readInt(), data.readString(), data.readString(),
                            data.readString(), data.readString(), data.readString(),
                            ITagCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case TRANSACTION_unBind:
                    data.enforceInterface(DESCRIPTOR);
                    unBind(data.readString(), data.readString(), data.readInt(),
                            ITagCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case TRANSACTION_lossLocation:
                    data.enforceInterface(DESCRIPTOR);
                    lossLocation(data.readString(), data.readString(), data.readInt(), data.readInt(),
                            ITagCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements ITagService {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            private void call(int code, Parcel data) throws RemoteException {
                Parcel reply = Parcel.obtain();
                try {
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            private static IBinder binderOf(ITagCallback callback) {
                return callback == null ? null : callback.asBinder();
            }

            @Override
            public void bindUser(String uid, String deviceId, int deviceType, String deviceName, String extra1,
                                 String extra2, String packageName, String className, ITagCallback callback)
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                data.writeString(uid);
                data.writeString(deviceId);
                data.writeInt(deviceType);
                data.writeString(deviceName);
                data.writeString(extra1);
                data.writeString(extra2);
                data.writeString(packageName);
                data.writeString(className);
                data.writeStrongBinder(binderOf(callback));
                call(TRANSACTION_bindUser, data);
            }

            @Override
            public void unBind(String uid, String deviceId, int deviceType, ITagCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                data.writeString(uid);
                data.writeString(deviceId);
                data.writeInt(deviceType);
                data.writeStrongBinder(binderOf(callback));
                call(TRANSACTION_unBind, data);
            }

            @Override
            public void lossLocation(String uid, String deviceId, int deviceType, int flag, ITagCallback callback)
                    throws RemoteException {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                data.writeString(uid);
                data.writeString(deviceId);
                data.writeInt(deviceType);
                data.writeInt(flag);
                data.writeStrongBinder(binderOf(callback));
                call(TRANSACTION_lossLocation, data);
            }
        }
    }
}
