/*
 * Carries track calls between processes over Android Binder. asInterface gives a caller either the
 * local Stub implementation or a Proxy. The Proxy writes the interface token, then each argument
 * as a presence flag followed by its parcelable body, and sends them under TRANSACTION_track. The
 * Stub's onTransact reads the same sequence back in the same order and calls track. When a
 * transaction is not handled, the Proxy falls back to a process-wide default implementation that
 * can be registered only once.
 */
package com.meizu.statsrpk;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface for tracking rpk statistics events.
 */
public interface IRpkStatsInterface extends IInterface {

    /**
     * Tracks a {@link RpkEvent} together with its {@link RpkInfo}.
     *
     * @param event The rpk event.
     * @param info  The rpk info.
     * @throws RemoteException There is problem in IPC.
     */
    void track(RpkEvent event, RpkInfo info) throws RemoteException;

    /**
     * Local-side IPC implementation stub class.
     */
    abstract class Stub extends Binder implements IRpkStatsInterface {

        /**
         * Must be identical on both ends, because the proxy writes it as the interface token and
         * onTransact enforces it before reading any argument.
         */
        private static final String DESCRIPTOR = "com.meizu.statsrpk.IRpkStatsInterface";

        public static final int TRANSACTION_track = IBinder.FIRST_CALL_TRANSACTION;

        /**
         * Construct the stub and attach it to the interface.
         */
        public Stub() {
            // Registering this object under the descriptor lets queryLocalInterface return it, so
            // asInterface in the same process skips the proxy and calls track directly.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an com.meizu.statsrpk.IRpkStatsInterface interface,
         * generating a proxy if needed.
         */
        public static IRpkStatsInterface asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IRpkStatsInterface))) {
                return ((IRpkStatsInterface) iin);
            }
            return new Stub.Proxy(obj);
        }

        @Override public IBinder asBinder() {
            return this;
        }

        @Override public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_track: {
                    data.enforceInterface(DESCRIPTOR);
                    RpkEvent _arg0;
                    // A leading 0 means the proxy sent null, and any other value means a
                    // parcelable body follows, so this read order must mirror Proxy.track exactly.
                    if ((0 != data.readInt())) {
                        _arg0 = RpkEvent.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    RpkInfo _arg1;
                    if ((0 != data.readInt())) {
                        _arg1 = RpkInfo.CREATOR.createFromParcel(data);
                    } else {
                        _arg1 = null;
                    }
                    this.track(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                default: {
                    // Codes other than the two handled above go to Binder's own handling.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        public static class Proxy implements IRpkStatsInterface {
            private IBinder mRemote;

            public Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override public void track(RpkEvent event, RpkInfo info) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if ((event != null)) {
                        _data.writeInt(1);
                        event.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    if ((info != null)) {
                        _data.writeInt(1);
                        info.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // Flag 0 makes this a two-way call that waits for the reply; a false result
                    // means the transaction was not handled, which triggers the
                    // default-implementation fallback.
                    boolean _status = mRemote.transact(Stub.TRANSACTION_track, _data, _reply, 0);
                    if ((!_status && Stub.getDefaultImpl() != null)) {
                        Stub.getDefaultImpl().track(event, info);
                        return;
                    }
                    // Rethrows on this side any exception that the remote onTransact recorded in
                    // the reply in place of writeNoException.
                    _reply.readException();
                } finally {
                    // Both parcels come from Parcel.obtain and are returned in finally, so they
                    // are released even when transact or readException throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Static, so one fallback is shared by every proxy in the process.
             */
            public static IRpkStatsInterface sDefaultImpl;
        }

        public static boolean setDefaultImpl(IRpkStatsInterface impl) {
            // A second call throws even with a null argument, while a first call with null
            // registers nothing and returns false.
            if (Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            }
            if (impl != null) {
                Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        public static IRpkStatsInterface getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }
    }

    /**
     * Default local-side IPC interface.
     */
    class Default implements IRpkStatsInterface {

        /**
         * Accepts the call and does nothing; asBinder returns null because no Binder backs this
         * object.
         */
        @Override public void track(RpkEvent event, RpkInfo info) throws RemoteException {
        }

        @Override public IBinder asBinder() {
            return null;
        }
    }
}
