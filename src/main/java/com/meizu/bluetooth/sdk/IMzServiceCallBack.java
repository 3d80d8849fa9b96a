/*
 * Defines a two-method Binder callback, onConnected and onDisconnected, in the usual AIDL shape.
 * Stub is the receiving side: onTransact checks the interface token and sends each transaction
 * code to its method. Proxy is the sending side: it writes the token, calls transact on the remote
 * binder, and rethrows any exception written into the reply. asInterface returns the local object
 * when the binder lives in this process, and otherwise wraps it in a Proxy. Default is a
 * do-nothing implementation.
 */
package com.meizu.bluetooth.sdk;

import android.os.IBinder;
import android.os.RemoteException;

public interface IMzServiceCallBack extends android.os.IInterface {

  /** Local-side IPC implementation stub class. */
  public static abstract class Stub extends android.os.Binder
      implements com.meizu.bluetooth.sdk.IMzServiceCallBack {

    /**
     * Both sides must use the same value. Proxy writes it as the interface token and
     * enforceInterface checks it, throwing SecurityException on a mismatch.
     */
    private static final java.lang.String DESCRIPTOR =
        "com.meizu.bluetooth.sdk.IMzServiceCallBack";

    /** Construct the stub at attach it to the interface. */
    public Stub() {
      // Registers this object under DESCRIPTOR so that queryLocalInterface in asInterface finds it
      // within the same process.
      this.attachInterface(this, DESCRIPTOR);
    }

    /**
     * Cast an IBinder object into an
     * com.meizu.bluetooth.sdk.IMzServiceCallBack interface,
     * generating a proxy if needed.
     */
    public static com.meizu.bluetooth.sdk.IMzServiceCallBack asInterface(android.os.IBinder obj) {
      if ((obj == null)) {
        return null;
      }
      // This is non-null only when the binder is a local Stub. Calls then reach the object
      // directly, with no parceling.
      android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      if (((iin != null) && (iin instanceof com.meizu.bluetooth.sdk.IMzServiceCallBack))) {
        return ((com.meizu.bluetooth.sdk.IMzServiceCallBack) iin);
      }
      // A remote binder is wrapped so that each method call becomes a transact.
      return new Stub.Proxy(obj);
    }

    @Override
    public android.os.IBinder asBinder() {
      return this;
    }

    @Override
    public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
      java.lang.String descriptor = DESCRIPTOR;
      switch (code) {
        case INTERFACE_TRANSACTION: {
          // Answers a descriptor query so a caller can check which interface this binder
          // implements.
          reply.writeString(descriptor);
          return true;
        }
        case TRANSACTION_onConnected: {
          data.enforceInterface(descriptor);
          this.onConnected();
          // Writes the normal-completion marker that readException on the Proxy side expects.
          reply.writeNoException();
          return true;
        }
        case TRANSACTION_onDisconnected: {
          data.enforceInterface(descriptor);
          this.onDisconnected();
          reply.writeNoException();
          return true;
        }

        default: {
          // Codes not handled here go to Binder's own handling.
          return super.onTransact(code, data, reply, flags);
        }
      }
    }

    public static class Proxy implements com.meizu.bluetooth.sdk.IMzServiceCallBack {

      private android.os.IBinder mRemote;

      public Proxy(android.os.IBinder remote) {
        mRemote = remote;
      }

      @Override
      public android.os.IBinder asBinder() {
        return mRemote;
      }

      public java.lang.String getInterfaceDescriptor() {
        return DESCRIPTOR;
      }

      @Override
      public void onConnected() throws android.os.RemoteException {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          // transact returns false when the other side did not handle the code. Only then is the
          // default implementation used, and only if one is set.
          boolean _status = mRemote.transact(Stub.TRANSACTION_onConnected, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().onConnected();
            return;
          }
          // Rethrows an exception the remote side wrote into the reply; otherwise the call returns
          // normally.
          _reply.readException();
        } finally {
          // Recycled in finally so the pooled Parcels are returned even when transact throws.
          _reply.recycle();
          _data.recycle();
        }
      }

      @Override
      public void onDisconnected() throws android.os.RemoteException {
        android.os.Parcel _data = android.os.Parcel.obtain();
        android.os.Parcel _reply = android.os.Parcel.obtain();
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          boolean _status = mRemote.transact(Stub.TRANSACTION_onDisconnected, _data, _reply, 0);
          if (!_status && getDefaultImpl() != null) {
            getDefaultImpl().onDisconnected();
            return;
          }
          _reply.readException();
        } finally {
          _reply.recycle();
          _data.recycle();
        }
      }

      /**
       * Shared by every Proxy instance and set once through Stub.setDefaultImpl.
       */
      public static com.meizu.bluetooth.sdk.IMzServiceCallBack sDefaultImpl;
    }

    /**
     * Codes start at FIRST_CALL_TRANSACTION and follow method order. Stub and Proxy must agree on
     * them.
     */
    static final int TRANSACTION_onConnected = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
    static final int TRANSACTION_onDisconnected = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);

    /**
     * A second call throws IllegalStateException even with a null argument. A null first argument
     * leaves the field unset and returns false.
     */
    public static boolean setDefaultImpl(com.meizu.bluetooth.sdk.IMzServiceCallBack impl) {
      // Only one default implementation may be set.
      if (Stub.Proxy.sDefaultImpl != null) {
        throw new IllegalStateException("setDefaultImpl() called twice");
      }
      if (impl != null) {
        Stub.Proxy.sDefaultImpl = impl;
        return true;
      }
      return false;
    }

    public static com.meizu.bluetooth.sdk.IMzServiceCallBack getDefaultImpl() {
      return Stub.Proxy.sDefaultImpl;
    }
  }

  public void onConnected() throws android.os.RemoteException;

  public void onDisconnected() throws android.os.RemoteException;

  /**
   * A do-nothing implementation whose asBinder returns null.
   */
  public class Default implements IMzServiceCallBack {

    @Override
    public IBinder asBinder() {
      return null;
    }

    @Override
    public void onConnected() throws RemoteException {

    }

    @Override
    public void onDisconnected() throws RemoteException {

    }
  }
}
