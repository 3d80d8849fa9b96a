/*
 * Declares the binder calls a client uses to query an earphone's status and battery levels, start
 * or stop its humming, and register or drop result callbacks. Stub is the receiving side: a
 * service subclasses it, and onTransact unpacks each incoming Parcel and dispatches to the
 * abstract methods. Proxy is the calling side: each method packs the interface token and arguments
 * into a Parcel, sends it with a blocking transact and rethrows any exception the service
 * reported. Proxy and Stub must agree on the transaction codes and on the order of fields in each
 * Parcel, since nothing else ties a code to a method.
 */
package com.meizu.earphone.service.find;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface that TwsForFindService offers the phone-finder app. Every result comes back
 * through the registered ITwsServiceCallback objects, never as a return value.
 */
public interface ITwsService extends IInterface {
   /**
    * deviceId crosses the binder as a Parcel string, so null arrives at the service as null.
    */
   void queryEarphoneStatus(String deviceId) throws RemoteException;

   void queryBatteryLevels(String deviceId) throws RemoteException;

   void startHumming(String deviceId) throws RemoteException;

   void stopHumming(String deviceId) throws RemoteException;

   /**
    * The callback goes over as its binder, not as a copy, so each call the service makes on it is
    * delivered to the object in the client's process.
    */
   void addCallback(ITwsServiceCallback callback) throws RemoteException;

   void removeCallback(ITwsServiceCallback callback) throws RemoteException;

   abstract class Stub extends Binder implements ITwsService {
      /**
       * Every Proxy request starts with this token and every Stub case checks it with
       * enforceInterface, which throws a SecurityException when the two strings differ.
       */
      private static final String DESCRIPTOR = "com.meizu.earphone.service.find.ITwsService";

      /**
       * Codes are offsets from FIRST_CALL_TRANSACTION in declaration order; Proxy and Stub find
       * methods only by these numbers, so changing one on one side alone sends calls to the wrong
       * method.
       */
      static final int TRANSACTION_queryEarphoneStatus = IBinder.FIRST_CALL_TRANSACTION + 0;
      static final int TRANSACTION_queryBatteryLevels = IBinder.FIRST_CALL_TRANSACTION + 1;
      static final int TRANSACTION_startHumming = IBinder.FIRST_CALL_TRANSACTION + 2;
      static final int TRANSACTION_stopHumming = IBinder.FIRST_CALL_TRANSACTION + 3;
      static final int TRANSACTION_addCallback = IBinder.FIRST_CALL_TRANSACTION + 4;
      static final int TRANSACTION_removeCallback = IBinder.FIRST_CALL_TRANSACTION + 5;

      /**
       * attachInterface stores this object under DESCRIPTOR, which is what lets
       * queryLocalInterface in asInterface hand the Stub back directly.
       */
      public Stub() {
         attachInterface(this, DESCRIPTOR);
      }

      /**
       * Returns null for a null binder, the Stub itself when it lives in this process, and
       * otherwise a new Proxy around the binder, so callers can use the result without knowing
       * which.
       */
      public static ITwsService asInterface(IBinder binder) {
         if (binder == null) {
            return null;
         }
         // In the same process the Stub itself is found, and calls need no parcels.
         IInterface queryLocalInterface = binder.queryLocalInterface(DESCRIPTOR);
         return (queryLocalInterface instanceof ITwsService) ? (ITwsService) queryLocalInterface : new Proxy(binder);
      }

      @Override
      public IBinder asBinder() {
         return this;
      }

      @Override
      public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
         // Each case below checks the token, reads arguments in the order the Proxy wrote them,
         // calls the implementation and then writes the no-exception marker that the Proxy's
         // readException looks for.
         switch (code) {
            // A descriptor query is answered with DESCRIPTOR alone, before any token check.
            case INTERFACE_TRANSACTION:
               reply.writeString(DESCRIPTOR);
               return true;
            case TRANSACTION_queryEarphoneStatus: {
               data.enforceInterface(DESCRIPTOR);
               String _deviceId = data.readString();
               queryEarphoneStatus(_deviceId);
               reply.writeNoException();
               return true;
            }
            case TRANSACTION_queryBatteryLevels: {
               data.enforceInterface(DESCRIPTOR);
               String _deviceId = data.readString();
               queryBatteryLevels(_deviceId);
               reply.writeNoException();
               return true;
            }
            case TRANSACTION_startHumming: {
               data.enforceInterface(DESCRIPTOR);
               String _deviceId = data.readString();
               startHumming(_deviceId);
               reply.writeNoException();
               return true;
            }
            case TRANSACTION_stopHumming: {
               data.enforceInterface(DESCRIPTOR);
               String _deviceId = data.readString();
               stopHumming(_deviceId);
               reply.writeNoException();
               return true;
            }
            case TRANSACTION_addCallback: {
               data.enforceInterface(DESCRIPTOR);
               // The caller's binder is wrapped by ITwsServiceCallback.Stub.asInterface: a Proxy
               // across processes, the callback object itself within one, and null when the caller
               // sent no binder.
               ITwsServiceCallback _callback = ITwsServiceCallback.Stub.asInterface(data.readStrongBinder());
               addCallback(_callback);
               reply.writeNoException();
               return true;
            }
            case TRANSACTION_removeCallback: {
               data.enforceInterface(DESCRIPTOR);
               ITwsServiceCallback _callback = ITwsServiceCallback.Stub.asInterface(data.readStrongBinder());
               removeCallback(_callback);
               reply.writeNoException();
               return true;
            }
            default:
               // Unknown codes fall to Binder.onTransact, which handles the framework's own
               // transactions and returns false for the rest.
               return super.onTransact(code, data, reply, flags);
         }
      }

      public static class Proxy implements ITwsService {
         /**
          * Binder of the service; asBinder returns it so the proxy can itself be written into a
          * Parcel.
          */
         private final IBinder mRemote;

         public Proxy(IBinder remote) {
            this.mRemote = remote;
         }

         @Override
         public IBinder asBinder() {
            return this.mRemote;
         }

         @Override
         public void queryEarphoneStatus(String deviceId) throws RemoteException {
            // Both parcels come from Parcel's pool and are returned in finally, even when transact
            // or readException throws.
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            try {
               _data.writeInterfaceToken(DESCRIPTOR);
               _data.writeString(deviceId);
               // Flag 0 makes transact wait until the service's onTransact has returned, unlike
               // the one-way calls of ITwsServiceCallback.
               mRemote.transact(Stub.TRANSACTION_queryEarphoneStatus, _data, _reply, 0);
               // Rethrows an exception the service side wrote into the reply; after
               // writeNoException it returns without effect.
               _reply.readException();
            } finally {
               _reply.recycle();
               _data.recycle();
            }
         }

         @Override
         public void queryBatteryLevels(String deviceId) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            try {
               _data.writeInterfaceToken(DESCRIPTOR);
               _data.writeString(deviceId);
               mRemote.transact(Stub.TRANSACTION_queryBatteryLevels, _data, _reply, 0);
               _reply.readException();
            } finally {
               _reply.recycle();
               _data.recycle();
            }
         }

         @Override
         public void startHumming(String deviceId) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            try {
               _data.writeInterfaceToken(DESCRIPTOR);
               _data.writeString(deviceId);
               mRemote.transact(Stub.TRANSACTION_startHumming, _data, _reply, 0);
               _reply.readException();
            } finally {
               _reply.recycle();
               _data.recycle();
            }
         }

         @Override
         public void stopHumming(String deviceId) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            try {
               _data.writeInterfaceToken(DESCRIPTOR);
               _data.writeString(deviceId);
               mRemote.transact(Stub.TRANSACTION_stopHumming, _data, _reply, 0);
               _reply.readException();
            } finally {
               _reply.recycle();
               _data.recycle();
            }
         }

         @Override
         public void addCallback(ITwsServiceCallback callback) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            try {
               _data.writeInterfaceToken(DESCRIPTOR);
               // A null callback is sent as a null binder, which the Stub turns back into null
               // before addCallback runs.
               _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
               mRemote.transact(Stub.TRANSACTION_addCallback, _data, _reply, 0);
               _reply.readException();
            } finally {
               _reply.recycle();
               _data.recycle();
            }
         }

         @Override
         public void removeCallback(ITwsServiceCallback callback) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            try {
               _data.writeInterfaceToken(DESCRIPTOR);
               _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
               mRemote.transact(Stub.TRANSACTION_removeCallback, _data, _reply, 0);
               _reply.readException();
            } finally {
               _reply.recycle();
               _data.recycle();
            }
         }
      }
   }
}
