/*
 * Defines the Binder contract through which a client drives a remote device service: connecting,
 * disconnecting and unbonding devices, querying their state, listing them, writing bytes to a
 * service UUID, and registering callbacks. A call on Proxy is flattened into a Parcel that starts
 * with the interface token and is sent through the remote IBinder under a fixed transaction code.
 * Stub.onTransact reads the Parcel back in the same order, runs the concrete implementation and
 * writes the outcome into the reply. If a transaction reports itself unhandled and a process-wide
 * default was installed with setDefaultImpl, Proxy hands the call to that default instead, and
 * Default supplies do-nothing answers suited to that role.
 */
package com.meizu.meizuiot.bluetooth.mzfp;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

/**
 * Every method can throw RemoteException because, behind a Proxy, each call is a synchronous
 * cross-process transaction that may fail in transport or rethrow an exception the service wrote
 * into its reply.
 */
public interface IMzfpService extends IInterface {
    public void registerMzfpServiceCallback(IMzfpServiceCallback callback) throws RemoteException;

    public void unregisterMzfpServiceCallback(IMzfpServiceCallback callback) throws RemoteException;

    public void connectMzfpDevice(MzfpDevice device) throws RemoteException;

    public void disconnectMzfpDevice(MzfpDevice device) throws RemoteException;

    public void removeBond(MzfpDevice device) throws RemoteException;

    public boolean isMzfpDevice(MzfpDevice device) throws RemoteException;

    /**
     * The UUID travels as a plain string and is not parsed or checked on either side of the
     * transaction, so its format is up to the implementation.
     */
    public boolean isNotifyServiceReady(MzfpDevice device, String serviceUuid) throws RemoteException;

    public int getMzfpConnectionState(MzfpDevice device) throws RemoteException;

    /**
     * Across a process boundary the caller gets a freshly unparcelled list, so changing it does
     * not touch the service's own collection; a null list on the service side arrives as null.
     */
    public List<MzfpDevice> getMzfpDeviceList() throws RemoteException;

    /**
     * The byte array, including a null one, and the encrypt flag are passed through unchanged;
     * whether encryption happens is decided only by the implementation.
     */
    public void writeMzfpData(MzfpDevice device, String serviceUuid, byte[] data, boolean encrypt) throws RemoteException;


    /**
     * Base class for the service side: a subclass implements the interface methods, and this class
     * turns incoming transactions into calls on them and their results into replies.
     */
    public static abstract class Stub extends Binder implements IMzfpService {

        /**
         * Written as the first item of every request and checked by enforceInterface on receipt,
         * so a Parcel meant for another interface is rejected rather than misread.
         */
        private static final String DESCRIPTOR = "com.meizu.meizuiot.bluetooth.mzfp.IMzfpService";
        /**
         * Both ends of a call must agree on these codes; renumbering one breaks callers holding a
         * Proxy built against the old values. They follow neither declaration order nor
         * alphabetical order.
         */
        static final int TRANSACTION_connectMzfpDevice = 1;
        static final int TRANSACTION_disconnectMzfpDevice = 2;
        static final int TRANSACTION_removeBond = 3;
        static final int TRANSACTION_isMzfpDevice = 4;
        static final int TRANSACTION_isNotifyServiceReady = 5;
        static final int TRANSACTION_getMzfpConnectionState = 6;
        static final int TRANSACTION_getMzfpDeviceList = 7;
        static final int TRANSACTION_writeMzfpData = 8;
        static final int TRANSACTION_registerMzfpServiceCallback = 9;
        static final int TRANSACTION_unregisterMzfpServiceCallback = 10;

        /**
         * Registering this object under DESCRIPTOR is what lets queryLocalInterface in asInterface
         * find it when the caller lives in the same process.
         */
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, the object itself when it lives in this process, and
         * otherwise a Proxy that marshals each call.
         */
        public static IMzfpService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // The instanceof check guards against a local object registered under this descriptor
            // that does not actually implement this interface.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && (iin instanceof IMzfpService)) {
                return (IMzfpService) iin;
            }
            // A new Proxy is made on every call that reaches this line; proxies hold no state
            // other than the binder, so callers may keep or discard them freely.
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * Each case reads arguments in exactly the order Proxy wrote them; a mismatch in order or
         * types would read fields at wrong offsets. Unknown codes fall through to Binder's own
         * handling.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            MzfpDevice device;
            switch (code) {
                // Answers the framework's descriptor query without calling into the
                // implementation, so no token check is needed first.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_connectMzfpDevice: {
                    data.enforceInterface(DESCRIPTOR);
                    // The leading int says whether a device follows: 0 means the caller passed
                    // null, any other value means a MzfpDevice was written and must be unparcelled
                    // next.
                    if (data.readInt() != 0) {
                        device = MzfpDevice.CREATOR.createFromParcel(data);
                    } else {
                        device = null;
                    }
                    this.connectMzfpDevice(device);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_disconnectMzfpDevice: {
                    data.enforceInterface(DESCRIPTOR);
                    if (data.readInt() != 0) {
                        device = MzfpDevice.CREATOR.createFromParcel(data);
                    } else {
                        device = null;
                    }
                    this.disconnectMzfpDevice(device);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_removeBond: {
                    data.enforceInterface(DESCRIPTOR);
                    if (data.readInt() != 0) {
                        device = MzfpDevice.CREATOR.createFromParcel(data);
                    } else {
                        device = null;
                    }
                    this.removeBond(device);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_isMzfpDevice: {
                    data.enforceInterface(DESCRIPTOR);
                    if (data.readInt() != 0) {
                        device = MzfpDevice.CREATOR.createFromParcel(data);
                    } else {
                        device = null;
                    }
                    // The boolean goes back as an int, 1 for true and 0 for false, written after
                    // the no-exception marker so the Proxy can call readException before reading
                    // it.
                    boolean _result = this.isMzfpDevice(device);
                    reply.writeNoException();
                    reply.writeInt((_result ? 1 : 0));
                    return true;
                }
                case TRANSACTION_isNotifyServiceReady: {
                    data.enforceInterface(DESCRIPTOR);
                    if (data.readInt() != 0) {
                        device = MzfpDevice.CREATOR.createFromParcel(data);
                    } else {
                        device = null;
                    }
                    // The string is read after the device because Proxy writes the device block
                    // first and the UUID second.
                    String serviceUuid = data.readString();
                    boolean _result = this.isNotifyServiceReady(device, serviceUuid);
                    reply.writeNoException();
                    reply.writeInt((_result ? 1 : 0));
                    return true;
                }
                case TRANSACTION_getMzfpConnectionState: {
                    data.enforceInterface(DESCRIPTOR);
                    if (data.readInt() != 0) {
                        device = MzfpDevice.CREATOR.createFromParcel(data);
                    } else {
                        device = null;
                    }
                    int _result = this.getMzfpConnectionState(device);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_getMzfpDeviceList: {
                    data.enforceInterface(DESCRIPTOR);
                    // No arguments follow the token here, so there is no presence flag to read.
                    List<MzfpDevice> _result = this.getMzfpDeviceList();
                    reply.writeNoException();
                    // writeTypedList records the size (or -1 for null) and then each element,
                    // matching createTypedArrayList in Proxy.getMzfpDeviceList.
                    reply.writeTypedList(_result);
                    return true;
                }
                case TRANSACTION_writeMzfpData: {
                    data.enforceInterface(DESCRIPTOR);
                    if (data.readInt() != 0) {
                        device = MzfpDevice.CREATOR.createFromParcel(data);
                    } else {
                        device = null;
                    }
                    String serviceUuid = data.readString();
                    // createByteArray returns null if the sender wrote a null array, so the
                    // implementation can receive a null payload.
                    byte[] payload = data.createByteArray();
                    // Any non-zero int decodes as true; Proxy only ever writes 1 or 0.
                    boolean encrypt = (0 != data.readInt());
                    this.writeMzfpData(device, serviceUuid, payload, encrypt);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_registerMzfpServiceCallback: {
                    data.enforceInterface(DESCRIPTOR);
                    // The callback arrives as a binder reference rather than a flattened object,
                    // so the service ends up holding a handle through which it can call back into
                    // the registering process.
                    IMzfpServiceCallback callback = IMzfpServiceCallback.Stub.asInterface(data.readStrongBinder());
                    this.registerMzfpServiceCallback(callback);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_unregisterMzfpServiceCallback: {
                    data.enforceInterface(DESCRIPTOR);
                    IMzfpServiceCallback callback = IMzfpServiceCallback.Stub.asInterface(data.readStrongBinder());
                    this.unregisterMzfpServiceCallback(callback);
                    reply.writeNoException();
                    return true;
                }
            }
            // Codes not matched above, including unknown or newer ones, go to Binder.onTransact,
            // which handles the framework's reserved codes and reports any other code as not
            // handled.
            return super.onTransact(code, data, reply, flags);
        }

        public static class Proxy implements IMzfpService {

            /**
             * Process-wide fallback used when transact reports the code as unhandled; set once
             * through Stub.setDefaultImpl and shared by every Proxy.
             */
            public static IMzfpService sDefaultImpl;
            private IBinder mRemote;

            public Proxy(IBinder remote) {
                mRemote = remote;
            }

            /**
             * Returns the wrapped remote binder, so passing this proxy on to another call sends
             * the same remote object rather than a new local one.
             */
            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void registerMzfpServiceCallback(IMzfpServiceCallback callback) throws RemoteException {
                // Both Parcels come from the framework's pool and are returned in the finally
                // block; they must not be touched after recycle.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                     // A null callback is written as a null binder, so the service side receives
                     // no binder for it.
                     _data.writeStrongBinder(((callback != null)?(callback.asBinder()):(null)));
                    // Flags 0 make this a blocking two-way call: transact returns only after the
                    // service has written the reply.
                    boolean _status = mRemote.transact(TRANSACTION_registerMzfpServiceCallback, _data, _reply, 0);
                    // A false status means the receiver did not handle the code. Only then, and
                    // only when a default is installed, the call is answered locally; with no
                    // default the code falls through to read the reply.
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().registerMzfpServiceCallback(callback);
                        return;
                    }
                    // Rethrows any exception the service recorded with writeNoException's
                    // counterpart, and must precede reading any result value.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void unregisterMzfpServiceCallback(IMzfpServiceCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder((callback != null)?(callback.asBinder()):(null));
                    boolean _status = mRemote.transact(TRANSACTION_unregisterMzfpServiceCallback, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().unregisterMzfpServiceCallback(callback);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void connectMzfpDevice(MzfpDevice mzfpDevice) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Mirrors the presence flag that onTransact reads: 1 followed by the device's
                    // own parcel form, or a lone 0 for null, so a null device reaches the service
                    // as null.
                    if (mzfpDevice != null) {
                        _data.writeInt(1);
                        mzfpDevice.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    boolean _status = mRemote.transact(TRANSACTION_connectMzfpDevice, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().connectMzfpDevice(mzfpDevice);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void disconnectMzfpDevice(MzfpDevice mzfpDevice) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (mzfpDevice != null) {
                        _data.writeInt(1);
                        mzfpDevice.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    boolean _status = mRemote.transact(TRANSACTION_disconnectMzfpDevice, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().disconnectMzfpDevice(mzfpDevice);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void removeBond(MzfpDevice mzfpDevice) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (mzfpDevice != null) {
                        _data.writeInt(1);
                        mzfpDevice.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    boolean _status = mRemote.transact(TRANSACTION_removeBond, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().removeBond(mzfpDevice);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean isMzfpDevice(MzfpDevice mzfpDevice) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (mzfpDevice != null) {
                        _data.writeInt(1);
                        mzfpDevice.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    boolean _status = mRemote.transact(TRANSACTION_isMzfpDevice, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().isMzfpDevice(mzfpDevice);
                    }
                    _reply.readException();
                    // Any non-zero int is taken as true, matching the 1 or 0 written by
                    // onTransact.
                    return _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public boolean isNotifyServiceReady(MzfpDevice mzfpDevice, String serviceUuid) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (mzfpDevice != null) {
                        _data.writeInt(1);
                        mzfpDevice.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeString(serviceUuid);
                    boolean _status = mRemote.transact(TRANSACTION_isNotifyServiceReady, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().isNotifyServiceReady(mzfpDevice, serviceUuid);
                    }
                    _reply.readException();
                    return _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int getMzfpConnectionState(MzfpDevice mzfpDevice) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (mzfpDevice != null) {
                        _data.writeInt(1);
                        mzfpDevice.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    boolean _status = mRemote.transact(TRANSACTION_getMzfpConnectionState, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().getMzfpConnectionState(mzfpDevice);
                    }
                    _reply.readException();
                    // The int is passed back unchanged; its meaning is defined by the
                    // implementation, and Default answers 0.
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public List<MzfpDevice> getMzfpDeviceList() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = mRemote.transact(TRANSACTION_getMzfpDeviceList, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().getMzfpDeviceList();
                    }
                    _reply.readException();
                    // Rebuilds the list with MzfpDevice.CREATOR; a size of -1 in the reply yields
                    // null rather than an empty list.
                    return _reply.createTypedArrayList(MzfpDevice.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void writeMzfpData(MzfpDevice mzfpDevice, String serviceUuid, byte[] data, boolean encrypt) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (mzfpDevice != null) {
                        _data.writeInt(1);
                        mzfpDevice.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // The UUID, byte array and encrypt flag are written in this order because
                    // onTransact reads them in this order right after the device block.
                    _data.writeString(serviceUuid);
                    _data.writeByteArray(data);
                    _data.writeInt(((encrypt)?(1):(0)));
                    boolean _status = mRemote.transact(TRANSACTION_writeMzfpData, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().writeMzfpData(mzfpDevice, serviceUuid, data, encrypt);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
        /**
         * Installs the fallback at most once per process. For example, a first call with a
         * non-null impl returns true, a second call throws IllegalStateException, and a call with
         * null while nothing is set returns false and changes nothing.
         */
        public static boolean setDefaultImpl(IMzfpService impl) {
            // The already-set check runs before the null check, so once a default exists even
            // setDefaultImpl(null) throws.
            if (Stub.Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            } else if (impl != null) {
                Stub.Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        /**
         * Returns null until setDefaultImpl succeeds; Proxy checks for null before delegating.
         */
        public static IMzfpService getDefaultImpl() {
            return Stub.Proxy.sDefaultImpl;
        }
    }

    /**
     * Do-nothing implementation: void methods return at once, queries answer false, 0 or null, and
     * asBinder is null because no binder stands behind it.
     */
    public static class Default implements IMzfpService {
        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public void registerMzfpServiceCallback(IMzfpServiceCallback callback) throws RemoteException {
        }

        @Override
        public void unregisterMzfpServiceCallback(IMzfpServiceCallback callback) throws RemoteException {
        }

        @Override
        public void connectMzfpDevice(MzfpDevice device) throws RemoteException {
        }

        @Override
        public void disconnectMzfpDevice(MzfpDevice device) throws RemoteException {
        }

        @Override
        public void removeBond(MzfpDevice device) throws RemoteException {
        }

        @Override
        public boolean isMzfpDevice(MzfpDevice device) throws RemoteException {
            return false;
        }

        @Override
        public boolean isNotifyServiceReady(MzfpDevice device, String serviceUuid) throws RemoteException {
            return false;
        }

        @Override
        public int getMzfpConnectionState(MzfpDevice device) throws RemoteException {
            // 0 is returned without checking the device, including when it is null.
            return 0;
        }

        @Override
        public List<MzfpDevice> getMzfpDeviceList() throws RemoteException {
            // Returns null rather than an empty list, so callers that iterate the result must
            // check for null.
            return null;
        }

        @Override
        public void writeMzfpData(MzfpDevice device, String serviceUuid, byte[] data, boolean encrypt) throws RemoteException {
        }
    }
}
