/*
 * Carries the results of ITwsService calls back to the client that registered for them. The
 * service side ends up holding a Proxy for each remote callback, and every Proxy method sends a
 * one-way transaction; the client subclasses Stub, whose onTransact reads the fields back in the
 * order the Proxy wrote them and calls the matching method. Because the calls are one-way, the
 * service does not wait for the client's method to run, and nothing that method does or throws is
 * reported back.
 */
package com.meizu.earphone.service.find;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Results of ITwsService calls. code is 0 on success, 10010 when the earphone is not connected
 * and 10011 when the earphone refused; battery levels are fractions 0..1, or -1 when unknown.
 */
public interface ITwsServiceCallback extends IInterface {
   /**
    * success crosses as 1 or 0; status, code and message are passed on unchanged.
    */
   void onEarphoneStatus(String deviceId, boolean success, int status, int code, String message) throws RemoteException;

   /**
    * For example caseLevel 0.5 with slaveLevel -1 reports a half-charged case and an unknown slave
    * level.
    */
   void onBatteryLevels(String deviceId, boolean success, int code, String message, float caseLevel, float masterLevel, float slaveLevel) throws RemoteException;

   void onStartHummingResult(String deviceId, boolean success, int code, String message) throws RemoteException;

   void onStopHummingResult(String deviceId, boolean success, int code, String message) throws RemoteException;

   abstract class Stub extends Binder implements ITwsServiceCallback {
      /**
       * Token each callback Parcel starts with; the receiving Stub's enforceInterface throws a
       * SecurityException for any other.
       */
      private static final String DESCRIPTOR = "com.meizu.earphone.service.find.ITwsServiceCallback";

      /**
       * Numbered independently of ITwsService's codes, since these transactions go to the client's
       * own binder; the Proxy and Stub below must keep the same values.
       */
      static final int TRANSACTION_onEarphoneStatus = IBinder.FIRST_CALL_TRANSACTION + 0;
      static final int TRANSACTION_onBatteryLevels = IBinder.FIRST_CALL_TRANSACTION + 1;
      static final int TRANSACTION_onStartHummingResult = IBinder.FIRST_CALL_TRANSACTION + 2;
      static final int TRANSACTION_onStopHummingResult = IBinder.FIRST_CALL_TRANSACTION + 3;

      public Stub() {
         attachInterface(this, DESCRIPTOR);
      }

      /**
       * Same rule as ITwsService.Stub.asInterface: null gives null, an in-process Stub is returned
       * itself, and any other binder gets a new Proxy.
       */
      public static ITwsServiceCallback asInterface(IBinder binder) {
         if (binder == null) {
            return null;
         }
         // In the same process the Stub itself is found, and calls need no parcels.
         IInterface queryLocalInterface = binder.queryLocalInterface(DESCRIPTOR);
         return (queryLocalInterface instanceof ITwsServiceCallback) ? (ITwsServiceCallback) queryLocalInterface : new Proxy(binder);
      }

      @Override
      public IBinder asBinder() {
         return this;
      }

      @Override
      public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
         switch (code) {
            case INTERFACE_TRANSACTION:
               reply.writeString(DESCRIPTOR);
               return true;
            case TRANSACTION_onEarphoneStatus: {
               data.enforceInterface(DESCRIPTOR);
               String _deviceId = data.readString();
               // Any non-zero int reads as true, matching the 1 or 0 the Proxy writes.
               boolean _success = data.readInt() != 0;
               int _status = data.readInt();
               int _code = data.readInt();
               String _message = data.readString();
               onEarphoneStatus(_deviceId, _success, _status, _code, _message);
               // No reply is written: the Proxy sends with FLAG_ONEWAY and passes no reply Parcel,
               // so nothing reads one.
               return true;
            }
            case TRANSACTION_onBatteryLevels: {
               data.enforceInterface(DESCRIPTOR);
               String _deviceId = data.readString();
               boolean _success = data.readInt() != 0;
               int _code = data.readInt();
               String _message = data.readString();
               // Read in case, master, slave order, the order the Proxy writes them; reordering
               // only one side would swap the levels without any error.
               float _caseLevel = data.readFloat();
               float _masterLevel = data.readFloat();
               float _slaveLevel = data.readFloat();
               onBatteryLevels(_deviceId, _success, _code, _message, _caseLevel, _masterLevel, _slaveLevel);
               return true;
            }
            case TRANSACTION_onStartHummingResult: {
               data.enforceInterface(DESCRIPTOR);
               String _deviceId = data.readString();
               boolean _success = data.readInt() != 0;
               int _code = data.readInt();
               String _message = data.readString();
               onStartHummingResult(_deviceId, _success, _code, _message);
               return true;
            }
            case TRANSACTION_onStopHummingResult: {
               data.enforceInterface(DESCRIPTOR);
               String _deviceId = data.readString();
               boolean _success = data.readInt() != 0;
               int _code = data.readInt();
               String _message = data.readString();
               onStopHummingResult(_deviceId, _success, _code, _message);
               return true;
            }
            default:
               return super.onTransact(code, data, reply, flags);
         }
      }

      /**
       * Service-side handle on a client's callback; each method queues a one-way transaction on
       * mRemote and returns without waiting for the client.
       */
      public static class Proxy implements ITwsServiceCallback {
         private final IBinder mRemote;

         public Proxy(IBinder remote) {
            this.mRemote = remote;
         }

         @Override
         public IBinder asBinder() {
            return this.mRemote;
         }

         @Override
         public void onEarphoneStatus(String deviceId, boolean success, int status, int code, String message) throws RemoteException {
            // A single request Parcel suffices, since a one-way call gets no reply; it is returned
            // to the pool in finally.
            Parcel _data = Parcel.obtain();
            try {
               _data.writeInterfaceToken(DESCRIPTOR);
               _data.writeString(deviceId);
               _data.writeInt(success ? 1 : 0);
               _data.writeInt(status);
               _data.writeInt(code);
               _data.writeString(message);
               // FLAG_ONEWAY makes transact return once the call is queued, so the client's
               // onEarphoneStatus runs later on one of its binder threads; a client whose process
               // has died can still make transact throw a RemoteException.
               mRemote.transact(Stub.TRANSACTION_onEarphoneStatus, _data, null, IBinder.FLAG_ONEWAY);
            } finally {
               _data.recycle();
            }
         }

         @Override
         public void onBatteryLevels(String deviceId, boolean success, int code, String message, float caseLevel, float masterLevel, float slaveLevel) throws RemoteException {
            Parcel _data = Parcel.obtain();
            try {
               _data.writeInterfaceToken(DESCRIPTOR);
               _data.writeString(deviceId);
               _data.writeInt(success ? 1 : 0);
               _data.writeInt(code);
               _data.writeString(message);
               // The three floats follow message; changing this order requires the same change in
               // the Stub's onBatteryLevels case.
               _data.writeFloat(caseLevel);
               _data.writeFloat(masterLevel);
               _data.writeFloat(slaveLevel);
               mRemote.transact(Stub.TRANSACTION_onBatteryLevels, _data, null, IBinder.FLAG_ONEWAY);
            } finally {
               _data.recycle();
            }
         }

         @Override
         public void onStartHummingResult(String deviceId, boolean success, int code, String message) throws RemoteException {
            Parcel _data = Parcel.obtain();
            try {
               _data.writeInterfaceToken(DESCRIPTOR);
               _data.writeString(deviceId);
               _data.writeInt(success ? 1 : 0);
               _data.writeInt(code);
               _data.writeString(message);
               mRemote.transact(Stub.TRANSACTION_onStartHummingResult, _data, null, IBinder.FLAG_ONEWAY);
            } finally {
               _data.recycle();
            }
         }

         @Override
         public void onStopHummingResult(String deviceId, boolean success, int code, String message) throws RemoteException {
            Parcel _data = Parcel.obtain();
            try {
               _data.writeInterfaceToken(DESCRIPTOR);
               _data.writeString(deviceId);
               _data.writeInt(success ? 1 : 0);
               _data.writeInt(code);
               _data.writeString(message);
               mRemote.transact(Stub.TRANSACTION_onStopHummingResult, _data, null, IBinder.FLAG_ONEWAY);
            } finally {
               _data.recycle();
            }
         }
      }
   }
}
