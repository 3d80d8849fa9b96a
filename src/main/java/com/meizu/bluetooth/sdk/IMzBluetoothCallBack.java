/*
 * Proxy writes each callback's arguments into a Parcel in a fixed order and sends it under a
 * numeric code; Stub.onTransact reads them back in the same order and calls the matching method on
 * the client's object. Both sides depend on the code numbers and the argument order agreeing, so
 * changing one method means changing its declaration, its code constant, its Stub case and its
 * Proxy method together. Nullable objects travel as a 1 or 0 flag before the object, and maps as a
 * count (-1 for null) before their entries. Lists and arrays carry their own length prefix. Proxy
 * falls back to a process-wide default implementation when the other side leaves a code unhandled.
 */
package com.meizu.bluetooth.sdk;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.IntStream;

/**
 * Binder interface the service calls back on: every event about a device goes out through it,
 * first argument the device id. Same shape as IMzBluetooth: the interface, a Stub the client
 * extends (MzBluetoothCallBackBase) and a Proxy the service holds for a remote client.
 */
public interface IMzBluetoothCallBack extends IInterface {
   /**
    * The byte array is length-prefixed on the wire; a null array is sent as -1 and arrives as
    * null.
    */
   void onTelvazaDataReceived(String deviceId, byte[] data) throws RemoteException;

   void onTelvazaModelIdChanged(String deviceId, String telvazaModelId) throws RemoteException;

   void onTelvazaServiceStateChanged(String deviceId, int state) throws RemoteException;

   void onConnectedStateChanged(String deviceId, int state) throws RemoteException;

   /**
    * The state may be null, because a presence flag goes ahead of it on the wire.
    */
   void onDeviceBuzzerRingStateChanged(String deviceId, DeviceBuzzerRingState deviceBuzzerRingState) throws RemoteException;

   void onDeviceNameChanged(String deviceId, String name) throws RemoteException;

   void onEarphoneWearingStatusChanged(String deviceId, EarphoneWearingStatus earphoneWearingStatus) throws RemoteException;

   void onElectricityOfEarphoneChanged(String deviceId, ElectricityOfDevice electricityOfDevice) throws RemoteException;

   /**
    * eqConfig goes as an int array with its length first; a null array arrives as null.
    */
   void onEqConfigChanged(String deviceId, int[] eqConfig) throws RemoteException;

   void onEqModeChanged(String deviceId, int eqMode) throws RemoteException;

   void onFirmwareVersionChanged(String deviceId, String version) throws RemoteException;

   void onFunctionOfShortcutChanged(String deviceId, FunctionOfShortcut functionOfShortcut) throws RemoteException;

   void onGameModeChanged(String deviceId, boolean gameModeEnabled) throws RemoteException;

   void onGameSoundEffectEnabledChanged(String deviceId, boolean gameSoundEffectEnabled) throws RemoteException;

   void onHarmanSoundEffectModeChanged(String deviceId, int mode) throws RemoteException;

   void onHiFiEnabledChanged(String deviceId, boolean hiFiEnabled) throws RemoteException;

   void onHighQualityAudioModeChanged(String deviceId, int highQualityAudioMode) throws RemoteException;

   void onLhdcAudioModeChanged(String deviceId, int lhdcAudioMode) throws RemoteException;

   /**
    * Two flags in a fixed order, support before enabled; both travel as ints.
    */
   void onLhdcStatusChanged(String deviceId, boolean lhdcSupport, boolean lhdcEnabled) throws RemoteException;

   /**
    * Maps travel as a count followed by their entries. A null map arrives as null, and an empty
    * map as an empty HashMap.
    */
   void onMultipleConnectDevicesChanged(String deviceId, Map<String, String> multipleConnectDevices) throws RemoteException;

   void onMultipleConnectionsEnabledChanged(String deviceId, boolean multipleConnectionsEnabled) throws RemoteException;

   void onMultipleDevicesPairChanged(String deviceId, Map<String, String> pairDevices) throws RemoteException;

   void onMzServiceStateChanged(String deviceId, int state) throws RemoteException;

   /**
    * Noise control and noise reduction are separate callbacks with their own codes, 24 and 25,
    * each carrying one int after the id.
    */
   void onNoiseControlModeChanged(String deviceId, int noiseControlMode) throws RemoteException;

   void onNoiseReductionModeChanged(String deviceId, int noiseReductionMode) throws RemoteException;

   void onOtaDataReceived(String deviceId, byte[] otaData) throws RemoteException;

   void onOtaServiceStateChanged(String deviceId, int state) throws RemoteException;

   /**
    * The only method that sends two strings and an int: id, address and state, in that order.
    */
   void onPairedStateChanged(String deviceId, String address, int state) throws RemoteException;

   /**
    * Carries no device id; the device, which may be null, is the whole payload.
    */
   void onScanResult(MzfpDevice mzfpDevice) throws RemoteException;

   void onSoundAdjustmentModeChanged(String deviceId, int soundAdjustmentMode) throws RemoteException;

   /**
    * The codec type and the sample rate are sent as two ints, in that order.
    */
   void onSourceCodeTypeChanged(String deviceId, int sourceCodecType, int sampleRate) throws RemoteException;

   void onSpatialSoundFieldEnabledChanged(String deviceId, boolean enabled) throws RemoteException;

   /**
    * The list is sent with writeTypedList and rebuilt with createTypedArrayList. A null list
    * arrives as null, and each device is recreated through MzfpDevice.CREATOR.
    */
   void onUpdateConnectedDevices(List<MzfpDevice> devices) throws RemoteException;

   void onUpdateFoundDevices(List<MzfpDevice> devices) throws RemoteException;

   abstract class Stub extends Binder implements IMzBluetoothCallBack {
      /**
       * Written first into every call's Parcel and checked by enforceInterface on arrival. Both
       * processes must use the same string, or each call fails that check with an exception.
       */
      private static final String DESCRIPTOR = "com.meizu.bluetooth.sdk.IMzBluetoothCallBack";

      /**
       * Codes start at 1, Binder's first user transaction code, and run in declaration order.
       * Renumbering one side alone would make a call run a different method and misread its
       * arguments.
       */
      static final int TRANSACTION_onTelvazaDataReceived = 1;
      static final int TRANSACTION_onTelvazaModelIdChanged = 2;
      static final int TRANSACTION_onTelvazaServiceStateChanged = 3;
      static final int TRANSACTION_onConnectedStateChanged = 4;
      static final int TRANSACTION_onDeviceBuzzerRingStateChanged = 5;
      static final int TRANSACTION_onDeviceNameChanged = 6;
      static final int TRANSACTION_onEarphoneWearingStatusChanged = 7;
      static final int TRANSACTION_onElectricityOfEarphoneChanged = 8;
      static final int TRANSACTION_onEqConfigChanged = 9;
      static final int TRANSACTION_onEqModeChanged = 10;
      static final int TRANSACTION_onFirmwareVersionChanged = 11;
      static final int TRANSACTION_onFunctionOfShortcutChanged = 12;
      static final int TRANSACTION_onGameModeChanged = 13;
      static final int TRANSACTION_onGameSoundEffectEnabledChanged = 14;
      static final int TRANSACTION_onHarmanSoundEffectModeChanged = 15;
      static final int TRANSACTION_onHiFiEnabledChanged = 16;
      static final int TRANSACTION_onHighQualityAudioModeChanged = 17;
      static final int TRANSACTION_onLhdcAudioModeChanged = 18;
      static final int TRANSACTION_onLhdcStatusChanged = 19;
      static final int TRANSACTION_onMultipleConnectDevicesChanged = 20;
      static final int TRANSACTION_onMultipleConnectionsEnabledChanged = 21;
      static final int TRANSACTION_onMultipleDevicesPairChanged = 22;
      static final int TRANSACTION_onMzServiceStateChanged = 23;
      static final int TRANSACTION_onNoiseControlModeChanged = 24;
      static final int TRANSACTION_onNoiseReductionModeChanged = 25;
      static final int TRANSACTION_onOtaDataReceived = 26;
      static final int TRANSACTION_onOtaServiceStateChanged = 27;
      static final int TRANSACTION_onPairedStateChanged = 28;
      static final int TRANSACTION_onScanResult = 29;
      static final int TRANSACTION_onSoundAdjustmentModeChanged = 30;
      static final int TRANSACTION_onSourceCodeTypeChanged = 31;
      static final int TRANSACTION_onSpatialSoundFieldEnabledChanged = 32;
      static final int TRANSACTION_onUpdateConnectedDevices = 33;
      /**
       * 34 is the highest code; any higher code reaches the default branch of onTransact.
       */
      static final int TRANSACTION_onUpdateFoundDevices = 34;

      /**
       * attachInterface registers this object under DESCRIPTOR. That is what lets asInterface hand
       * back the object itself when the caller and the callback share a process.
       */
      public Stub() {
         attachInterface(this, DESCRIPTOR);
      }

      /**
       * A null binder gives null. When queryLocalInterface finds this interface, the object is
       * returned as is and calls stay plain method calls. Any other binder, such as one from
       * another process, is wrapped in a new Proxy that turns calls into transactions.
       */
      public static IMzBluetoothCallBack asInterface(IBinder binder) {
         if (binder == null) {
            return null;
         }
         IInterface queryLocalInterface = binder.queryLocalInterface(DESCRIPTOR);
         return (queryLocalInterface == null || !(queryLocalInterface instanceof IMzBluetoothCallBack)) ? new Proxy(binder) : (IMzBluetoothCallBack) queryLocalInterface;
      }

      /**
       * Reads one entry of the connected-devices map: key, then value.
       */
      public static void readStringPair(Parcel parcel, Map<String, String> map, int i) {
         // Java evaluates call arguments left to right, so the first readString is the key and the
         // second the value; splitting the reads into locals must keep that order.
         map.put(parcel.readString(), parcel.readString());
      }

      /**
       * Reads one entry of the paired-devices map, in the same two-string layout.
       */
      public static void readStringPairAlt(Parcel parcel, Map<String, String> map, int i) {
         // The same two reads, in the same order, as readStringPair.
         map.put(parcel.readString(), parcel.readString());
      }

      /**
       * Null until setDefaultImpl succeeds; Proxy reads it after each transaction that the other
       * side did not handle.
       */
      public static IMzBluetoothCallBack getDefaultImpl() {
         return Proxy.sDefaultImpl;
      }

      /**
       * The default can be set once. A second call after a success throws IllegalStateException,
       * while a null argument returns false and leaves it unset. For example, setDefaultImpl(a)
       * returns true, and a later setDefaultImpl(b) throws.
       */
      public static boolean setDefaultImpl(IMzBluetoothCallBack impl) {
         if (Proxy.sDefaultImpl != null) {
            // A second set is refused even when it passes the same object again.
            throw new IllegalStateException("setDefaultImpl() called twice");
         } else if (impl != null) {
            Proxy.sDefaultImpl = impl;
            return true;
         } else {
            return false;
         }
      }

      /**
       * For the Stub, the binder is the object itself, so passing it to another process sends this
       * object.
       */
      @Override
      public IBinder asBinder() {
         return this;
      }

      /**
       * Each case first checks the interface token and then reads the arguments exactly in the
       * order the Proxy wrote them. It then calls the method and writes an empty no-exception
       * reply, which the waiting Proxy's readException accepts.
       */
      @Override
      public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
         switch (code) {
            case INTERFACE_TRANSACTION:
               // A descriptor query is answered with the interface name and needs no token check.
               reply.writeString(DESCRIPTOR);
               return true;
            case TRANSACTION_onTelvazaDataReceived: {
               // enforceInterface throws a SecurityException when the token in the parcel is not
               // DESCRIPTOR, so a parcel meant for another interface never reaches the method.
               data.enforceInterface(DESCRIPTOR);
               String _deviceId = data.readString();
               // createByteArray reads the length first; a length of -1 becomes null, which is
               // what Proxy writes for a null array.
               byte[] _data = data.createByteArray();
               onTelvazaDataReceived(_deviceId, _data);
               // The method has returned by now; this reply tells the Proxy that the call finished
               // without an exception.
               reply.writeNoException();
               return true;
            }
            case TRANSACTION_onTelvazaModelIdChanged: {
               data.enforceInterface(DESCRIPTOR);
               String _deviceId = data.readString();
               // The second string is the model id; these two reads must stay in the Proxy's write
               // order.
               String _telvazaModelId = data.readString();
               onTelvazaModelIdChanged(_deviceId, _telvazaModelId);
               reply.writeNoException();
               return true;
            }
            case TRANSACTION_onTelvazaServiceStateChanged: {
               data.enforceInterface(DESCRIPTOR);
               String _deviceId = data.readString();
               // The state int follows the id; the same id-then-int layout serves the other state
               // and mode cases.
               int _state = data.readInt();
               onTelvazaServiceStateChanged(_deviceId, _state);
               reply.writeNoException();
               return true;
            }
            case TRANSACTION_onConnectedStateChanged: {
               data.enforceInterface(DESCRIPTOR);
               String _deviceId = data.readString();
               int _state = data.readInt();
               onConnectedStateChanged(_deviceId, _state);
               reply.writeNoException();
               return true;
            }
            case TRANSACTION_onDeviceBuzzerRingStateChanged: {
               data.enforceInterface(DESCRIPTOR);
               String _deviceId = data.readString();
               // The presence flag comes first. A 0 means null and nothing more is read; any other
               // value means a DeviceBuzzerRingState follows, built by its CREATOR.
               DeviceBuzzerRingState _deviceBuzzerRingState = data.readInt() != 0 ? DeviceBuzzerRingState.CREATOR.createFromParcel(data) : null;
               onDeviceBuzzerRingStateChanged(_deviceId, _deviceBuzzerRingState);
               reply.writeNoException();
               return true;
            }
            case TRANSACTION_onDeviceNameChanged: {
               data.enforceInterface(DESCRIPTOR);
               String _deviceId = data.readString();
               String _name = data.readString();
               onDeviceNameChanged(_deviceId, _name);
               reply.writeNoException();
               return true;
            }
            case TRANSACTION_onEarphoneWearingStatusChanged: {
               data.enforceInterface(DESCRIPTOR);
               String _deviceId = data.readString();
               // Same flag-then-object layout as the buzzer case.
               EarphoneWearingStatus _earphoneWearingStatus = data.readInt() != 0 ? EarphoneWearingStatus.CREATOR.createFromParcel(data) : null;
               onEarphoneWearingStatusChanged(_deviceId, _earphoneWearingStatus);
               reply.writeNoException();
               return true;
            }
            case TRANSACTION_onElectricityOfEarphoneChanged: {
               data.enforceInterface(DESCRIPTOR);
               String _deviceId = data.readString();
               // A zero flag gives a null object, so implementations receive null whenever the
               // sender passed null.
               ElectricityOfDevice _electricityOfDevice = data.readInt() != 0 ? ElectricityOfDevice.CREATOR.createFromParcel(data) : null;
               onElectricityOfEarphoneChanged(_deviceId, _electricityOfDevice);
               reply.writeNoException();
               return true;
            }
            case TRANSACTION_onEqConfigChanged: {
               data.enforceInterface(DESCRIPTOR);
               String _deviceId = data.readString();
               // createIntArray returns null for the -1 length that Proxy writes for a null array.
               int[] _eqConfig = data.createIntArray();
               onEqConfigChanged(_deviceId, _eqConfig);
               reply.writeNoException();
               return true;
            }
            case TRANSACTION_onEqModeChanged: {
               data.enforceInterface(DESCRIPTOR);
               String _deviceId = data.readString();
               // The EQ mode is a single int after the id.
               int _eqMode = data.readInt();
               onEqModeChanged(_deviceId, _eqMode);
               reply.writeNoException();
               return true;
            }
            case TRANSACTION_onFirmwareVersionChanged: {
               data.enforceInterface(DESCRIPTOR);
               String _deviceId = data.readString();
               String _version = data.readString();
               onFirmwareVersionChanged(_deviceId, _version);
               reply.writeNoException();
               return true;
            }
            case TRANSACTION_onFunctionOfShortcutChanged: {
               data.enforceInterface(DESCRIPTOR);
               String _deviceId = data.readString();
               // Can be null like the other parcelable arguments: the flag comes first, and the
               // object is read only when the flag is nonzero.
               FunctionOfShortcut _functionOfShortcut = data.readInt() != 0 ? FunctionOfShortcut.CREATOR.createFromParcel(data) : null;
               onFunctionOfShortcutChanged(_deviceId, _functionOfShortcut);
               reply.writeNoException();
               return true;
            }
            case TRANSACTION_onGameModeChanged: {
               data.enforceInterface(DESCRIPTOR);
               String _deviceId = data.readString();
               // Booleans travel as ints; any nonzero value reads as true.
               boolean _gameModeEnabled = data.readInt() != 0;
               onGameModeChanged(_deviceId, _gameModeEnabled);
               reply.writeNoException();
               return true;
            }
            case TRANSACTION_onGameSoundEffectEnabledChanged: {
               data.enforceInterface(DESCRIPTOR);
               String _deviceId = data.readString();
               boolean _gameSoundEffectEnabled = data.readInt() != 0;
               onGameSoundEffectEnabledChanged(_deviceId, _gameSoundEffectEnabled);
               reply.writeNoException();
               return true;
            }
            case TRANSACTION_onHarmanSoundEffectModeChanged: {
               data.enforceInterface(DESCRIPTOR);
               String _deviceId = data.readString();
               int _mode = data.readInt();
               onHarmanSoundEffectModeChanged(_deviceId, _mode);
               reply.writeNoException();
               return true;
            }
            case TRANSACTION_onHiFiEnabledChanged: {
               data.enforceInterface(DESCRIPTOR);
               String _deviceId = data.readString();
               boolean _hiFiEnabled = data.readInt() != 0;
               onHiFiEnabledChanged(_deviceId, _hiFiEnabled);
               reply.writeNoException();
               return true;
            }
            case TRANSACTION_onHighQualityAudioModeChanged: {
               data.enforceInterface(DESCRIPTOR);
               String _deviceId = data.readString();
               int _highQualityAudioMode = data.readInt();
               onHighQualityAudioModeChanged(_deviceId, _highQualityAudioMode);
               reply.writeNoException();
               return true;
            }
            case TRANSACTION_onLhdcAudioModeChanged: {
               data.enforceInterface(DESCRIPTOR);
               String _deviceId = data.readString();
               int _lhdcAudioMode = data.readInt();
               onLhdcAudioModeChanged(_deviceId, _lhdcAudioMode);
               reply.writeNoException();
               return true;
            }
            case TRANSACTION_onLhdcStatusChanged: {
               data.enforceInterface(DESCRIPTOR);
               String _deviceId = data.readString();
               boolean _lhdcSupport = data.readInt() != 0;
               // The second int is enabled; the reads follow the Proxy's write order, with support
               // first.
               boolean _lhdcEnabled = data.readInt() != 0;
               onLhdcStatusChanged(_deviceId, _lhdcSupport, _lhdcEnabled);
               reply.writeNoException();
               return true;
            }
            case TRANSACTION_onMultipleConnectDevicesChanged: {
               data.enforceInterface(DESCRIPTOR);
               String _deviceId = data.readString();
               // The entry count; Proxy writes -1 for a null map.
               int n19 = data.readInt();
               // A negative count yields a null map, and IntStream.range with an upper bound below
               // zero is empty, so the loop never runs against it. For example, a count of 2 gives
               // a new HashMap and two passes of the loop, and a count of 0 gives an empty map
               // with no passes.
               Map<String, String> _multipleConnectDevices = n19 < 0 ? null : new HashMap<>();
               IntStream.range(0, n19).forEach(new IntDispatcher(data, _multipleConnectDevices, 2));
               // The map may be null here, and the method receives it as is.
               onMultipleConnectDevicesChanged(_deviceId, _multipleConnectDevices);
               reply.writeNoException();
               return true;
            }
            case TRANSACTION_onMultipleConnectionsEnabledChanged: {
               data.enforceInterface(DESCRIPTOR);
               String _deviceId = data.readString();
               // Again a boolean sent as an int; nonzero is true.
               boolean _multipleConnectionsEnabled = data.readInt() != 0;
               onMultipleConnectionsEnabledChanged(_deviceId, _multipleConnectionsEnabled);
               reply.writeNoException();
               return true;
            }
            case TRANSACTION_onMultipleDevicesPairChanged: {
               data.enforceInterface(DESCRIPTOR);
               String _deviceId = data.readString();
               int n21 = data.readInt();
               // Same count rule as the connected-devices map: a negative count gives null and no
               // loop passes.
               Map<String, String> _pairDevices = n21 < 0 ? null : new HashMap<>();
               IntStream.range(0, n21).forEach(new IntDispatcher(data, _pairDevices, 3));
               onMultipleDevicesPairChanged(_deviceId, _pairDevices);
               reply.writeNoException();
               return true;
            }
            case TRANSACTION_onMzServiceStateChanged: {
               data.enforceInterface(DESCRIPTOR);
               String _deviceId = data.readString();
               int _state = data.readInt();
               onMzServiceStateChanged(_deviceId, _state);
               reply.writeNoException();
               return true;
            }
            case TRANSACTION_onNoiseControlModeChanged: {
               data.enforceInterface(DESCRIPTOR);
               String _deviceId = data.readString();
               int _noiseControlMode = data.readInt();
               onNoiseControlModeChanged(_deviceId, _noiseControlMode);
               reply.writeNoException();
               return true;
            }
            case TRANSACTION_onNoiseReductionModeChanged: {
               data.enforceInterface(DESCRIPTOR);
               String _deviceId = data.readString();
               int _noiseReductionMode = data.readInt();
               onNoiseReductionModeChanged(_deviceId, _noiseReductionMode);
               reply.writeNoException();
               return true;
            }
            case TRANSACTION_onOtaDataReceived: {
               data.enforceInterface(DESCRIPTOR);
               String _deviceId = data.readString();
               // OTA bytes use the same length-prefixed array form as the data callback; a null
               // array arrives as null.
               byte[] _otaData = data.createByteArray();
               onOtaDataReceived(_deviceId, _otaData);
               reply.writeNoException();
               return true;
            }
            case TRANSACTION_onOtaServiceStateChanged: {
               data.enforceInterface(DESCRIPTOR);
               String _deviceId = data.readString();
               int _state = data.readInt();
               onOtaServiceStateChanged(_deviceId, _state);
               reply.writeNoException();
               return true;
            }
            case TRANSACTION_onPairedStateChanged: {
               data.enforceInterface(DESCRIPTOR);
               String _deviceId = data.readString();
               // The address is read between the id and the state, matching the Proxy's write
               // order.
               String _address = data.readString();
               int _state = data.readInt();
               onPairedStateChanged(_deviceId, _address, _state);
               reply.writeNoException();
               return true;
            }
            case TRANSACTION_onScanResult: {
               data.enforceInterface(DESCRIPTOR);
               // This case reads no device id, so the flag is the first value after the token.
               MzfpDevice _mzfpDevice = data.readInt() != 0 ? MzfpDevice.CREATOR.createFromParcel(data) : null;
               onScanResult(_mzfpDevice);
               reply.writeNoException();
               return true;
            }
            case TRANSACTION_onSoundAdjustmentModeChanged: {
               data.enforceInterface(DESCRIPTOR);
               String _deviceId = data.readString();
               int _soundAdjustmentMode = data.readInt();
               onSoundAdjustmentModeChanged(_deviceId, _soundAdjustmentMode);
               reply.writeNoException();
               return true;
            }
            case TRANSACTION_onSourceCodeTypeChanged: {
               data.enforceInterface(DESCRIPTOR);
               String _deviceId = data.readString();
               int _sourceCodecType = data.readInt();
               // The sample rate is the second int, after the codec type.
               int _sampleRate = data.readInt();
               onSourceCodeTypeChanged(_deviceId, _sourceCodecType, _sampleRate);
               reply.writeNoException();
               return true;
            }
            case TRANSACTION_onSpatialSoundFieldEnabledChanged: {
               data.enforceInterface(DESCRIPTOR);
               String _deviceId = data.readString();
               // Nonzero reads as true, as in the other boolean cases.
               boolean _enabled = data.readInt() != 0;
               onSpatialSoundFieldEnabledChanged(_deviceId, _enabled);
               reply.writeNoException();
               return true;
            }
            case TRANSACTION_onUpdateConnectedDevices: {
               data.enforceInterface(DESCRIPTOR);
               // createTypedArrayList reads the size and then each device through
               // MzfpDevice.CREATOR; a size of -1 gives null.
               List<MzfpDevice> _devices = data.createTypedArrayList(MzfpDevice.CREATOR);
               onUpdateConnectedDevices(_devices);
               reply.writeNoException();
               return true;
            }
            case TRANSACTION_onUpdateFoundDevices: {
               data.enforceInterface(DESCRIPTOR);
               List<MzfpDevice> _devices = data.createTypedArrayList(MzfpDevice.CREATOR);
               // Same list form as the connected-devices case.
               onUpdateFoundDevices(_devices);
               reply.writeNoException();
               return true;
            }
            default:
               // Codes this interface does not define go to Binder's own handling, which returns
               // false for unknown codes. The Proxy treats false as unhandled and may then use the
               // default implementation.
               return super.onTransact(code, data, reply, flags);
         }
      }

      /**
       * The service's handle on a client's callback object in another process. Each method
       * marshals its arguments and sends a synchronous transaction with flags 0. The service
       * thread therefore waits until the client's method has returned before going on.
       */
      public static class Proxy implements IMzBluetoothCallBack {
         /**
          * Shared by every Proxy; written only by Stub.setDefaultImpl.
          */
         public static IMzBluetoothCallBack sDefaultImpl;
         /**
          * The client's binder, set once in the constructor; every call is sent through it.
          */
         private IBinder mRemote;

         Proxy(IBinder remote) {
            this.mRemote = remote;
         }

         /**
          * Writes one entry of the connected-devices map: key, then value.
          */
         public static void writeConnectedDevicePair(Parcel parcel, String key, String value) {
            // The order must match Stub.readStringPair, which takes the first string as the key.
            parcel.writeString(key);
            parcel.writeString(value);
         }

         /**
          * Writes one entry of the paired-devices map, in the same two-string layout.
          */
         public static void writeDevicePair(Parcel parcel, String key, String value) {
            // Same order rule as writeConnectedDevicePair, for the paired-devices map.
            parcel.writeString(key);
            parcel.writeString(value);
         }

         @Override
         public IBinder asBinder() {
            // Returns the remote binder, so handing this Proxy on passes the client's object
            // rather than the Proxy.
            return this.mRemote;
         }

         public String getInterfaceDescriptor() {
            // The same string each method writes as its interface token.
            return DESCRIPTOR;
         }

         @Override
         public void onTelvazaDataReceived(String deviceId, byte[] data) throws RemoteException {
            // Both parcels come from the pool and go back in the finally block, including when
            // transact or readException throws.
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            try {
               // Must be the first write, because the Stub calls enforceInterface before reading
               // anything else.
               _data.writeInterfaceToken(DESCRIPTOR);
               _data.writeString(deviceId);
               _data.writeByteArray(data);
               // transact returns false when the other side did not handle the code. Only then,
               // and only when a default is set, the call runs locally on the default and the
               // reply is not read.
               boolean _status = this.mRemote.transact(TRANSACTION_onTelvazaDataReceived, _data, _reply, 0);
               if (!_status && Stub.getDefaultImpl() != null) {
                  Stub.getDefaultImpl().onTelvazaDataReceived(deviceId, data);
                  return;
               }
               // Rethrows an exception the other side wrote into the reply; after writeNoException
               // it returns normally.
               _reply.readException();
            } finally {
               _reply.recycle();
               _data.recycle();
            }
         }

         @Override
         public void onTelvazaModelIdChanged(String deviceId, String telvazaModelId) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            try {
               _data.writeInterfaceToken(DESCRIPTOR);
               _data.writeString(deviceId);
               // The model id goes after the device id, the order in which the Stub case reads
               // them.
               _data.writeString(telvazaModelId);
               boolean _status = this.mRemote.transact(TRANSACTION_onTelvazaModelIdChanged, _data, _reply, 0);
               if (!_status && Stub.getDefaultImpl() != null) {
                  // The default gets the same arguments the remote call would have carried.
                  Stub.getDefaultImpl().onTelvazaModelIdChanged(deviceId, telvazaModelId);
                  return;
               }
               _reply.readException();
            } finally {
               _reply.recycle();
               _data.recycle();
            }
         }

         @Override
         public void onTelvazaServiceStateChanged(String deviceId, int state) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            try {
               _data.writeInterfaceToken(DESCRIPTOR);
               _data.writeString(deviceId);
               // The state int follows the id, as the Stub case expects.
               _data.writeInt(state);
               boolean _status = this.mRemote.transact(TRANSACTION_onTelvazaServiceStateChanged, _data, _reply, 0);
               if (!_status && Stub.getDefaultImpl() != null) {
                  Stub.getDefaultImpl().onTelvazaServiceStateChanged(deviceId, state);
                  return;
               }
               _reply.readException();
            } finally {
               _reply.recycle();
               _data.recycle();
            }
         }

         @Override
         public void onConnectedStateChanged(String deviceId, int state) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            try {
               _data.writeInterfaceToken(DESCRIPTOR);
               _data.writeString(deviceId);
               _data.writeInt(state);
               boolean _status = this.mRemote.transact(TRANSACTION_onConnectedStateChanged, _data, _reply, 0);
               if (!_status && Stub.getDefaultImpl() != null) {
                  Stub.getDefaultImpl().onConnectedStateChanged(deviceId, state);
                  return;
               }
               _reply.readException();
            } finally {
               _reply.recycle();
               _data.recycle();
            }
         }

         @Override
         public void onDeviceBuzzerRingStateChanged(String deviceId, DeviceBuzzerRingState deviceBuzzerRingState) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            try {
               _data.writeInterfaceToken(DESCRIPTOR);
               _data.writeString(deviceId);
               // Writes 1 and then the object, or 0 alone for null. The Stub reads the flag first,
               // so dropping it here would make the Stub take the object's first field for the
               // flag.
               if (deviceBuzzerRingState != null) {
                  _data.writeInt(1);
                  // Flags 0 gives the plain form used for a call argument.
                  deviceBuzzerRingState.writeToParcel(_data, 0);
               } else {
                  _data.writeInt(0);
               }
               boolean _status = this.mRemote.transact(TRANSACTION_onDeviceBuzzerRingStateChanged, _data, _reply, 0);
               if (!_status && Stub.getDefaultImpl() != null) {
                  Stub.getDefaultImpl().onDeviceBuzzerRingStateChanged(deviceId, deviceBuzzerRingState);
                  return;
               }
               _reply.readException();
            } finally {
               _reply.recycle();
               _data.recycle();
            }
         }

         @Override
         public void onDeviceNameChanged(String deviceId, String name) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            try {
               _data.writeInterfaceToken(DESCRIPTOR);
               _data.writeString(deviceId);
               // The name follows the id; the Stub reads the two strings in this order.
               _data.writeString(name);
               boolean _status = this.mRemote.transact(TRANSACTION_onDeviceNameChanged, _data, _reply, 0);
               if (!_status && Stub.getDefaultImpl() != null) {
                  Stub.getDefaultImpl().onDeviceNameChanged(deviceId, name);
                  return;
               }
               _reply.readException();
            } finally {
               _reply.recycle();
               _data.recycle();
            }
         }

         @Override
         public void onEarphoneWearingStatusChanged(String deviceId, EarphoneWearingStatus earphoneWearingStatus) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            try {
               _data.writeInterfaceToken(DESCRIPTOR);
               _data.writeString(deviceId);
               // Same presence flag as the buzzer state.
               if (earphoneWearingStatus != null) {
                  _data.writeInt(1);
                  earphoneWearingStatus.writeToParcel(_data, 0);
               } else {
                  _data.writeInt(0);
               }
               boolean _status = this.mRemote.transact(TRANSACTION_onEarphoneWearingStatusChanged, _data, _reply, 0);
               if (!_status && Stub.getDefaultImpl() != null) {
                  Stub.getDefaultImpl().onEarphoneWearingStatusChanged(deviceId, earphoneWearingStatus);
                  return;
               }
               _reply.readException();
            } finally {
               _reply.recycle();
               _data.recycle();
            }
         }

         @Override
         public void onElectricityOfEarphoneChanged(String deviceId, ElectricityOfDevice electricityOfDevice) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            try {
               _data.writeInterfaceToken(DESCRIPTOR);
               _data.writeString(deviceId);
               // Null becomes a lone 0, which the Stub turns back into null.
               if (electricityOfDevice != null) {
                  _data.writeInt(1);
                  electricityOfDevice.writeToParcel(_data, 0);
               } else {
                  _data.writeInt(0);
               }
               boolean _status = this.mRemote.transact(TRANSACTION_onElectricityOfEarphoneChanged, _data, _reply, 0);
               if (!_status && Stub.getDefaultImpl() != null) {
                  Stub.getDefaultImpl().onElectricityOfEarphoneChanged(deviceId, electricityOfDevice);
                  return;
               }
               _reply.readException();
            } finally {
               _reply.recycle();
               _data.recycle();
            }
         }

         @Override
         public void onEqConfigChanged(String deviceId, int[] eqConfig) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            try {
               _data.writeInterfaceToken(DESCRIPTOR);
               _data.writeString(deviceId);
               // writeIntArray writes the length and then the values, or -1 for null.
               _data.writeIntArray(eqConfig);
               boolean _status = this.mRemote.transact(TRANSACTION_onEqConfigChanged, _data, _reply, 0);
               if (!_status && Stub.getDefaultImpl() != null) {
                  Stub.getDefaultImpl().onEqConfigChanged(deviceId, eqConfig);
                  return;
               }
               _reply.readException();
            } finally {
               _reply.recycle();
               _data.recycle();
            }
         }

         @Override
         public void onEqModeChanged(String deviceId, int eqMode) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            try {
               _data.writeInterfaceToken(DESCRIPTOR);
               _data.writeString(deviceId);
               _data.writeInt(eqMode);
               boolean _status = this.mRemote.transact(TRANSACTION_onEqModeChanged, _data, _reply, 0);
               if (!_status && Stub.getDefaultImpl() != null) {
                  Stub.getDefaultImpl().onEqModeChanged(deviceId, eqMode);
                  return;
               }
               _reply.readException();
            } finally {
               _reply.recycle();
               _data.recycle();
            }
         }

         @Override
         public void onFirmwareVersionChanged(String deviceId, String version) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            try {
               _data.writeInterfaceToken(DESCRIPTOR);
               _data.writeString(deviceId);
               _data.writeString(version);
               boolean _status = this.mRemote.transact(TRANSACTION_onFirmwareVersionChanged, _data, _reply, 0);
               if (!_status && Stub.getDefaultImpl() != null) {
                  Stub.getDefaultImpl().onFirmwareVersionChanged(deviceId, version);
                  return;
               }
               _reply.readException();
            } finally {
               _reply.recycle();
               _data.recycle();
            }
         }

         @Override
         public void onFunctionOfShortcutChanged(String deviceId, FunctionOfShortcut functionOfShortcut) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            try {
               _data.writeInterfaceToken(DESCRIPTOR);
               _data.writeString(deviceId);
               // Flag then object, like the other parcelable arguments.
               if (functionOfShortcut != null) {
                  _data.writeInt(1);
                  functionOfShortcut.writeToParcel(_data, 0);
               } else {
                  _data.writeInt(0);
               }
               boolean _status = this.mRemote.transact(TRANSACTION_onFunctionOfShortcutChanged, _data, _reply, 0);
               if (!_status && Stub.getDefaultImpl() != null) {
                  Stub.getDefaultImpl().onFunctionOfShortcutChanged(deviceId, functionOfShortcut);
                  return;
               }
               _reply.readException();
            } finally {
               _reply.recycle();
               _data.recycle();
            }
         }

         @Override
         public void onGameModeChanged(String deviceId, boolean gameModeEnabled) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            try {
               _data.writeInterfaceToken(DESCRIPTOR);
               _data.writeString(deviceId);
               // Booleans are sent as 1 or 0; the Stub reads any nonzero value as true.
               _data.writeInt(gameModeEnabled ? 1 : 0);
               boolean _status = this.mRemote.transact(TRANSACTION_onGameModeChanged, _data, _reply, 0);
               if (!_status && Stub.getDefaultImpl() != null) {
                  Stub.getDefaultImpl().onGameModeChanged(deviceId, gameModeEnabled);
                  return;
               }
               _reply.readException();
            } finally {
               _reply.recycle();
               _data.recycle();
            }
         }

         @Override
         public void onGameSoundEffectEnabledChanged(String deviceId, boolean gameSoundEffectEnabled) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            try {
               _data.writeInterfaceToken(DESCRIPTOR);
               _data.writeString(deviceId);
               _data.writeInt(gameSoundEffectEnabled ? 1 : 0);
               boolean _status = this.mRemote.transact(TRANSACTION_onGameSoundEffectEnabledChanged, _data, _reply, 0);
               if (!_status && Stub.getDefaultImpl() != null) {
                  Stub.getDefaultImpl().onGameSoundEffectEnabledChanged(deviceId, gameSoundEffectEnabled);
                  return;
               }
               _reply.readException();
            } finally {
               _reply.recycle();
               _data.recycle();
            }
         }

         @Override
         public void onHarmanSoundEffectModeChanged(String deviceId, int mode) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            try {
               _data.writeInterfaceToken(DESCRIPTOR);
               _data.writeString(deviceId);
               _data.writeInt(mode);
               boolean _status = this.mRemote.transact(TRANSACTION_onHarmanSoundEffectModeChanged, _data, _reply, 0);
               if (!_status && Stub.getDefaultImpl() != null) {
                  Stub.getDefaultImpl().onHarmanSoundEffectModeChanged(deviceId, mode);
                  return;
               }
               _reply.readException();
            } finally {
               _reply.recycle();
               _data.recycle();
            }
         }

         @Override
         public void onHiFiEnabledChanged(String deviceId, boolean hiFiEnabled) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            try {
               _data.writeInterfaceToken(DESCRIPTOR);
               _data.writeString(deviceId);
               // Same 1/0 encoding as the other boolean callbacks.
               _data.writeInt(hiFiEnabled ? 1 : 0);
               boolean _status = this.mRemote.transact(TRANSACTION_onHiFiEnabledChanged, _data, _reply, 0);
               if (!_status && Stub.getDefaultImpl() != null) {
                  Stub.getDefaultImpl().onHiFiEnabledChanged(deviceId, hiFiEnabled);
                  return;
               }
               _reply.readException();
            } finally {
               _reply.recycle();
               _data.recycle();
            }
         }

         @Override
         public void onHighQualityAudioModeChanged(String deviceId, int highQualityAudioMode) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            try {
               _data.writeInterfaceToken(DESCRIPTOR);
               _data.writeString(deviceId);
               _data.writeInt(highQualityAudioMode);
               boolean _status = this.mRemote.transact(TRANSACTION_onHighQualityAudioModeChanged, _data, _reply, 0);
               if (!_status && Stub.getDefaultImpl() != null) {
                  Stub.getDefaultImpl().onHighQualityAudioModeChanged(deviceId, highQualityAudioMode);
                  return;
               }
               _reply.readException();
            } finally {
               _reply.recycle();
               _data.recycle();
            }
         }

         @Override
         public void onLhdcAudioModeChanged(String deviceId, int lhdcAudioMode) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            try {
               _data.writeInterfaceToken(DESCRIPTOR);
               _data.writeString(deviceId);
               _data.writeInt(lhdcAudioMode);
               boolean _status = this.mRemote.transact(TRANSACTION_onLhdcAudioModeChanged, _data, _reply, 0);
               if (!_status && Stub.getDefaultImpl() != null) {
                  Stub.getDefaultImpl().onLhdcAudioModeChanged(deviceId, lhdcAudioMode);
                  return;
               }
               _reply.readException();
            } finally {
               _reply.recycle();
               _data.recycle();
            }
         }

         @Override
         public void onLhdcStatusChanged(String deviceId, boolean lhdcSupport, boolean lhdcEnabled) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            try {
               _data.writeInterfaceToken(DESCRIPTOR);
               _data.writeString(deviceId);
               // Support goes first, then enabled; swapping these two writes without swapping the
               // Stub's reads would exchange the two flags.
               _data.writeInt(lhdcSupport ? 1 : 0);
               _data.writeInt(lhdcEnabled ? 1 : 0);
               boolean _status = this.mRemote.transact(TRANSACTION_onLhdcStatusChanged, _data, _reply, 0);
               if (!_status && Stub.getDefaultImpl() != null) {
                  Stub.getDefaultImpl().onLhdcStatusChanged(deviceId, lhdcSupport, lhdcEnabled);
                  return;
               }
               _reply.readException();
            } finally {
               _reply.recycle();
               _data.recycle();
            }
         }

         @Override
         public void onMultipleConnectDevicesChanged(String deviceId, Map<String, String> multipleConnectDevices) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            try {
               _data.writeInterfaceToken(DESCRIPTOR);
               _data.writeString(deviceId);
               if (multipleConnectDevices == null) {
                  // -1 stands for a null map; the Stub turns any negative count into null.
                  _data.writeInt(-1);
               } else {
                  // The Stub sizes its read loop from this count, so the count must equal the
                  // number of entries written after it. For example, a two-entry map writes 2, and
                  // forEach then hands both entries to StringPairDispatcher.
                  _data.writeInt(multipleConnectDevices.size());
                  multipleConnectDevices.forEach(new StringPairDispatcher(_data, 0));
               }
               boolean _status = this.mRemote.transact(TRANSACTION_onMultipleConnectDevicesChanged, _data, _reply, 0);
               if (!_status && Stub.getDefaultImpl() != null) {
                  Stub.getDefaultImpl().onMultipleConnectDevicesChanged(deviceId, multipleConnectDevices);
                  return;
               }
               _reply.readException();
            } finally {
               _reply.recycle();
               _data.recycle();
            }
         }

         @Override
         public void onMultipleConnectionsEnabledChanged(String deviceId, boolean multipleConnectionsEnabled) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            try {
               _data.writeInterfaceToken(DESCRIPTOR);
               _data.writeString(deviceId);
               _data.writeInt(multipleConnectionsEnabled ? 1 : 0);
               boolean _status = this.mRemote.transact(TRANSACTION_onMultipleConnectionsEnabledChanged, _data, _reply, 0);
               if (!_status && Stub.getDefaultImpl() != null) {
                  Stub.getDefaultImpl().onMultipleConnectionsEnabledChanged(deviceId, multipleConnectionsEnabled);
                  return;
               }
               _reply.readException();
            } finally {
               _reply.recycle();
               _data.recycle();
            }
         }

         @Override
         public void onMultipleDevicesPairChanged(String deviceId, Map<String, String> pairDevices) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            try {
               _data.writeInterfaceToken(DESCRIPTOR);
               _data.writeString(deviceId);
               if (pairDevices == null) {
                  // Same null marker as the connected-devices map.
                  _data.writeInt(-1);
               } else {
                  _data.writeInt(pairDevices.size());
                  pairDevices.forEach(new StringPairDispatcher(_data, 1));
               }
               boolean _status = this.mRemote.transact(TRANSACTION_onMultipleDevicesPairChanged, _data, _reply, 0);
               if (!_status && Stub.getDefaultImpl() != null) {
                  Stub.getDefaultImpl().onMultipleDevicesPairChanged(deviceId, pairDevices);
                  return;
               }
               _reply.readException();
            } finally {
               _reply.recycle();
               _data.recycle();
            }
         }

         @Override
         public void onMzServiceStateChanged(String deviceId, int state) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            try {
               _data.writeInterfaceToken(DESCRIPTOR);
               _data.writeString(deviceId);
               _data.writeInt(state);
               boolean _status = this.mRemote.transact(TRANSACTION_onMzServiceStateChanged, _data, _reply, 0);
               if (!_status && Stub.getDefaultImpl() != null) {
                  Stub.getDefaultImpl().onMzServiceStateChanged(deviceId, state);
                  return;
               }
               _reply.readException();
            } finally {
               _reply.recycle();
               _data.recycle();
            }
         }

         @Override
         public void onNoiseControlModeChanged(String deviceId, int noiseControlMode) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            try {
               _data.writeInterfaceToken(DESCRIPTOR);
               _data.writeString(deviceId);
               _data.writeInt(noiseControlMode);
               boolean _status = this.mRemote.transact(TRANSACTION_onNoiseControlModeChanged, _data, _reply, 0);
               if (!_status && Stub.getDefaultImpl() != null) {
                  Stub.getDefaultImpl().onNoiseControlModeChanged(deviceId, noiseControlMode);
                  return;
               }
               _reply.readException();
            } finally {
               _reply.recycle();
               _data.recycle();
            }
         }

         @Override
         public void onNoiseReductionModeChanged(String deviceId, int noiseReductionMode) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            try {
               _data.writeInterfaceToken(DESCRIPTOR);
               _data.writeString(deviceId);
               _data.writeInt(noiseReductionMode);
               boolean _status = this.mRemote.transact(TRANSACTION_onNoiseReductionModeChanged, _data, _reply, 0);
               if (!_status && Stub.getDefaultImpl() != null) {
                  Stub.getDefaultImpl().onNoiseReductionModeChanged(deviceId, noiseReductionMode);
                  return;
               }
               _reply.readException();
            } finally {
               _reply.recycle();
               _data.recycle();
            }
         }

         @Override
         public void onOtaDataReceived(String deviceId, byte[] otaData) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            try {
               _data.writeInterfaceToken(DESCRIPTOR);
               _data.writeString(deviceId);
               // OTA bytes go as a length-prefixed array, in the same form as the data callback.
               _data.writeByteArray(otaData);
               boolean _status = this.mRemote.transact(TRANSACTION_onOtaDataReceived, _data, _reply, 0);
               if (!_status && Stub.getDefaultImpl() != null) {
                  Stub.getDefaultImpl().onOtaDataReceived(deviceId, otaData);
                  return;
               }
               _reply.readException();
            } finally {
               _reply.recycle();
               _data.recycle();
            }
         }

         @Override
         public void onOtaServiceStateChanged(String deviceId, int state) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            try {
               _data.writeInterfaceToken(DESCRIPTOR);
               _data.writeString(deviceId);
               _data.writeInt(state);
               boolean _status = this.mRemote.transact(TRANSACTION_onOtaServiceStateChanged, _data, _reply, 0);
               if (!_status && Stub.getDefaultImpl() != null) {
                  Stub.getDefaultImpl().onOtaServiceStateChanged(deviceId, state);
                  return;
               }
               _reply.readException();
            } finally {
               _reply.recycle();
               _data.recycle();
            }
         }

         @Override
         public void onPairedStateChanged(String deviceId, String address, int state) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            try {
               _data.writeInterfaceToken(DESCRIPTOR);
               _data.writeString(deviceId);
               // The address goes between the id and the state, the order in which the Stub reads
               // them.
               _data.writeString(address);
               _data.writeInt(state);
               boolean _status = this.mRemote.transact(TRANSACTION_onPairedStateChanged, _data, _reply, 0);
               if (!_status && Stub.getDefaultImpl() != null) {
                  Stub.getDefaultImpl().onPairedStateChanged(deviceId, address, state);
                  return;
               }
               _reply.readException();
            } finally {
               _reply.recycle();
               _data.recycle();
            }
         }

         @Override
         public void onScanResult(MzfpDevice mzfpDevice) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            try {
               _data.writeInterfaceToken(DESCRIPTOR);
               // No device id is written here, so the flag is the first value after the token.
               if (mzfpDevice != null) {
                  _data.writeInt(1);
                  mzfpDevice.writeToParcel(_data, 0);
               } else {
                  _data.writeInt(0);
               }
               boolean _status = this.mRemote.transact(TRANSACTION_onScanResult, _data, _reply, 0);
               if (!_status && Stub.getDefaultImpl() != null) {
                  Stub.getDefaultImpl().onScanResult(mzfpDevice);
                  return;
               }
               _reply.readException();
            } finally {
               _reply.recycle();
               _data.recycle();
            }
         }

         @Override
         public void onSoundAdjustmentModeChanged(String deviceId, int soundAdjustmentMode) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            try {
               _data.writeInterfaceToken(DESCRIPTOR);
               _data.writeString(deviceId);
               _data.writeInt(soundAdjustmentMode);
               boolean _status = this.mRemote.transact(TRANSACTION_onSoundAdjustmentModeChanged, _data, _reply, 0);
               if (!_status && Stub.getDefaultImpl() != null) {
                  Stub.getDefaultImpl().onSoundAdjustmentModeChanged(deviceId, soundAdjustmentMode);
                  return;
               }
               _reply.readException();
            } finally {
               _reply.recycle();
               _data.recycle();
            }
         }

         @Override
         public void onSourceCodeTypeChanged(String deviceId, int sourceCodecType, int sampleRate) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            try {
               _data.writeInterfaceToken(DESCRIPTOR);
               _data.writeString(deviceId);
               _data.writeInt(sourceCodecType);
               // The sample rate goes after the codec type; the Stub reads them in this order.
               _data.writeInt(sampleRate);
               boolean _status = this.mRemote.transact(TRANSACTION_onSourceCodeTypeChanged, _data, _reply, 0);
               if (!_status && Stub.getDefaultImpl() != null) {
                  Stub.getDefaultImpl().onSourceCodeTypeChanged(deviceId, sourceCodecType, sampleRate);
                  return;
               }
               _reply.readException();
            } finally {
               _reply.recycle();
               _data.recycle();
            }
         }

         @Override
         public void onSpatialSoundFieldEnabledChanged(String deviceId, boolean enabled) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            try {
               _data.writeInterfaceToken(DESCRIPTOR);
               _data.writeString(deviceId);
               _data.writeInt(enabled ? 1 : 0);
               boolean _status = this.mRemote.transact(TRANSACTION_onSpatialSoundFieldEnabledChanged, _data, _reply, 0);
               if (!_status && Stub.getDefaultImpl() != null) {
                  Stub.getDefaultImpl().onSpatialSoundFieldEnabledChanged(deviceId, enabled);
                  return;
               }
               _reply.readException();
            } finally {
               _reply.recycle();
               _data.recycle();
            }
         }

         @Override
         public void onUpdateConnectedDevices(List<MzfpDevice> devices) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            try {
               _data.writeInterfaceToken(DESCRIPTOR);
               // writeTypedList writes the size and then each device, or -1 for a null list;
               // createTypedArrayList on the Stub side reads the same form back.
               _data.writeTypedList(devices);
               boolean _status = this.mRemote.transact(TRANSACTION_onUpdateConnectedDevices, _data, _reply, 0);
               if (!_status && Stub.getDefaultImpl() != null) {
                  Stub.getDefaultImpl().onUpdateConnectedDevices(devices);
                  return;
               }
               _reply.readException();
            } finally {
               _reply.recycle();
               _data.recycle();
            }
         }

         @Override
         public void onUpdateFoundDevices(List<MzfpDevice> devices) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            try {
               _data.writeInterfaceToken(DESCRIPTOR);
               // Same typed-list form as the connected-devices callback.
               _data.writeTypedList(devices);
               boolean _status = this.mRemote.transact(TRANSACTION_onUpdateFoundDevices, _data, _reply, 0);
               if (!_status && Stub.getDefaultImpl() != null) {
                  // Falls back to the default only when the transaction was not handled, as every
                  // method here does.
                  Stub.getDefaultImpl().onUpdateFoundDevices(devices);
                  return;
               }
               _reply.readException();
            } finally {
               _reply.recycle();
               _data.recycle();
            }
         }

      }
   }
}
