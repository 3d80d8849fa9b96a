/*
 * Defines the binder contract of the preference and device service, with twelve methods, and both
 * of its ends. Stub unpacks each transaction, calls the implementing object and writes a reply.
 * Proxy packs the arguments, sends them and reads the reply. Unlike the callback interface, every
 * call here is two-way: the caller blocks until the service method returns, and readException
 * rethrows in the caller an exception the service reported. registerCallback and
 * unregisterCallback carry a callback binder, which gives the service an
 * IBluetoothConnectionStatusCallback to send events to.
 */
package com.meizu.earphone.biz.devicecontrol.remote;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import com.meizu.bluetooth.sdk.MzfpDevice;
import com.meizu.earphone.telvaza.model.AudioDevice;
import com.meizu.earphone.telvaza.model.AudioFunctionStatusModel;
import java.util.List;

/**
 * Binder interface of RemotePrefService for the action com.meizu.earphone.ACTION_REMOTE_BIND:
 * the app's preferences, the earphone connection and its state model, and event callbacks.
 */
public interface IRemotePrefService extends IInterface {
   /**
    * Both the key and the default travel as strings, and either may be null.
    */
   String getPreferenceValue(String key, String defaultValue) throws RemoteException;

   void setPreferenceValue(String key, String value) throws RemoteException;

   /**
    * The Bundle is sent with a presence marker, so the caller can receive null.
    */
   Bundle getAllPreferences() throws RemoteException;

   /**
    * The boolean result travels as an int, 1 for true and 0 for false, as does disconnectDevice's.
    */
   boolean connectToDevice(String deviceId) throws RemoteException;

   boolean disconnectDevice(String deviceId) throws RemoteException;

   AudioFunctionStatusModel generateStateModel(String deviceId) throws RemoteException;

   AudioDevice getCurrDevice(String deviceId) throws RemoteException;

   /**
    * Sent as a typed list, so a null result from the service reaches the caller as null.
    */
   List<MzfpDevice> getMzfpDevices() throws RemoteException;

   void initBtSdk(String deviceId) throws RemoteException;

   /**
    * The callback crosses as a binder, and the service gets it back through
    * IBluetoothConnectionStatusCallback.Stub.asInterface.
    */
   void registerCallback(IBluetoothConnectionStatusCallback callback) throws RemoteException;

   void unregisterCallback(IBluetoothConnectionStatusCallback callback) throws RemoteException;

   /**
    * The switch mode is a plain int; neither end checks its value.
    */
   void setAncSwitch(String deviceId, int switchMode) throws RemoteException;

   abstract class Stub extends Binder implements IRemotePrefService {
      /**
       * Written first in every request and checked by enforceInterface before any argument is
       * read.
       */
      private static final String DESCRIPTOR = "com.meizu.earphone.biz.devicecontrol.remote.IRemotePrefService";

      /**
       * Codes follow the method order, from +0 for getPreferenceValue to +11 for setAncSwitch;
       * both ends must use the same numbers.
       */
      static final int TRANSACTION_getPreferenceValue = IBinder.FIRST_CALL_TRANSACTION + 0;
      static final int TRANSACTION_setPreferenceValue = IBinder.FIRST_CALL_TRANSACTION + 1;
      static final int TRANSACTION_getAllPreferences = IBinder.FIRST_CALL_TRANSACTION + 2;
      static final int TRANSACTION_connectToDevice = IBinder.FIRST_CALL_TRANSACTION + 3;
      static final int TRANSACTION_disconnectDevice = IBinder.FIRST_CALL_TRANSACTION + 4;
      static final int TRANSACTION_generateStateModel = IBinder.FIRST_CALL_TRANSACTION + 5;
      static final int TRANSACTION_getCurrDevice = IBinder.FIRST_CALL_TRANSACTION + 6;
      static final int TRANSACTION_getMzfpDevices = IBinder.FIRST_CALL_TRANSACTION + 7;
      static final int TRANSACTION_initBtSdk = IBinder.FIRST_CALL_TRANSACTION + 8;
      static final int TRANSACTION_registerCallback = IBinder.FIRST_CALL_TRANSACTION + 9;
      static final int TRANSACTION_unregisterCallback = IBinder.FIRST_CALL_TRANSACTION + 10;
      static final int TRANSACTION_setAncSwitch = IBinder.FIRST_CALL_TRANSACTION + 11;

      /**
       * Registers this object under DESCRIPTOR, so asInterface in the same process returns it
       * without a Proxy.
       */
      public Stub() {
         attachInterface(this, DESCRIPTOR);
      }

      public static IRemotePrefService asInterface(IBinder binder) {
         if (binder == null) {
            return null;
         }
         // In the same process the Stub itself is found, and calls need no parcels.
         IInterface queryLocalInterface = binder.queryLocalInterface(DESCRIPTOR);
         // For a binder from another process, a new Proxy is made on each call.
         return (queryLocalInterface instanceof IRemotePrefService) ? (IRemotePrefService) queryLocalInterface : new Proxy(binder);
      }

      @Override
      public IBinder asBinder() {
         return this;
      }

      @Override
      public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
         // Runs on a binder thread for calls from another process, so implementing methods may run
         // at the same time as the main thread.
         switch (code) {
            case INTERFACE_TRANSACTION:
               reply.writeString(DESCRIPTOR);
               return true;
            case TRANSACTION_getPreferenceValue: {
               data.enforceInterface(DESCRIPTOR);
               String _key = data.readString();
               String _defaultValue = data.readString();
               // The service method runs first. writeNoException is written only if it returns
               // normally, and the result follows it. If the method throws, the binder framework
               // writes the exception instead, for the types it can carry, and the Proxy's
               // readException rethrows it.
               String _result = getPreferenceValue(_key, _defaultValue);
               reply.writeNoException();
               reply.writeString(_result);
               return true;
            }
            case TRANSACTION_setPreferenceValue: {
               data.enforceInterface(DESCRIPTOR);
               String _key = data.readString();
               String _value = data.readString();
               setPreferenceValue(_key, _value);
               reply.writeNoException();
               return true;
            }
            case TRANSACTION_getAllPreferences: {
               data.enforceInterface(DESCRIPTOR);
               Bundle _result = getAllPreferences();
               reply.writeNoException();
               // 1 followed by the Bundle, or a single 0 for null; Proxy.getAllPreferences reads
               // the marker first.
               if (_result != null) {
                  reply.writeInt(1);
                  _result.writeToParcel(reply, 0);
               } else {
                  reply.writeInt(0);
               }
               return true;
            }
            case TRANSACTION_connectToDevice: {
               data.enforceInterface(DESCRIPTOR);
               String _deviceId = data.readString();
               boolean _result = connectToDevice(_deviceId);
               reply.writeNoException();
               // The boolean is sent as an int: true becomes 1, false becomes 0.
               reply.writeInt(_result ? 1 : 0);
               return true;
            }
            case TRANSACTION_disconnectDevice: {
               data.enforceInterface(DESCRIPTOR);
               String _deviceId = data.readString();
               boolean _result = disconnectDevice(_deviceId);
               reply.writeNoException();
               reply.writeInt(_result ? 1 : 0);
               return true;
            }
            case TRANSACTION_generateStateModel: {
               data.enforceInterface(DESCRIPTOR);
               String _deviceId = data.readString();
               AudioFunctionStatusModel _result = generateStateModel(_deviceId);
               reply.writeNoException();
               if (_result != null) {
                  reply.writeInt(1);
                  _result.writeToParcel(reply, 0);
               } else {
                  reply.writeInt(0);
               }
               return true;
            }
            case TRANSACTION_getCurrDevice: {
               data.enforceInterface(DESCRIPTOR);
               String _deviceId = data.readString();
               AudioDevice _result = getCurrDevice(_deviceId);
               reply.writeNoException();
               if (_result != null) {
                  reply.writeInt(1);
                  _result.writeToParcel(reply, 0);
               } else {
                  reply.writeInt(0);
               }
               return true;
            }
            case TRANSACTION_getMzfpDevices: {
               data.enforceInterface(DESCRIPTOR);
               List<MzfpDevice> _result = getMzfpDevices();
               reply.writeNoException();
               // A null list is written as -1 and read back as null by the Proxy.
               reply.writeTypedList(_result);
               return true;
            }
            case TRANSACTION_initBtSdk: {
               data.enforceInterface(DESCRIPTOR);
               String _deviceId = data.readString();
               initBtSdk(_deviceId);
               reply.writeNoException();
               return true;
            }
            case TRANSACTION_registerCallback: {
               data.enforceInterface(DESCRIPTOR);
               // readStrongBinder returns the caller's binder, and asInterface wraps it in a fresh
               // Proxy when it comes from another process. Registering and then unregistering the
               // same callback therefore arrives as two different Proxy objects whose asBinder()
               // is the same binder.
               IBluetoothConnectionStatusCallback _callback = IBluetoothConnectionStatusCallback.Stub.asInterface(data.readStrongBinder());
               registerCallback(_callback);
               reply.writeNoException();
               return true;
            }
            case TRANSACTION_unregisterCallback: {
               data.enforceInterface(DESCRIPTOR);
               IBluetoothConnectionStatusCallback _callback = IBluetoothConnectionStatusCallback.Stub.asInterface(data.readStrongBinder());
               unregisterCallback(_callback);
               reply.writeNoException();
               return true;
            }
            case TRANSACTION_setAncSwitch: {
               data.enforceInterface(DESCRIPTOR);
               String _deviceId = data.readString();
               int _switchMode = data.readInt();
               setAncSwitch(_deviceId, _switchMode);
               reply.writeNoException();
               return true;
            }
            default:
               // Codes outside this interface go to Binder, which returns false for those it does
               // not know.
               return super.onTransact(code, data, reply, flags);
         }
      }

      /**
       * Every method blocks until the service replies, since the calls are sent with flags 0.
       */
      public static class Proxy implements IRemotePrefService {
         private final IBinder mRemote;

         public Proxy(IBinder remote) {
            this.mRemote = remote;
         }

         @Override
         public IBinder asBinder() {
            return this.mRemote;
         }

         @Override
         public String getPreferenceValue(String key, String defaultValue) throws RemoteException {
            Parcel _data = Parcel.obtain();
            // A reply parcel is needed because the call is two-way; both parcels go back to the
            // pool in finally.
            Parcel _reply = Parcel.obtain();
            try {
               _data.writeInterfaceToken(DESCRIPTOR);
               _data.writeString(key);
               _data.writeString(defaultValue);
               // flags 0 makes this a two-way call: the calling thread waits until the service
               // method has returned and its reply has been written.
               mRemote.transact(Stub.TRANSACTION_getPreferenceValue, _data, _reply, 0);
               // Must come before the result is read, because the reply starts with the exception
               // header; when an exception was reported it is rethrown and no result is read.
               _reply.readException();
               return _reply.readString();
            } finally {
               // Both parcels are recycled whether transact, readException or the result read
               // throws.
               _reply.recycle();
               _data.recycle();
            }
         }

         @Override
         public void setPreferenceValue(String key, String value) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            try {
               _data.writeInterfaceToken(DESCRIPTOR);
               _data.writeString(key);
               _data.writeString(value);
               mRemote.transact(Stub.TRANSACTION_setPreferenceValue, _data, _reply, 0);
               _reply.readException();
            } finally {
               _reply.recycle();
               _data.recycle();
            }
         }

         @Override
         public Bundle getAllPreferences() throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            try {
               _data.writeInterfaceToken(DESCRIPTOR);
               mRemote.transact(Stub.TRANSACTION_getAllPreferences, _data, _reply, 0);
               _reply.readException();
               // A 0 marker gives null; any other value means a Bundle follows.
               return (_reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(_reply) : null);
            } finally {
               _reply.recycle();
               _data.recycle();
            }
         }

         @Override
         public boolean connectToDevice(String deviceId) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            try {
               _data.writeInterfaceToken(DESCRIPTOR);
               _data.writeString(deviceId);
               mRemote.transact(Stub.TRANSACTION_connectToDevice, _data, _reply, 0);
               _reply.readException();
               // Any nonzero int is read as true.
               return _reply.readInt() != 0;
            } finally {
               _reply.recycle();
               _data.recycle();
            }
         }

         @Override
         public boolean disconnectDevice(String deviceId) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            try {
               _data.writeInterfaceToken(DESCRIPTOR);
               _data.writeString(deviceId);
               mRemote.transact(Stub.TRANSACTION_disconnectDevice, _data, _reply, 0);
               _reply.readException();
               return _reply.readInt() != 0;
            } finally {
               _reply.recycle();
               _data.recycle();
            }
         }

         @Override
         public AudioFunctionStatusModel generateStateModel(String deviceId) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            try {
               _data.writeInterfaceToken(DESCRIPTOR);
               _data.writeString(deviceId);
               mRemote.transact(Stub.TRANSACTION_generateStateModel, _data, _reply, 0);
               _reply.readException();
               // The marker decides whether an AudioFunctionStatusModel is rebuilt or null is
               // returned.
               return (_reply.readInt() != 0 ? AudioFunctionStatusModel.CREATOR.createFromParcel(_reply) : null);
            } finally {
               _reply.recycle();
               _data.recycle();
            }
         }

         @Override
         public AudioDevice getCurrDevice(String deviceId) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            try {
               _data.writeInterfaceToken(DESCRIPTOR);
               _data.writeString(deviceId);
               mRemote.transact(Stub.TRANSACTION_getCurrDevice, _data, _reply, 0);
               _reply.readException();
               return (_reply.readInt() != 0 ? AudioDevice.CREATOR.createFromParcel(_reply) : null);
            } finally {
               _reply.recycle();
               _data.recycle();
            }
         }

         @Override
         public List<MzfpDevice> getMzfpDevices() throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            try {
               _data.writeInterfaceToken(DESCRIPTOR);
               mRemote.transact(Stub.TRANSACTION_getMzfpDevices, _data, _reply, 0);
               _reply.readException();
               // Returns null when the service sent a null list, because the count was written as
               // -1.
               return _reply.createTypedArrayList(MzfpDevice.CREATOR);
            } finally {
               _reply.recycle();
               _data.recycle();
            }
         }

         @Override
         public void initBtSdk(String deviceId) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            try {
               _data.writeInterfaceToken(DESCRIPTOR);
               _data.writeString(deviceId);
               mRemote.transact(Stub.TRANSACTION_initBtSdk, _data, _reply, 0);
               _reply.readException();
            } finally {
               _reply.recycle();
               _data.recycle();
            }
         }

         @Override
         public void registerCallback(IBluetoothConnectionStatusCallback callback) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            try {
               _data.writeInterfaceToken(DESCRIPTOR);
               // A null callback is sent as a null binder, which the Stub turns back into null
               // through asInterface.
               _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
               mRemote.transact(Stub.TRANSACTION_registerCallback, _data, _reply, 0);
               _reply.readException();
            } finally {
               _reply.recycle();
               _data.recycle();
            }
         }

         @Override
         public void unregisterCallback(IBluetoothConnectionStatusCallback callback) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            try {
               _data.writeInterfaceToken(DESCRIPTOR);
               // The same binder that registerCallback sent has to be passed here for the service
               // to see the same object's binder.
               _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
               mRemote.transact(Stub.TRANSACTION_unregisterCallback, _data, _reply, 0);
               _reply.readException();
            } finally {
               _reply.recycle();
               _data.recycle();
            }
         }

         @Override
         public void setAncSwitch(String deviceId, int switchMode) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            try {
               _data.writeInterfaceToken(DESCRIPTOR);
               _data.writeString(deviceId);
               _data.writeInt(switchMode);
               // Blocks until the service has applied the switch or thrown. Unlike the one-way
               // events, a failure in the service comes back through readException.
               mRemote.transact(Stub.TRANSACTION_setAncSwitch, _data, _reply, 0);
               _reply.readException();
            } finally {
               _reply.recycle();
               _data.recycle();
            }
         }
      }
   }
}
