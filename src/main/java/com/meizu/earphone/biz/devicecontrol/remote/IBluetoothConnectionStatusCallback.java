/*
 * Defines the binder contract for thirteen event callbacks and both of its ends. Stub receives
 * transactions and turns each code into a call on the implementing object. Proxy, which
 * asInterface returns for a binder in another process, writes the arguments into a parcel and
 * sends it. Both sides must agree on the descriptor, the transaction codes and the order in which
 * each argument is written and read. Proxy sends every call with FLAG_ONEWAY and no reply parcel,
 * so nothing the receiving method returns or throws travels back to the sender.
 */
package com.meizu.earphone.biz.devicecontrol.remote;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import com.meizu.bluetooth.sdk.EarphoneWearingStatus;
import com.meizu.bluetooth.sdk.MzfpDevice;
import com.meizu.earphone.telvaza.model.AudioDevice;
import java.util.List;

/**
 * Binder callback through which RemotePrefService passes the earphone's Bluetooth events to a
 * client such as the tile plug-in. Calls are one-way: the service never waits for a client.
 */
public interface IBluetoothConnectionStatusCallback extends IInterface {
   /**
    * Carries no arguments, like bluetoothOn and bluetoothOff below; only the transaction code
    * tells them apart.
    */
   void serviceReady() throws RemoteException;

   void bluetoothOn() throws RemoteException;

   void bluetoothOff() throws RemoteException;

   void deviceConnecting(AudioDevice audioDevice) throws RemoteException;

   void deviceConnectionSuccessful(AudioDevice audioDevice) throws RemoteException;

   /**
    * Carries only the id string, which may arrive as null because writeString and readString pass
    * null through.
    */
   void deviceConnectionFailed(String deviceId) throws RemoteException;

   void deviceDisconnected(String deviceId) throws RemoteException;

   void deviceDiscovered(AudioDevice foundDevice) throws RemoteException;

   /**
    * Lists travel as typed lists. A null list is written as a count of -1 and read back as null,
    * so an implementation can receive null as well as an empty list.
    */
   void foundDevicesUpdated(List<MzfpDevice> devices) throws RemoteException;

   void connectedDevicesUpdated(List<MzfpDevice> devices) throws RemoteException;

   /**
    * The mode is a plain int on the wire; neither Stub nor Proxy checks its range.
    */
   void onNoiseControlModeChanged(String deviceId, int noiseControlMode) throws RemoteException;

   void onNoiseReductionModeChanged(String deviceId, int noiseReductionMode) throws RemoteException;

   /**
    * The id comes first and the wearing status second, and the status may be null.
    */
   void earphoneWearingStatusChanged(String deviceId, EarphoneWearingStatus wearingStatus) throws RemoteException;

   abstract class Stub extends Binder implements IBluetoothConnectionStatusCallback {
      /**
       * Written as the first item of every outgoing parcel and checked by enforceInterface on
       * arrival. A parcel carrying a different token is rejected with a SecurityException before
       * any method runs.
       */
      private static final String DESCRIPTOR = "com.meizu.earphone.biz.devicecontrol.remote.IBluetoothConnectionStatusCallback";

      /**
       * Codes start at FIRST_CALL_TRANSACTION and follow the method order, from +0 for
       * serviceReady to +12 for earphoneWearingStatusChanged. A peer that numbers them differently
       * would run the wrong method with misread arguments.
       */
      static final int TRANSACTION_serviceReady = IBinder.FIRST_CALL_TRANSACTION + 0;
      static final int TRANSACTION_bluetoothOn = IBinder.FIRST_CALL_TRANSACTION + 1;
      static final int TRANSACTION_bluetoothOff = IBinder.FIRST_CALL_TRANSACTION + 2;
      static final int TRANSACTION_deviceConnecting = IBinder.FIRST_CALL_TRANSACTION + 3;
      static final int TRANSACTION_deviceConnectionSuccessful = IBinder.FIRST_CALL_TRANSACTION + 4;
      static final int TRANSACTION_deviceConnectionFailed = IBinder.FIRST_CALL_TRANSACTION + 5;
      static final int TRANSACTION_deviceDisconnected = IBinder.FIRST_CALL_TRANSACTION + 6;
      static final int TRANSACTION_deviceDiscovered = IBinder.FIRST_CALL_TRANSACTION + 7;
      static final int TRANSACTION_foundDevicesUpdated = IBinder.FIRST_CALL_TRANSACTION + 8;
      static final int TRANSACTION_connectedDevicesUpdated = IBinder.FIRST_CALL_TRANSACTION + 9;
      static final int TRANSACTION_onNoiseControlModeChanged = IBinder.FIRST_CALL_TRANSACTION + 10;
      static final int TRANSACTION_onNoiseReductionModeChanged = IBinder.FIRST_CALL_TRANSACTION + 11;
      static final int TRANSACTION_earphoneWearingStatusChanged = IBinder.FIRST_CALL_TRANSACTION + 12;

      /**
       * attachInterface records this object under DESCRIPTOR, which is what lets
       * queryLocalInterface in asInterface return it directly in the same process.
       */
      public Stub() {
         attachInterface(this, DESCRIPTOR);
      }

      public static IBluetoothConnectionStatusCallback asInterface(IBinder binder) {
         // A null binder, for example one read from a parcel that carried none, yields null rather
         // than a Proxy.
         if (binder == null) {
            return null;
         }
         // In the same process the Stub itself is found, and calls need no parcels.
         IInterface queryLocalInterface = binder.queryLocalInterface(DESCRIPTOR);
         // Any other binder is wrapped in a new Proxy on every call, so two lookups of one binder
         // give two distinct Proxy objects that share the same asBinder().
         return (queryLocalInterface instanceof IBluetoothConnectionStatusCallback) ? (IBluetoothConnectionStatusCallback) queryLocalInterface : new Proxy(binder);
      }

      @Override
      public IBinder asBinder() {
         return this;
      }

      @Override
      public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
         // Calls that arrive from another process run here on a binder thread, not the main
         // thread. Each handled case returns true; none of the event cases writes a reply, since
         // the sender waits for none.
         switch (code) {
            // Answers the framework's query for the interface name with the descriptor.
            case INTERFACE_TRANSACTION:
               reply.writeString(DESCRIPTOR);
               return true;
            case TRANSACTION_serviceReady: {
               data.enforceInterface(DESCRIPTOR);
               serviceReady();
               return true;
            }
            case TRANSACTION_bluetoothOn: {
               data.enforceInterface(DESCRIPTOR);
               bluetoothOn();
               return true;
            }
            case TRANSACTION_bluetoothOff: {
               data.enforceInterface(DESCRIPTOR);
               bluetoothOff();
               return true;
            }
            case TRANSACTION_deviceConnecting: {
               data.enforceInterface(DESCRIPTOR);
               // A leading int marks presence. 0 means the sender passed null; any other value
               // means an AudioDevice follows and is rebuilt by its CREATOR, e.g. Proxy writes 1
               // and then the device.
               AudioDevice _audioDevice = (data.readInt() != 0 ? AudioDevice.CREATOR.createFromParcel(data) : null);
               deviceConnecting(_audioDevice);
               return true;
            }
            case TRANSACTION_deviceConnectionSuccessful: {
               data.enforceInterface(DESCRIPTOR);
               AudioDevice _audioDevice = (data.readInt() != 0 ? AudioDevice.CREATOR.createFromParcel(data) : null);
               deviceConnectionSuccessful(_audioDevice);
               return true;
            }
            case TRANSACTION_deviceConnectionFailed: {
               data.enforceInterface(DESCRIPTOR);
               // readString returns null when the sender wrote null.
               String _deviceId = data.readString();
               deviceConnectionFailed(_deviceId);
               return true;
            }
            case TRANSACTION_deviceDisconnected: {
               data.enforceInterface(DESCRIPTOR);
               String _deviceId = data.readString();
               deviceDisconnected(_deviceId);
               return true;
            }
            case TRANSACTION_deviceDiscovered: {
               data.enforceInterface(DESCRIPTOR);
               AudioDevice _foundDevice = (data.readInt() != 0 ? AudioDevice.CREATOR.createFromParcel(data) : null);
               deviceDiscovered(_foundDevice);
               return true;
            }
            case TRANSACTION_foundDevicesUpdated: {
               data.enforceInterface(DESCRIPTOR);
               // createTypedArrayList reads the count first and returns null for -1; otherwise it
               // builds each MzfpDevice with the CREATOR.
               List<MzfpDevice> _devices = data.createTypedArrayList(MzfpDevice.CREATOR);
               foundDevicesUpdated(_devices);
               return true;
            }
            case TRANSACTION_connectedDevicesUpdated: {
               data.enforceInterface(DESCRIPTOR);
               List<MzfpDevice> _devices = data.createTypedArrayList(MzfpDevice.CREATOR);
               connectedDevicesUpdated(_devices);
               return true;
            }
            case TRANSACTION_onNoiseControlModeChanged: {
               data.enforceInterface(DESCRIPTOR);
               String _deviceId = data.readString();
               // Read in the order Proxy wrote them: the id string, then the int.
               int _noiseControlMode = data.readInt();
               onNoiseControlModeChanged(_deviceId, _noiseControlMode);
               return true;
            }
            case TRANSACTION_onNoiseReductionModeChanged: {
               data.enforceInterface(DESCRIPTOR);
               String _deviceId = data.readString();
               int _noiseReductionMode = data.readInt();
               onNoiseReductionModeChanged(_deviceId, _noiseReductionMode);
               return true;
            }
            case TRANSACTION_earphoneWearingStatusChanged: {
               data.enforceInterface(DESCRIPTOR);
               String _deviceId = data.readString();
               // The presence marker comes after the id string, matching the write order in the
               // Proxy.
               EarphoneWearingStatus _wearingStatus = (data.readInt() != 0 ? EarphoneWearingStatus.CREATOR.createFromParcel(data) : null);
               earphoneWearingStatusChanged(_deviceId, _wearingStatus);
               return true;
            }
            default:
               // Unknown codes go to Binder, which handles the platform's reserved codes and
               // returns false for the rest.
               return super.onTransact(code, data, reply, flags);
         }
      }

      /**
       * Sends each call across mRemote and keeps no other state; all methods follow the same
       * obtain, write, transact and recycle pattern.
       */
      public static class Proxy implements IBluetoothConnectionStatusCallback {
         private final IBinder mRemote;

         public Proxy(IBinder remote) {
            this.mRemote = remote;
         }

         @Override
         public IBinder asBinder() {
            // Returns the remote binder, so passing this Proxy onward, e.g. to registerCallback,
            // sends the original binder and not a new wrapper.
            return this.mRemote;
         }

         @Override
         public void serviceReady() throws RemoteException {
            // Parcels come from a pool and are returned in finally even when transact throws; a
            // parcel must not be touched after recycle.
            Parcel _data = Parcel.obtain();
            try {
               _data.writeInterfaceToken(DESCRIPTOR);
               // With FLAG_ONEWAY and a null reply, transact returns once the data is queued. A
               // RemoteException, such as DeadObjectException, can still be thrown if the
               // receiving process is gone.
               mRemote.transact(Stub.TRANSACTION_serviceReady, _data, null, IBinder.FLAG_ONEWAY);
            } finally {
               _data.recycle();
            }
         }

         @Override
         public void bluetoothOn() throws RemoteException {
            Parcel _data = Parcel.obtain();
            try {
               _data.writeInterfaceToken(DESCRIPTOR);
               mRemote.transact(Stub.TRANSACTION_bluetoothOn, _data, null, IBinder.FLAG_ONEWAY);
            } finally {
               _data.recycle();
            }
         }

         @Override
         public void bluetoothOff() throws RemoteException {
            Parcel _data = Parcel.obtain();
            try {
               _data.writeInterfaceToken(DESCRIPTOR);
               mRemote.transact(Stub.TRANSACTION_bluetoothOff, _data, null, IBinder.FLAG_ONEWAY);
            } finally {
               _data.recycle();
            }
         }

         @Override
         public void deviceConnecting(AudioDevice audioDevice) throws RemoteException {
            Parcel _data = Parcel.obtain();
            try {
               _data.writeInterfaceToken(DESCRIPTOR);
               // The 1 or 0 marker matches the readInt in onTransact. Dropping it on one side
               // would shift every later field.
               if (audioDevice != null) {
                  _data.writeInt(1);
                  audioDevice.writeToParcel(_data, 0);
               } else {
                  _data.writeInt(0);
               }
               mRemote.transact(Stub.TRANSACTION_deviceConnecting, _data, null, IBinder.FLAG_ONEWAY);
            } finally {
               _data.recycle();
            }
         }

         @Override
         public void deviceConnectionSuccessful(AudioDevice audioDevice) throws RemoteException {
            Parcel _data = Parcel.obtain();
            try {
               _data.writeInterfaceToken(DESCRIPTOR);
               if (audioDevice != null) {
                  _data.writeInt(1);
                  audioDevice.writeToParcel(_data, 0);
               } else {
                  _data.writeInt(0);
               }
               mRemote.transact(Stub.TRANSACTION_deviceConnectionSuccessful, _data, null, IBinder.FLAG_ONEWAY);
            } finally {
               _data.recycle();
            }
         }

         @Override
         public void deviceConnectionFailed(String deviceId) throws RemoteException {
            Parcel _data = Parcel.obtain();
            try {
               _data.writeInterfaceToken(DESCRIPTOR);
               // writeString accepts null, so a null id reaches the receiver as null.
               _data.writeString(deviceId);
               mRemote.transact(Stub.TRANSACTION_deviceConnectionFailed, _data, null, IBinder.FLAG_ONEWAY);
            } finally {
               _data.recycle();
            }
         }

         @Override
         public void deviceDisconnected(String deviceId) throws RemoteException {
            Parcel _data = Parcel.obtain();
            try {
               _data.writeInterfaceToken(DESCRIPTOR);
               _data.writeString(deviceId);
               mRemote.transact(Stub.TRANSACTION_deviceDisconnected, _data, null, IBinder.FLAG_ONEWAY);
            } finally {
               _data.recycle();
            }
         }

         @Override
         public void deviceDiscovered(AudioDevice foundDevice) throws RemoteException {
            Parcel _data = Parcel.obtain();
            try {
               _data.writeInterfaceToken(DESCRIPTOR);
               if (foundDevice != null) {
                  _data.writeInt(1);
                  foundDevice.writeToParcel(_data, 0);
               } else {
                  _data.writeInt(0);
               }
               mRemote.transact(Stub.TRANSACTION_deviceDiscovered, _data, null, IBinder.FLAG_ONEWAY);
            } finally {
               _data.recycle();
            }
         }

         @Override
         public void foundDevicesUpdated(List<MzfpDevice> devices) throws RemoteException {
            Parcel _data = Parcel.obtain();
            try {
               _data.writeInterfaceToken(DESCRIPTOR);
               // Writes the size and then each element, or -1 for a null list, matching
               // createTypedArrayList on the receiving side.
               _data.writeTypedList(devices);
               mRemote.transact(Stub.TRANSACTION_foundDevicesUpdated, _data, null, IBinder.FLAG_ONEWAY);
            } finally {
               _data.recycle();
            }
         }

         @Override
         public void connectedDevicesUpdated(List<MzfpDevice> devices) throws RemoteException {
            Parcel _data = Parcel.obtain();
            try {
               _data.writeInterfaceToken(DESCRIPTOR);
               _data.writeTypedList(devices);
               mRemote.transact(Stub.TRANSACTION_connectedDevicesUpdated, _data, null, IBinder.FLAG_ONEWAY);
            } finally {
               _data.recycle();
            }
         }

         @Override
         public void onNoiseControlModeChanged(String deviceId, int noiseControlMode) throws RemoteException {
            Parcel _data = Parcel.obtain();
            try {
               _data.writeInterfaceToken(DESCRIPTOR);
               _data.writeString(deviceId);
               // The id is written before the mode; onTransact reads them in that same order.
               _data.writeInt(noiseControlMode);
               mRemote.transact(Stub.TRANSACTION_onNoiseControlModeChanged, _data, null, IBinder.FLAG_ONEWAY);
            } finally {
               _data.recycle();
            }
         }

         @Override
         public void onNoiseReductionModeChanged(String deviceId, int noiseReductionMode) throws RemoteException {
            Parcel _data = Parcel.obtain();
            try {
               _data.writeInterfaceToken(DESCRIPTOR);
               _data.writeString(deviceId);
               _data.writeInt(noiseReductionMode);
               mRemote.transact(Stub.TRANSACTION_onNoiseReductionModeChanged, _data, null, IBinder.FLAG_ONEWAY);
            } finally {
               _data.recycle();
            }
         }

         @Override
         public void earphoneWearingStatusChanged(String deviceId, EarphoneWearingStatus wearingStatus) throws RemoteException {
            Parcel _data = Parcel.obtain();
            try {
               _data.writeInterfaceToken(DESCRIPTOR);
               _data.writeString(deviceId);
               // The wearing status is written after the id, with the same presence marker used
               // for AudioDevice.
               if (wearingStatus != null) {
                  _data.writeInt(1);
                  wearingStatus.writeToParcel(_data, 0);
               } else {
                  _data.writeInt(0);
               }
               mRemote.transact(Stub.TRANSACTION_earphoneWearingStatusChanged, _data, null, IBinder.FLAG_ONEWAY);
            } finally {
               _data.recycle();
            }
         }
      }
   }
}
