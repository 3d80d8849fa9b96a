/*
 * Defines a binder interface for controlling Bluetooth earphones by device address, with three
 * implementations: Stub receives calls in the serving process, Proxy sends them from a client, and
 * Default returns fixed empty values. A Proxy call writes the interface token and its arguments
 * into a Parcel and sends them with a numeric transaction code. Stub.onTransact matches that code,
 * reads the arguments in the same order, calls the abstract method a service supplies, and writes
 * a no-exception header followed by the result. Booleans travel as the ints 1 or 0, nullable
 * Parcelables as a presence int followed by their fields, and maps as an entry count (-1 for null)
 * followed by key and value strings. Proxy.sDefaultImpl, set once through Stub.setDefaultImpl, is
 * used instead of the remote when transact returns false.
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
 * Most methods take a device address as their first argument. The exceptions are the scan calls,
 * the device-list getters, the string-array getter, the service support and connect calls,
 * updateEarphoneInfo and unRegisterCallback. Every method can throw RemoteException because Proxy
 * forwards it across a binder transaction. Getters return their value in the same reply. The
 * send-prefixed requests return only the boolean that the serving side writes back.
 */
public interface IMzBluetooth extends IInterface {
   String getTelvazaModelId(String deviceAddress) throws RemoteException;
   
   /**
    * The list crosses as a typed list: writeTypedList on the Stub side and createTypedArrayList on
    * the Proxy side. A null list comes back to the caller as null, and element order is kept.
    */
   List<MzfpDevice> getConnectedDevices() throws RemoteException;
   
   String getDeviceAddress(String deviceAddress) throws RemoteException;
   
   /**
    * A null result is sent as a single 0 int and rebuilt as null by Proxy, so callers must handle
    * null here and in the other Parcelable getters.
    */
   DeviceBuzzerRingState getDeviceBuzzerRingState(String deviceAddress) throws RemoteException;
   
   String getDeviceIdByAddress(String deviceAddress) throws RemoteException;
   
   int getDeviceMask(String deviceAddress) throws RemoteException;
   
   String getDeviceModelId(String deviceAddress) throws RemoteException;
   
   String getDeviceName(String deviceAddress) throws RemoteException;
   
   int getDevicePairedState(String deviceAddress) throws RemoteException;
   
   EarphoneWearingStatus getEarphoneWearingStatus(String deviceAddress) throws RemoteException;
   
   ElectricityOfDevice getElectricityOfEarphone(String deviceAddress) throws RemoteException;
   
   /**
    * The array crosses as a length-prefixed int array. A null array from the implementation
    * reaches the Proxy caller as null, not as an empty array.
    */
   int[] getEqConfig(String deviceAddress) throws RemoteException;
   
   int getEqMode(String deviceAddress) throws RemoteException;
   
   String getFirmwareVersion(String deviceAddress) throws RemoteException;
   
   List<MzfpDevice> getFoundDevices() throws RemoteException;
   
   FunctionOfShortcut getFunctionOfShortcut(String deviceAddress) throws RemoteException;
   
   boolean getGameMode(String deviceAddress) throws RemoteException;
   
   boolean getGameSoundEffectEnabled(String deviceAddress) throws RemoteException;
   
   int getHarmanSoundEffectMode(String deviceAddress) throws RemoteException;
   
   boolean getHiFiEnabled(String deviceAddress) throws RemoteException;
   
   int getHighQualityAudioMode(String deviceAddress) throws RemoteException;
   
   int getLhdcAudioMode(String deviceAddress) throws RemoteException;
   
   boolean getLhdcEnabled(String deviceAddress) throws RemoteException;
   
   boolean getLhdcSupport(String deviceAddress) throws RemoteException;
   
   boolean getMultipleConnectionsEnabled(String deviceAddress) throws RemoteException;
   
   /**
    * The map crosses as an entry count followed by key and value strings. A count of -1 marks
    * null, and Proxy turns it back into a null map rather than an empty one.
    */
   Map<String, String> getMultipleConnectionsList(String deviceAddress) throws RemoteException;
   
   Map<String, String> getMultiplePairList(String deviceAddress) throws RemoteException;
   
   int getNoiseControlMode(String deviceAddress) throws RemoteException;
   
   int getNoiseReductionMode(String deviceAddress) throws RemoteException;
   
   int getSampleRate(String deviceAddress) throws RemoteException;
   
   int getSoundAdjustmentMode(String deviceAddress) throws RemoteException;
   
   int getSourceCodecType(String deviceAddress) throws RemoteException;
   
   boolean getSpatialSoundFieldEnabled(String deviceAddress) throws RemoteException;
   
   /**
    * Written with writeStringArray and read back with createStringArray, so a null array from the
    * service stays null for the caller.
    */
   String[] getSystemPairMeizuDevice() throws RemoteException;
   
   boolean isTelvazaServiceReady(String deviceAddress) throws RemoteException;
   
   boolean isDeviceConnected(String deviceAddress) throws RemoteException;
   
   boolean isMzServiceReady(String deviceAddress) throws RemoteException;
   
   boolean isNeedToUpdateFireware(String deviceAddress) throws RemoteException;
   
   boolean isOtaServiceReady(String deviceAddress) throws RemoteException;
   
   boolean isSupportMzfpService() throws RemoteException;
   
   boolean pair(String deviceAddress) throws RemoteException;
   
   /**
    * The callback crosses as a strong binder taken from callback.asBinder(). Passing null sends a
    * null binder in its place.
    */
   boolean registerCallback(String deviceAddress, IMzBluetoothCallBack callback) throws RemoteException;
   
   /**
    * events is written after the callback binder, and onTransact reads it last with
    * createIntArray, so a null events array arrives as null.
    */
   boolean registerCallbackWithEvents(String deviceAddress, IMzBluetoothCallBack callback, int[] events) throws RemoteException;
   
   boolean removeDevicePair(String deviceAddress, String address) throws RemoteException;
   
   boolean sendTelvazaData(String deviceAddress, byte[] data) throws RemoteException;
   
   boolean sendGetAllInfo(String deviceAddress) throws RemoteException;
   
   boolean sendGetTelvazaModelId(String deviceAddress) throws RemoteException;
   
   boolean sendGetDeviceBuzzerRingState(String deviceAddress) throws RemoteException;
   
   boolean sendGetDeviceName(String deviceAddress) throws RemoteException;
   
   boolean sendGetEarphoneWearingStatus(String deviceAddress) throws RemoteException;
   
   boolean sendGetElectricityOfEarphone(String deviceAddress) throws RemoteException;
   
   boolean sendGetFirmwareVersion(String deviceAddress) throws RemoteException;
   
   boolean sendGetFunctionOfShortcut(String deviceAddress) throws RemoteException;
   
   boolean sendGetHarmanSoundEffectMode(String deviceAddress) throws RemoteException;
   
   boolean sendGetHighQualityAudioMode(String deviceAddress) throws RemoteException;
   
   boolean sendGetLhdcAudioMode(String deviceAddress) throws RemoteException;
   
   boolean sendGetLhdcStatus(String deviceAddress) throws RemoteException;
   
   boolean sendGetMultipleConnectionsEnabled(String deviceAddress) throws RemoteException;
   
   boolean sendGetMultipleConnectionsList(String deviceAddress) throws RemoteException;
   
   boolean sendGetMultiplePairList(String deviceAddress) throws RemoteException;
   
   boolean sendGetNoiseControlMode(String deviceAddress) throws RemoteException;
   
   boolean sendGetNoiseReductionMode(String deviceAddress) throws RemoteException;
   
   boolean sendGetSoundAdjustmentMode(String deviceAddress) throws RemoteException;
   
   boolean sendGetSpatialSoundFieldEnabled(String deviceAddress) throws RemoteException;
   
   /**
    * flag is sent as an int (1 or 0) after the byte array. onTransact rebuilds it with readInt()
    * != 0.
    */
   boolean sendOtaData(String deviceAddress, byte[] data, boolean flag) throws RemoteException;
   
   /**
    * pos goes as a plain int and power as 1 or 0, in that order after the address.
    */
   boolean setDeviceBuzzerRingState(String deviceAddress, int pos, boolean power) throws RemoteException;
   
   boolean setDeviceName(String deviceAddress, String name) throws RemoteException;
   
   boolean setEqConfig(String deviceAddress, int[] config) throws RemoteException;
   
   boolean setEqMode(String deviceAddress, int mode) throws RemoteException;
   
   /**
    * keyPosition is written before function, and onTransact reads them in the same order. Swapping
    * the arguments at the call site swaps them at the implementation with no error.
    */
   boolean setFunctionOfShortcut(String deviceAddress, int keyPosition, int function) throws RemoteException;
   
   boolean setGameMode(String deviceAddress, int mode) throws RemoteException;
   
   boolean setGameSoundEffectEnabled(String deviceAddress, boolean enabled) throws RemoteException;
   
   boolean setHarmanSoundEffectMode(String deviceAddress, int mode) throws RemoteException;
   
   boolean setHiFiEnabled(String deviceAddress, boolean enabled) throws RemoteException;
   
   boolean setHighQualityAudioMode(String deviceAddress, int mode) throws RemoteException;
   
   boolean setLhdcAudioMode(String deviceAddress, int mode) throws RemoteException;
   
   /**
    * Unlike the other enable setters, state is an int that is sent unchanged rather than a
    * boolean, so any value the caller passes reaches the implementation.
    */
   boolean setLhdcEnabled(String deviceAddress, int state) throws RemoteException;
   
   boolean setMultipleConnectionsEnabled(String deviceAddress, boolean enabled) throws RemoteException;
   
   boolean setNoiseControlMode(String deviceAddress, int mode) throws RemoteException;
   
   boolean setNoiseReductionMode(String deviceAddress, int mode) throws RemoteException;
   
   boolean setSoundAdjustmentMode(String deviceAddress, int mode) throws RemoteException;
   
   boolean setSpatialSoundFieldEnabled(String deviceAddress, boolean enabled) throws RemoteException;
   
   boolean startScan() throws RemoteException;
   
   boolean stopScan() throws RemoteException;
   
   boolean unPair(String deviceAddress) throws RemoteException;
   
   boolean connect(String deviceAddress) throws RemoteException;
   
   boolean disConnect(String deviceAddress) throws RemoteException;
   
   /**
    * Both strings travel in argument order, first the device address and then the second address.
    * Neither is checked for null on either side.
    */
   boolean disconnectDeviceConnection(String deviceAddress, String address) throws RemoteException;
   
   boolean connectDevice(String deviceAddress, String secondDeviceAddress) throws RemoteException;
   
   /**
    * Takes only a callback and no address. The callback crosses as a strong binder, or as a null
    * binder when callback is null.
    */
   boolean connectMzfpService(IMzServiceCallBack callback) throws RemoteException;
   
   /**
    * The only method with no result. Proxy reads just the exception header from the reply, and the
    * Default version does nothing.
    */
   void unRegisterCallback(IMzBluetoothCallBack callback) throws RemoteException;
   
   boolean updateDeviceStatus(String deviceAddress) throws RemoteException;
   
   boolean updateEarphoneInfo() throws RemoteException;
   
   /**
    * Binder-side base class. A service subclasses it, implements the interface methods, and hands
    * the object out as its IBinder; incoming transactions then reach those methods through
    * onTransact. Since the class is itself the interface, a caller in the same process gets it
    * back directly from asInterface.
    */
   abstract class Stub extends Binder implements IMzBluetooth {
      /**
       * Interface token. Every Proxy call writes it first, and each onTransact case checks it with
       * enforceInterface; if the two ends use different strings, enforceInterface throws and the
       * call never reaches the implementation.
       */
      private static final String DESCRIPTOR = "com.meizu.bluetooth.sdk.IMzBluetooth";
      
      /**
       * Transaction codes must be identical in Proxy and Stub. They are not in declaration order
       * and run up to 93. A new method needs a code no other method uses, and changing an existing
       * value stops clients built against the old value from reaching the right case.
       */
      static final int TRANSACTION_connect = 7;
      
      static final int TRANSACTION_connectDevice = 47;
      
      static final int TRANSACTION_connectMzfpService = 67;
      
      static final int TRANSACTION_disConnect = 8;
      
      static final int TRANSACTION_disconnectDeviceConnection = 49;
      
      static final int TRANSACTION_getTelvazaModelId = 55;
      
      static final int TRANSACTION_getConnectedDevices = 79;
      
      static final int TRANSACTION_getDeviceAddress = 53;
      
      static final int TRANSACTION_getDeviceBuzzerRingState = 59;
      
      static final int TRANSACTION_getDeviceIdByAddress = 54;
      
      static final int TRANSACTION_getDeviceMask = 90;
      
      static final int TRANSACTION_getDeviceModelId = 56;
      
      static final int TRANSACTION_getDeviceName = 13;
      
      static final int TRANSACTION_getDevicePairedState = 68;
      
      static final int TRANSACTION_getEarphoneWearingStatus = 69;
      
      static final int TRANSACTION_getElectricityOfEarphone = 11;
      
      static final int TRANSACTION_getEqConfig = 82;
      
      static final int TRANSACTION_getEqMode = 80;
      
      static final int TRANSACTION_getFirmwareVersion = 16;
      
      static final int TRANSACTION_getFoundDevices = 78;
      
      static final int TRANSACTION_getFunctionOfShortcut = 37;
      
      static final int TRANSACTION_getGameMode = 88;
      
      static final int TRANSACTION_getGameSoundEffectEnabled = 26;
      
      static final int TRANSACTION_getHarmanSoundEffectMode = 33;
      
      static final int TRANSACTION_getHiFiEnabled = 24;
      
      static final int TRANSACTION_getHighQualityAudioMode = 71;
      
      static final int TRANSACTION_getLhdcAudioMode = 74;
      
      static final int TRANSACTION_getLhdcEnabled = 86;
      
      static final int TRANSACTION_getLhdcSupport = 84;
      
      static final int TRANSACTION_getMultipleConnectionsEnabled = 41;
      
      static final int TRANSACTION_getMultipleConnectionsList = 43;
      
      static final int TRANSACTION_getMultiplePairList = 45;
      
      static final int TRANSACTION_getNoiseControlMode = 18;
      
      static final int TRANSACTION_getNoiseReductionMode = 21;
      
      static final int TRANSACTION_getSampleRate = 93;
      
      static final int TRANSACTION_getSoundAdjustmentMode = 28;
      
      static final int TRANSACTION_getSourceCodecType = 92;
      
      static final int TRANSACTION_getSpatialSoundFieldEnabled = 35;
      
      static final int TRANSACTION_getSystemPairMeizuDevice = 6;
      
      static final int TRANSACTION_isTelvazaServiceReady = 64;
      
      static final int TRANSACTION_isDeviceConnected = 62;
      
      static final int TRANSACTION_isMzServiceReady = 63;
      
      static final int TRANSACTION_isNeedToUpdateFireware = 50;
      
      static final int TRANSACTION_isOtaServiceReady = 65;
      
      static final int TRANSACTION_isSupportMzfpService = 66;
      
      static final int TRANSACTION_pair = 9;
      
      /**
       * Value 1. Besides routing registerCallback, onTransact writes this constant as the presence
       * marker before a non-null Parcelable result and passes it as the writeToParcel flags.
       * Changing this code would change those markers as well.
       */
      static final int TRANSACTION_registerCallback = 1;
      
      static final int TRANSACTION_registerCallbackWithEvents = 2;
      
      static final int TRANSACTION_removeDevicePair = 48;
      
      static final int TRANSACTION_sendTelvazaData = 52;
      
      static final int TRANSACTION_sendGetAllInfo = 61;
      
      static final int TRANSACTION_sendGetTelvazaModelId = 57;
      
      static final int TRANSACTION_sendGetDeviceBuzzerRingState = 60;
      
      static final int TRANSACTION_sendGetDeviceName = 14;
      
      static final int TRANSACTION_sendGetEarphoneWearingStatus = 70;
      
      static final int TRANSACTION_sendGetElectricityOfEarphone = 12;
      
      static final int TRANSACTION_sendGetFirmwareVersion = 17;
      
      static final int TRANSACTION_sendGetFunctionOfShortcut = 38;
      
      static final int TRANSACTION_sendGetHarmanSoundEffectMode = 31;
      
      static final int TRANSACTION_sendGetHighQualityAudioMode = 72;
      
      static final int TRANSACTION_sendGetLhdcAudioMode = 76;
      
      static final int TRANSACTION_sendGetLhdcStatus = 85;
      
      static final int TRANSACTION_sendGetMultipleConnectionsEnabled = 42;
      
      static final int TRANSACTION_sendGetMultipleConnectionsList = 44;
      
      static final int TRANSACTION_sendGetMultiplePairList = 46;
      
      static final int TRANSACTION_sendGetNoiseControlMode = 19;
      
      static final int TRANSACTION_sendGetNoiseReductionMode = 22;
      
      static final int TRANSACTION_sendGetSoundAdjustmentMode = 29;
      
      static final int TRANSACTION_sendGetSpatialSoundFieldEnabled = 36;
      
      static final int TRANSACTION_sendOtaData = 51;
      
      static final int TRANSACTION_setDeviceBuzzerRingState = 58;
      
      static final int TRANSACTION_setDeviceName = 15;
      
      static final int TRANSACTION_setEqConfig = 83;
      
      static final int TRANSACTION_setEqMode = 81;
      
      static final int TRANSACTION_setFunctionOfShortcut = 39;
      
      static final int TRANSACTION_setGameMode = 89;
      
      static final int TRANSACTION_setGameSoundEffectEnabled = 27;
      
      static final int TRANSACTION_setHarmanSoundEffectMode = 32;
      
      static final int TRANSACTION_setHiFiEnabled = 25;
      
      static final int TRANSACTION_setHighQualityAudioMode = 73;
      
      static final int TRANSACTION_setLhdcAudioMode = 75;
      
      static final int TRANSACTION_setLhdcEnabled = 87;
      
      static final int TRANSACTION_setMultipleConnectionsEnabled = 40;
      
      static final int TRANSACTION_setNoiseControlMode = 20;
      
      static final int TRANSACTION_setNoiseReductionMode = 23;
      
      static final int TRANSACTION_setSoundAdjustmentMode = 30;
      
      static final int TRANSACTION_setSpatialSoundFieldEnabled = 34;
      
      static final int TRANSACTION_startScan = 4;
      
      static final int TRANSACTION_stopScan = 5;
      
      static final int TRANSACTION_unPair = 10;
      
      static final int TRANSACTION_unRegisterCallback = 3;
      
      static final int TRANSACTION_updateDeviceStatus = 91;
      
      static final int TRANSACTION_updateEarphoneInfo = 77;
      
      /**
       * Registers this object under DESCRIPTOR so that asInterface in the same process finds it
       * through queryLocalInterface and skips the Proxy.
       */
      public Stub() {
         attachInterface(this, DESCRIPTOR);
      }

      /**
       * Writes key then value as two strings. Whatever reads them must call readString twice in
       * the same order, as Proxy's entry readers do.
       */
      public static void writeStringPair(Parcel dest, String key, String value) {
         writeStringPairImpl(dest, key, value);
      }

      /**
       * Returns null for a null binder. If the binder lives in this process and its local
       * interface is an IMzBluetooth, that object is returned and calls become direct method
       * calls. Otherwise a new Proxy wraps the binder and each call becomes a transaction. For
       * example, a binder from another process has no local interface, so queryLocalInterface
       * returns null and a Proxy is built.
       */
      public static IMzBluetooth asInterface(IBinder binder) {
         if (binder == null) {
            return null;
         }
         IInterface queryLocalInterface = binder.queryLocalInterface(DESCRIPTOR);
         // The instanceof test also rejects a local interface registered under the same descriptor
         // by an unrelated type, which would otherwise fail the cast.
         return (queryLocalInterface == null || !(queryLocalInterface instanceof IMzBluetooth)) ? new Proxy(binder) : (IMzBluetooth) queryLocalInterface;
      }

      /**
       * Same layout as writeStringPair: key string then value string. Both public helpers forward
       * to private methods that write identical data.
       */
      public static void writeStringPairTwo(Parcel dest, String key, String value) {
         writeStringPairTwoImpl(dest, key, value);
      }

      /**
       * Returns the fallback shared by all Proxy instances; it stays null until setDefaultImpl
       * stores a non-null value.
       */
      public static IMzBluetooth getDefaultImpl() {
         return Proxy.sDefaultImpl;
      }

      /**
       * Writes two strings back to back with no length or marker between them, so the reader must
       * know in advance that a pair follows.
       */
      private static void writeStringPairImpl(Parcel dest, String key, String value) {
         dest.writeString(key);
         dest.writeString(value);
      }

      private static void writeStringPairTwoImpl(Parcel dest, String key, String value) {
         dest.writeString(key);
         dest.writeString(value);
      }

      /**
       * Succeeds at most once for the class. A call made after a non-null impl was stored throws
       * IllegalStateException. Passing null stores nothing and returns false, so a later call with
       * a real impl still works. The stored object is the one every Proxy uses when its transact
       * returns false.
       */
      public static boolean setDefaultImpl(IMzBluetooth impl) {
         if (Proxy.sDefaultImpl != null) {
            throw new IllegalStateException("setDefaultImpl() called twice");
         } else if (impl != null) {
            Proxy.sDefaultImpl = impl;
            return true;
         } else {
            return false;
         }
      }

      /**
       * The Stub is itself the Binder, so it returns this object; clients in other processes
       * receive a reference to this same binder.
       */
      @Override 
      public IBinder asBinder() {
         return this;
      }

      /**
       * Each case first calls enforceInterface to check the token the Proxy wrote, then reads
       * arguments in exactly the order the matching Proxy method wrote them. It then calls the
       * implementation and writes writeNoException before the result, so that Proxy's
       * readException finds a clean header before the value. Returning true marks the code as
       * handled; codes not listed go to Binder.onTransact.
       */
      @Override 
      public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
         switch (code) {
            // Code 93, the highest in the table. The int result is written without conversion, so
            // the caller sees exactly the implementation's value, including negative ones.
            case TRANSACTION_getSampleRate:
   
                  data.enforceInterface("com.meizu.bluetooth.sdk.IMzBluetooth");
                  int _result9 = getSampleRate(data.readString());
                  reply.writeNoException();
                  reply.writeInt(_result9);
                  return true;
               
            // A null address sent by the caller arrives here as null from readString, so the
            // implementation must accept a null address in this and every other address-taking
            // case.
            case TRANSACTION_getSourceCodecType:

                  data.enforceInterface("com.meizu.bluetooth.sdk.IMzBluetooth");
                  int _result8 = getSourceCodecType(data.readString());
                  reply.writeNoException();
                  reply.writeInt(_result8);
                  return true;
               
            // Writes 1 for true and 0 for false. Proxy decodes with readInt() != 0, so the value
            // round-trips exactly.
            case TRANSACTION_updateDeviceStatus:

                  data.enforceInterface("com.meizu.bluetooth.sdk.IMzBluetooth");
                  boolean _result7 = updateDeviceStatus(data.readString());
                  reply.writeNoException();
                  reply.writeInt(_result7 ? 1 : 0);
                  return true;
               
            // The mask goes out as one raw int; this case does not look at its bits.
            case TRANSACTION_getDeviceMask:

                  data.enforceInterface("com.meizu.bluetooth.sdk.IMzBluetooth");
                  int _result6 = getDeviceMask(data.readString());
                  reply.writeNoException();
                  reply.writeInt(_result6);
                  return true;
               
            // Reads the address and then the mode int, the order Proxy.setGameMode writes them;
            // reading them in another order would misparse the parcel.
            case TRANSACTION_setGameMode:

                  data.enforceInterface("com.meizu.bluetooth.sdk.IMzBluetooth");
                  boolean _result5 = setGameMode(data.readString(), data.readInt());
                  reply.writeNoException();
                  reply.writeInt(_result5 ? 1 : 0);
                  return true;
               
            // Returns a boolean flag even though setGameMode takes an int mode; on the wire both
            // are carried as ints.
            case TRANSACTION_getGameMode:

                  data.enforceInterface("com.meizu.bluetooth.sdk.IMzBluetooth");
                  boolean _result4 = getGameMode(data.readString());
                  reply.writeNoException();
                  reply.writeInt(_result4 ? 1 : 0);
                  return true;
               
            // state is read as a raw int and passed on without being turned into a boolean, so
            // values other than 0 and 1 reach the implementation as sent.
            case TRANSACTION_setLhdcEnabled:

                  data.enforceInterface("com.meizu.bluetooth.sdk.IMzBluetooth");
                  boolean _result3 = setLhdcEnabled(data.readString(), data.readInt());
                  reply.writeNoException();
                  reply.writeInt(_result3 ? 1 : 0);
                  return true;
               
            // Boolean getter paired with the int-taking setter above. The reply carries only 1 or
            // 0, whatever int was set.
            case TRANSACTION_getLhdcEnabled:

                  data.enforceInterface("com.meizu.bluetooth.sdk.IMzBluetooth");
                  boolean _result2 = getLhdcEnabled(data.readString());
                  reply.writeNoException();
                  reply.writeInt(_result2 ? 1 : 0);
                  return true;
               
            // A send-prefixed request: the reply holds only the boolean that the implementation
            // returns, not any device value.
            case TRANSACTION_sendGetLhdcStatus:

                  data.enforceInterface("com.meizu.bluetooth.sdk.IMzBluetooth");
                  boolean _result1 = sendGetLhdcStatus(data.readString());
                  reply.writeNoException();
                  reply.writeInt(_result1 ? 1 : 0);
                  return true;
               
            // Carries no argument beyond the address and replies with a single 1 or 0.
            case TRANSACTION_getLhdcSupport:

                  data.enforceInterface("com.meizu.bluetooth.sdk.IMzBluetooth");
                  boolean _result = getLhdcSupport(data.readString());
                  reply.writeNoException();
                  reply.writeInt(_result ? 1 : 0);
                  return true;
               
            // writeIntArray writes the length first, or -1 for a null array, so a null
            // configuration reaches Proxy as null rather than as an empty array.
            case TRANSACTION_getEqConfig:
   
                  data.enforceInterface("com.meizu.bluetooth.sdk.IMzBluetooth");
                  int[] _result10 = getEqConfig(data.readString());
                  reply.writeNoException();
                  reply.writeIntArray(_result10);
                  return true;
               
            // The mode int is written untouched, so a caller gets back whatever number the
            // implementation keeps.
            case TRANSACTION_getEqMode:
   
                  data.enforceInterface("com.meizu.bluetooth.sdk.IMzBluetooth");
                  int _result11 = getEqMode(data.readString());
                  reply.writeNoException();
                  reply.writeInt(_result11);
                  return true;
               
            // Code 81 sits next to getEqMode (80). The mode int follows the address in the data
            // parcel.
            case TRANSACTION_setEqMode:
   
                  data.enforceInterface("com.meizu.bluetooth.sdk.IMzBluetooth");
                  boolean _result90 = setEqMode(data.readString(), data.readInt());
                  reply.writeNoException();
                  reply.writeInt(_result90 ? 1 : 0);
                  return true;
               
            // createIntArray allocates a new array from the length prefix; a -1 length gives null,
            // so setEqConfig may receive null.
            case TRANSACTION_setEqConfig:
   
                  data.enforceInterface("com.meizu.bluetooth.sdk.IMzBluetooth");
                  boolean _result91 = setEqConfig(data.readString(), data.createIntArray());
                  reply.writeNoException();
                  reply.writeInt(_result91 ? 1 : 0);
                  return true;
               
            // No arguments follow the token. writeTypedList writes the size and then each element,
            // writing -1 for a null list, which Proxy's createTypedArrayList turns back into null.
            case TRANSACTION_getConnectedDevices:
   
                  data.enforceInterface("com.meizu.bluetooth.sdk.IMzBluetooth");
                  List<MzfpDevice> _result12 = getConnectedDevices();
                  reply.writeNoException();
                  reply.writeTypedList(_result12);
                  return true;
               
            // Same list encoding as the connected-devices case, under code 78 instead of 79.
            case TRANSACTION_getFoundDevices:
   
                  data.enforceInterface("com.meizu.bluetooth.sdk.IMzBluetooth");
                  List<MzfpDevice> _result13 = getFoundDevices();
                  reply.writeNoException();
                  reply.writeTypedList(_result13);
                  return true;
               
            // Takes no address at all: only the token is read before the implementation is called.
            case TRANSACTION_updateEarphoneInfo:
   
                  data.enforceInterface("com.meizu.bluetooth.sdk.IMzBluetooth");
                  boolean _result14 = updateEarphoneInfo();
                  reply.writeNoException();
                  reply.writeInt(_result14 ? 1 : 0);
                  return true;
               
            // The int mode is returned as written, with no range check here.
            case TRANSACTION_getLhdcAudioMode:
   
                  data.enforceInterface("com.meizu.bluetooth.sdk.IMzBluetooth");
                  int _result15 = getLhdcAudioMode(data.readString());
                  reply.writeNoException();
                  reply.writeInt(_result15);
                  return true;
               
            // Address then mode int, both read before the implementation is called, so a short
            // parcel fails during reading and the setter never runs.
            case TRANSACTION_setLhdcAudioMode:
   
                  data.enforceInterface("com.meizu.bluetooth.sdk.IMzBluetooth");
                  boolean _result16 = setLhdcAudioMode(data.readString(), data.readInt());
                  reply.writeNoException();
                  reply.writeInt(_result16 ? 1 : 0);
                  return true;
               
            // Request-style call. The boolean written is the implementation's own return value.
            case TRANSACTION_sendGetLhdcAudioMode:
   
                  data.enforceInterface("com.meizu.bluetooth.sdk.IMzBluetooth");
                  boolean _result17 = sendGetLhdcAudioMode(data.readString());
                  reply.writeNoException();
                  reply.writeInt(_result17 ? 1 : 0);
                  return true;
               
            // Returns a plain int mode through readInt on the Proxy side.
            case TRANSACTION_getHighQualityAudioMode:
   
                  data.enforceInterface("com.meizu.bluetooth.sdk.IMzBluetooth");
                  int _result18 = getHighQualityAudioMode(data.readString());
                  reply.writeNoException();
                  reply.writeInt(_result18);
                  return true;
               
            // Request counterpart of the int getter above, answering with 1 or 0.
            case TRANSACTION_sendGetHighQualityAudioMode:
   
                  data.enforceInterface("com.meizu.bluetooth.sdk.IMzBluetooth");
                  boolean _result19 = sendGetHighQualityAudioMode(data.readString());
                  reply.writeNoException();
                  reply.writeInt(_result19 ? 1 : 0);
                  return true;
               
            // Writes the setter's boolean as 1 or 0 after the no-exception header.
            case TRANSACTION_setHighQualityAudioMode:
   
                  data.enforceInterface("com.meizu.bluetooth.sdk.IMzBluetooth");
                  boolean _result20 = setHighQualityAudioMode(data.readString(), data.readInt());
                  reply.writeNoException();
                  reply.writeInt(_result20 ? 1 : 0);
                  return true;
               
            // For a non-null status this writes the marker 1 (the value of
            // TRANSACTION_registerCallback) and then the object's fields; for null it writes only
            // 0. Proxy reads the marker and calls CREATOR.createFromParcel only when the marker is
            // non-zero, so both sides must keep this marker-then-fields layout.
            case TRANSACTION_getEarphoneWearingStatus:
   
                  data.enforceInterface("com.meizu.bluetooth.sdk.IMzBluetooth");
                  EarphoneWearingStatus _result21 = getEarphoneWearingStatus(data.readString());
                  reply.writeNoException();
                  if (_result21 != null) {
                     reply.writeInt(TRANSACTION_registerCallback);
                     _result21.writeToParcel(reply, TRANSACTION_registerCallback);
                  } else {
                     reply.writeInt(0);
                  }
                  return true;
               
            // Request call for the wearing status; the reply has no status object, only the
            // success flag.
            case TRANSACTION_sendGetEarphoneWearingStatus:
   
                  data.enforceInterface("com.meizu.bluetooth.sdk.IMzBluetooth");
                  boolean _result22 = sendGetEarphoneWearingStatus(data.readString());
                  reply.writeNoException();
                  reply.writeInt(_result22 ? 1 : 0);
                  return true;
               
            // Paired state is an int; this case adds no mapping between its values and meanings.
            case TRANSACTION_getDevicePairedState:
   
                  data.enforceInterface("com.meizu.bluetooth.sdk.IMzBluetooth");
                  int _result23 = getDevicePairedState(data.readString());
                  reply.writeNoException();
                  reply.writeInt(_result23);
                  return true;
               
            // readStrongBinder gives the client's binder, and IMzServiceCallBack.Stub.asInterface
            // wraps it so the implementation can call back into the client.
            case TRANSACTION_connectMzfpService:
   
                  data.enforceInterface("com.meizu.bluetooth.sdk.IMzBluetooth");
                  boolean _result24 = connectMzfpService(IMzServiceCallBack.Stub.asInterface(data.readStrongBinder()));
                  reply.writeNoException();
                  reply.writeInt(_result24 ? 1 : 0);
                  return true;
               
            // No address: the token is the only thing read from data.
            case TRANSACTION_isSupportMzfpService:
   
                  data.enforceInterface("com.meizu.bluetooth.sdk.IMzBluetooth");
                  boolean _result25 = isSupportMzfpService();
                  reply.writeNoException();
                  reply.writeInt(_result25 ? 1 : 0);
                  return true;
               
            // Readiness check, returned as 1 or 0 like the other boolean queries.
            case TRANSACTION_isOtaServiceReady:
   
                  data.enforceInterface("com.meizu.bluetooth.sdk.IMzBluetooth");
                  boolean _result26 = isOtaServiceReady(data.readString());
                  reply.writeNoException();
                  reply.writeInt(_result26 ? 1 : 0);
                  return true;
               
            // Same boolean encoding; the address is the only argument.
            case TRANSACTION_isTelvazaServiceReady:
   
                  data.enforceInterface("com.meizu.bluetooth.sdk.IMzBluetooth");
                  boolean _result27 = isTelvazaServiceReady(data.readString());
                  reply.writeNoException();
                  reply.writeInt(_result27 ? 1 : 0);
                  return true;
               
            // Readiness query answered with a single int flag.
            case TRANSACTION_isMzServiceReady:
   
                  data.enforceInterface("com.meizu.bluetooth.sdk.IMzBluetooth");
                  boolean _result28 = isMzServiceReady(data.readString());
                  reply.writeNoException();
                  reply.writeInt(_result28 ? 1 : 0);
                  return true;
               
            // Connection query; Proxy reads its result with readInt() != 0.
            case TRANSACTION_isDeviceConnected:
   
                  data.enforceInterface("com.meizu.bluetooth.sdk.IMzBluetooth");
                  boolean _result29 = isDeviceConnected(data.readString());
                  reply.writeNoException();
                  reply.writeInt(_result29 ? 1 : 0);
                  return true;
               
            // One request for all information, answered with a single boolean.
            case TRANSACTION_sendGetAllInfo:
   
                  data.enforceInterface("com.meizu.bluetooth.sdk.IMzBluetooth");
                  boolean _result30 = sendGetAllInfo(data.readString());
                  reply.writeNoException();
                  reply.writeInt(_result30 ? 1 : 0);
                  return true;
               
            // Request counterpart of the buzzer-state getter.
            case TRANSACTION_sendGetDeviceBuzzerRingState:
   
                  data.enforceInterface("com.meizu.bluetooth.sdk.IMzBluetooth");
                  boolean _result31 = sendGetDeviceBuzzerRingState(data.readString());
                  reply.writeNoException();
                  reply.writeInt(_result31 ? 1 : 0);
                  return true;
               
            // Same presence-marker layout as the wearing-status case: 1 then fields, or just 0 for
            // null.
            case TRANSACTION_getDeviceBuzzerRingState:
   
                  data.enforceInterface("com.meizu.bluetooth.sdk.IMzBluetooth");
                  DeviceBuzzerRingState _result32 = getDeviceBuzzerRingState(data.readString());
                  reply.writeNoException();
                  if (_result32 != null) {
                     reply.writeInt(TRANSACTION_registerCallback);
                     _result32.writeToParcel(reply, TRANSACTION_registerCallback);
                  } else {
                     reply.writeInt(0);
                  }
                  return true;
               
            // Reads pos as an int and then power as an int turned into a boolean. For example, the
            // data ints 2 and 1 give pos 2 and power true, while 0 would give false.
            case TRANSACTION_setDeviceBuzzerRingState:
   
                  data.enforceInterface("com.meizu.bluetooth.sdk.IMzBluetooth");
                  boolean _result33 = setDeviceBuzzerRingState(data.readString(), data.readInt(), data.readInt() != 0);
                  reply.writeNoException();
                  reply.writeInt(_result33 ? 1 : 0);
                  return true;
               
            // Request call; the reply is just its success flag.
            case TRANSACTION_sendGetTelvazaModelId:
   
                  data.enforceInterface("com.meizu.bluetooth.sdk.IMzBluetooth");
                  boolean _result34 = sendGetTelvazaModelId(data.readString());
                  reply.writeNoException();
                  reply.writeInt(_result34 ? 1 : 0);
                  return true;
               
            // writeString writes null as a null string, and Proxy's readString returns it as null,
            // so a missing model id reaches the caller as null.
            case TRANSACTION_getDeviceModelId:
   
                  data.enforceInterface("com.meizu.bluetooth.sdk.IMzBluetooth");
                  String _result35 = getDeviceModelId(data.readString());
                  reply.writeNoException();
                  reply.writeString(_result35);
                  return true;
               
            // String getter using the same null-preserving writeString and readString pair.
            case TRANSACTION_getTelvazaModelId:
   
                  data.enforceInterface("com.meizu.bluetooth.sdk.IMzBluetooth");
                  String _result36 = getTelvazaModelId(data.readString());
                  reply.writeNoException();
                  reply.writeString(_result36);
                  return true;
               
            // The address goes in, and a string identifier or null comes out.
            case TRANSACTION_getDeviceIdByAddress:
   
                  data.enforceInterface("com.meizu.bluetooth.sdk.IMzBluetooth");
                  String _result37 = getDeviceIdByAddress(data.readString());
                  reply.writeNoException();
                  reply.writeString(_result37);
                  return true;
               
            // Takes an address string and returns a string, both crossing with readString and
            // writeString.
            case TRANSACTION_getDeviceAddress:
   
                  data.enforceInterface("com.meizu.bluetooth.sdk.IMzBluetooth");
                  String _result38 = getDeviceAddress(data.readString());
                  reply.writeNoException();
                  reply.writeString(_result38);
                  return true;
               
            case TRANSACTION_sendTelvazaData:
   
                  data.enforceInterface("com.meizu.bluetooth.sdk.IMzBluetooth");
                  // createByteArray returns null when the proxy wrote a null array, so
                  // sendTelvazaData must accept null data.
                  boolean _result39 = sendTelvazaData(data.readString(), data.createByteArray());
                  reply.writeNoException();
                  reply.writeInt(_result39 ? 1 : 0);
                  return true;
               
            // The byte array is read before the flag int because Proxy writes it first. flag
            // becomes true for any non-zero int.
            case TRANSACTION_sendOtaData:
   
                  data.enforceInterface("com.meizu.bluetooth.sdk.IMzBluetooth");
                  boolean _result40 = sendOtaData(data.readString(), data.createByteArray(), data.readInt() != 0);
                  reply.writeNoException();
                  reply.writeInt(_result40 ? 1 : 0);
                  return true;
               
            // Boolean query on the address, encoded as 1 or 0.
            case TRANSACTION_isNeedToUpdateFireware:
   
                  data.enforceInterface("com.meizu.bluetooth.sdk.IMzBluetooth");
                  boolean _result41 = isNeedToUpdateFireware(data.readString());
                  reply.writeNoException();
                  reply.writeInt(_result41 ? 1 : 0);
                  return true;
               
            // Reads two strings in order: the device address first and the other address second.
            case TRANSACTION_disconnectDeviceConnection:
   
                  data.enforceInterface("com.meizu.bluetooth.sdk.IMzBluetooth");
                  boolean _result42 = disconnectDeviceConnection(data.readString(), data.readString());
                  reply.writeNoException();
                  reply.writeInt(_result42 ? 1 : 0);
                  return true;
               
            // Two-string call with the same order as the one above: device address then the
            // address to remove.
            case TRANSACTION_removeDevicePair:
   
                  data.enforceInterface("com.meizu.bluetooth.sdk.IMzBluetooth");
                  boolean _result43 = removeDevicePair(data.readString(), data.readString());
                  reply.writeNoException();
                  reply.writeInt(_result43 ? 1 : 0);
                  return true;
               
            // The second readString yields secondDeviceAddress, matching the order
            // Proxy.connectDevice writes.
            case TRANSACTION_connectDevice:
   
                  data.enforceInterface("com.meizu.bluetooth.sdk.IMzBluetooth");
                  boolean _result44 = connectDevice(data.readString(), data.readString());
                  reply.writeNoException();
                  reply.writeInt(_result44 ? 1 : 0);
                  return true;
               
            // A null map is sent as the count -1 and nothing else. Otherwise the count comes first
            // and the dispatcher is handed every entry; for example, a two-entry map writes 2 and
            // then its entries. Proxy reads the count, builds a HashMap only when it is not
            // negative, and reads that many key and value pairs.
            case TRANSACTION_getMultiplePairList:
   
                  data.enforceInterface("com.meizu.bluetooth.sdk.IMzBluetooth");
                  Map<String, String> _result45 = getMultiplePairList(data.readString());
                  reply.writeNoException();
                  if (_result45 == null) {
                     reply.writeInt(-1);
                  } else {
                     reply.writeInt(_result45.size());
                     _result45.forEach(new StringPairDispatcher(reply, 3));
                  }
                  return true;
               
            // Request for the pair list; the list itself is fetched through the getter case above.
            case TRANSACTION_sendGetMultiplePairList:
   
                  data.enforceInterface("com.meizu.bluetooth.sdk.IMzBluetooth");
                  boolean _result46 = sendGetMultiplePairList(data.readString());
                  reply.writeNoException();
                  reply.writeInt(_result46 ? 1 : 0);
                  return true;
               
            // Same count-then-entries layout as the pair-list case, with -1 for null, but the
            // dispatcher is built with 2 instead of 3.
            case TRANSACTION_getMultipleConnectionsList:
   
                  data.enforceInterface("com.meizu.bluetooth.sdk.IMzBluetooth");
                  Map<String, String> _result47 = getMultipleConnectionsList(data.readString());
                  reply.writeNoException();
                  if (_result47 == null) {
                     reply.writeInt(-1);
                  } else {
                     reply.writeInt(_result47.size());
                     _result47.forEach(new StringPairDispatcher(reply, 2));
                  }
                  return true;
               
            // Request call answering with a boolean.
            case TRANSACTION_sendGetMultipleConnectionsList:
   
                  data.enforceInterface("com.meizu.bluetooth.sdk.IMzBluetooth");
                  boolean _result48 = sendGetMultipleConnectionsList(data.readString());
                  reply.writeNoException();
                  reply.writeInt(_result48 ? 1 : 0);
                  return true;
               
            // Request for the multi-connection flag; the reply carries no flag value, only whether
            // the request succeeded.
            case TRANSACTION_sendGetMultipleConnectionsEnabled:
   
                  data.enforceInterface("com.meizu.bluetooth.sdk.IMzBluetooth");
                  boolean _result49 = sendGetMultipleConnectionsEnabled(data.readString());
                  reply.writeNoException();
                  reply.writeInt(_result49 ? 1 : 0);
                  return true;
               
            // Returns the flag itself as 1 or 0.
            case TRANSACTION_getMultipleConnectionsEnabled:
   
                  data.enforceInterface("com.meizu.bluetooth.sdk.IMzBluetooth");
                  boolean _result50 = getMultipleConnectionsEnabled(data.readString());
                  reply.writeNoException();
                  reply.writeInt(_result50 ? 1 : 0);
                  return true;
               
            // The enabled flag arrives as an int and is compared with 0, so any non-zero value
            // enables.
            case TRANSACTION_setMultipleConnectionsEnabled:
   
                  data.enforceInterface("com.meizu.bluetooth.sdk.IMzBluetooth");
                  boolean _result51 = setMultipleConnectionsEnabled(data.readString(), data.readInt() != 0);
                  reply.writeNoException();
                  reply.writeInt(_result51 ? 1 : 0);
                  return true;
               
            // Reads keyPosition and then function, both as raw ints with no range check.
            case TRANSACTION_setFunctionOfShortcut:
   
                  data.enforceInterface("com.meizu.bluetooth.sdk.IMzBluetooth");
                  boolean _result52 = setFunctionOfShortcut(data.readString(), data.readInt(), data.readInt());
                  reply.writeNoException();
                  reply.writeInt(_result52 ? 1 : 0);
                  return true;
               
            // Request call for the shortcut settings.
            case TRANSACTION_sendGetFunctionOfShortcut:
   
                  data.enforceInterface("com.meizu.bluetooth.sdk.IMzBluetooth");
                  boolean _result53 = sendGetFunctionOfShortcut(data.readString());
                  reply.writeNoException();
                  reply.writeInt(_result53 ? 1 : 0);
                  return true;
               
            // The Parcelable result follows the 1-then-fields or 0-only layout shared by the other
            // object getters.
            case TRANSACTION_getFunctionOfShortcut:
   
                  data.enforceInterface("com.meizu.bluetooth.sdk.IMzBluetooth");
                  FunctionOfShortcut _result54 = getFunctionOfShortcut(data.readString());
                  reply.writeNoException();
                  if (_result54 != null) {
                     reply.writeInt(TRANSACTION_registerCallback);
                     _result54.writeToParcel(reply, TRANSACTION_registerCallback);
                  } else {
                     reply.writeInt(0);
                  }
                  return true;
               
            // Boolean setter: the int read is compared with 0 before the call.
            case TRANSACTION_setSpatialSoundFieldEnabled:
   
                  data.enforceInterface("com.meizu.bluetooth.sdk.IMzBluetooth");
                  boolean _result55 = setSpatialSoundFieldEnabled(data.readString(), data.readInt() != 0);
                  reply.writeNoException();
                  reply.writeInt(_result55 ? 1 : 0);
                  return true;
               
            // Returns the spatial flag as 1 or 0.
            case TRANSACTION_getSpatialSoundFieldEnabled:
   
                  data.enforceInterface("com.meizu.bluetooth.sdk.IMzBluetooth");
                  boolean _result56 = getSpatialSoundFieldEnabled(data.readString());
                  reply.writeNoException();
                  reply.writeInt(_result56 ? 1 : 0);
                  return true;
               
            // Request counterpart; reply is a success flag only.
            case TRANSACTION_sendGetSpatialSoundFieldEnabled:
   
                  data.enforceInterface("com.meizu.bluetooth.sdk.IMzBluetooth");
                  boolean _result57 = sendGetSpatialSoundFieldEnabled(data.readString());
                  reply.writeNoException();
                  reply.writeInt(_result57 ? 1 : 0);
                  return true;
               
            // The mode int passes through unchanged to the implementation.
            case TRANSACTION_setHarmanSoundEffectMode:
   
                  data.enforceInterface("com.meizu.bluetooth.sdk.IMzBluetooth");
                  boolean _result58 = setHarmanSoundEffectMode(data.readString(), data.readInt());
                  reply.writeNoException();
                  reply.writeInt(_result58 ? 1 : 0);
                  return true;
               
            // Request for the sound-effect mode; the reply has no mode value.
            case TRANSACTION_sendGetHarmanSoundEffectMode:
   
                  data.enforceInterface("com.meizu.bluetooth.sdk.IMzBluetooth");
                  boolean _result59 = sendGetHarmanSoundEffectMode(data.readString());
                  reply.writeNoException();
                  reply.writeInt(_result59 ? 1 : 0);
                  return true;
               
            // Returns the sound-effect mode as a raw int.
            case TRANSACTION_getHarmanSoundEffectMode:
   
                  data.enforceInterface("com.meizu.bluetooth.sdk.IMzBluetooth");
                  int _result60 = getHarmanSoundEffectMode(data.readString());
                  reply.writeNoException();
                  reply.writeInt(_result60);
                  return true;
               
            // Address then mode int, then a boolean reply.
            case TRANSACTION_setSoundAdjustmentMode:
   
                  data.enforceInterface("com.meizu.bluetooth.sdk.IMzBluetooth");
                  boolean _result61 = setSoundAdjustmentMode(data.readString(), data.readInt());
                  reply.writeNoException();
                  reply.writeInt(_result61 ? 1 : 0);
                  return true;
               
            // Request call for the adjustment mode.
            case TRANSACTION_sendGetSoundAdjustmentMode:
   
                  data.enforceInterface("com.meizu.bluetooth.sdk.IMzBluetooth");
                  boolean _result62 = sendGetSoundAdjustmentMode(data.readString());
                  reply.writeNoException();
                  reply.writeInt(_result62 ? 1 : 0);
                  return true;
               
            // Adjustment mode returned as a raw int.
            case TRANSACTION_getSoundAdjustmentMode:
   
                  data.enforceInterface("com.meizu.bluetooth.sdk.IMzBluetooth");
                  int _result63 = getSoundAdjustmentMode(data.readString());
                  reply.writeNoException();
                  reply.writeInt(_result63);
                  return true;
               
            // Reads the enabled int and turns it into a boolean with != 0.
            case TRANSACTION_setGameSoundEffectEnabled:
   
                  data.enforceInterface("com.meizu.bluetooth.sdk.IMzBluetooth");
                  boolean _result64 = setGameSoundEffectEnabled(data.readString(), data.readInt() != 0);
                  reply.writeNoException();
                  reply.writeInt(_result64 ? 1 : 0);
                  return true;
               
            // Flag getter, encoded as 1 or 0.
            case TRANSACTION_getGameSoundEffectEnabled:
   
                  data.enforceInterface("com.meizu.bluetooth.sdk.IMzBluetooth");
                  boolean _result65 = getGameSoundEffectEnabled(data.readString());
                  reply.writeNoException();
                  reply.writeInt(_result65 ? 1 : 0);
                  return true;
               
            // Same boolean decoding as the other enable setters.
            case TRANSACTION_setHiFiEnabled:
   
                  data.enforceInterface("com.meizu.bluetooth.sdk.IMzBluetooth");
                  boolean _result66 = setHiFiEnabled(data.readString(), data.readInt() != 0);
                  reply.writeNoException();
                  reply.writeInt(_result66 ? 1 : 0);
                  return true;
               
            // Returns the stored flag as an int.
            case TRANSACTION_getHiFiEnabled:
   
                  data.enforceInterface("com.meizu.bluetooth.sdk.IMzBluetooth");
                  boolean _result67 = getHiFiEnabled(data.readString());
                  reply.writeNoException();
                  reply.writeInt(_result67 ? 1 : 0);
                  return true;
               
            // The reduction mode int is passed on unchanged.
            case TRANSACTION_setNoiseReductionMode:
   
                  data.enforceInterface("com.meizu.bluetooth.sdk.IMzBluetooth");
                  boolean _result68 = setNoiseReductionMode(data.readString(), data.readInt());
                  reply.writeNoException();
                  reply.writeInt(_result68 ? 1 : 0);
                  return true;
               
            // Request call; the reply holds only whether it succeeded.
            case TRANSACTION_sendGetNoiseReductionMode:
   
                  data.enforceInterface("com.meizu.bluetooth.sdk.IMzBluetooth");
                  boolean _result69 = sendGetNoiseReductionMode(data.readString());
                  reply.writeNoException();
                  reply.writeInt(_result69 ? 1 : 0);
                  return true;
               
            // Reduction mode returned as a raw int.
            case TRANSACTION_getNoiseReductionMode:
   
                  data.enforceInterface("com.meizu.bluetooth.sdk.IMzBluetooth");
                  int _result70 = getNoiseReductionMode(data.readString());
                  reply.writeNoException();
                  reply.writeInt(_result70);
                  return true;
               
            // Control mode int read after the address.
            case TRANSACTION_setNoiseControlMode:
   
                  data.enforceInterface("com.meizu.bluetooth.sdk.IMzBluetooth");
                  boolean _result71 = setNoiseControlMode(data.readString(), data.readInt());
                  reply.writeNoException();
                  reply.writeInt(_result71 ? 1 : 0);
                  return true;
               
            // Request for the control mode.
            case TRANSACTION_sendGetNoiseControlMode:
   
                  data.enforceInterface("com.meizu.bluetooth.sdk.IMzBluetooth");
                  boolean _result72 = sendGetNoiseControlMode(data.readString());
                  reply.writeNoException();
                  reply.writeInt(_result72 ? 1 : 0);
                  return true;
               
            // Control mode returned as a raw int.
            case TRANSACTION_getNoiseControlMode:
   
                  data.enforceInterface("com.meizu.bluetooth.sdk.IMzBluetooth");
                  int _result73 = getNoiseControlMode(data.readString());
                  reply.writeNoException();
                  reply.writeInt(_result73);
                  return true;
               
            // Request for the firmware version; the version string itself comes from the getter
            // case below.
            case TRANSACTION_sendGetFirmwareVersion:
   
                  data.enforceInterface("com.meizu.bluetooth.sdk.IMzBluetooth");
                  boolean _result74 = sendGetFirmwareVersion(data.readString());
                  reply.writeNoException();
                  reply.writeInt(_result74 ? 1 : 0);
                  return true;
               
            // Returns a string that may be null, written with writeString.
            case TRANSACTION_getFirmwareVersion:
   
                  data.enforceInterface("com.meizu.bluetooth.sdk.IMzBluetooth");
                  String _result75 = getFirmwareVersion(data.readString());
                  reply.writeNoException();
                  reply.writeString(_result75);
                  return true;
               
            // Two strings in order, address then name; a null name arrives as null.
            case TRANSACTION_setDeviceName:
   
                  data.enforceInterface("com.meizu.bluetooth.sdk.IMzBluetooth");
                  boolean _result76 = setDeviceName(data.readString(), data.readString());
                  reply.writeNoException();
                  reply.writeInt(_result76 ? 1 : 0);
                  return true;
               
            // Request call for the name.
            case TRANSACTION_sendGetDeviceName:
   
                  data.enforceInterface("com.meizu.bluetooth.sdk.IMzBluetooth");
                  boolean _result77 = sendGetDeviceName(data.readString());
                  reply.writeNoException();
                  reply.writeInt(_result77 ? 1 : 0);
                  return true;
               
            // Name string, null kept as null across the binder.
            case TRANSACTION_getDeviceName:
   
                  data.enforceInterface("com.meizu.bluetooth.sdk.IMzBluetooth");
                  String _result78 = getDeviceName(data.readString());
                  reply.writeNoException();
                  reply.writeString(_result78);
                  return true;
               
            // Request call for the charge level; the reply is a flag only.
            case TRANSACTION_sendGetElectricityOfEarphone:
   
                  data.enforceInterface("com.meizu.bluetooth.sdk.IMzBluetooth");
                  boolean _result79 = sendGetElectricityOfEarphone(data.readString());
                  reply.writeNoException();
                  reply.writeInt(_result79 ? 1 : 0);
                  return true;
               
            // Charge object written with the presence marker: 1 and fields, or 0.
            case TRANSACTION_getElectricityOfEarphone:
   
                  data.enforceInterface("com.meizu.bluetooth.sdk.IMzBluetooth");
                  ElectricityOfDevice _result80 = getElectricityOfEarphone(data.readString());
                  reply.writeNoException();
                  if (_result80 != null) {
                     reply.writeInt(TRANSACTION_registerCallback);
                     _result80.writeToParcel(reply, TRANSACTION_registerCallback);
                  } else {
                     reply.writeInt(0);
                  }
                  return true;
               
            // Takes the address only; the reply is one success flag.
            case TRANSACTION_unPair:
   
                  data.enforceInterface("com.meizu.bluetooth.sdk.IMzBluetooth");
                  boolean _result81 = unPair(data.readString());
                  reply.writeNoException();
                  reply.writeInt(_result81 ? 1 : 0);
                  return true;
               
            // Same shape as unPair under code 9.
            case TRANSACTION_pair:
   
                  data.enforceInterface("com.meizu.bluetooth.sdk.IMzBluetooth");
                  boolean _result82 = pair(data.readString());
                  reply.writeNoException();
                  reply.writeInt(_result82 ? 1 : 0);
                  return true;
               
            // Disconnect by address under code 8, answered with 1 or 0.
            case TRANSACTION_disConnect:
   
                  data.enforceInterface("com.meizu.bluetooth.sdk.IMzBluetooth");
                  boolean _result83 = disConnect(data.readString());
                  reply.writeNoException();
                  reply.writeInt(_result83 ? 1 : 0);
                  return true;
               
            // Connect by address under code 7.
            case TRANSACTION_connect:
   
                  data.enforceInterface("com.meizu.bluetooth.sdk.IMzBluetooth");
                  boolean _result84 = connect(data.readString());
                  reply.writeNoException();
                  reply.writeInt(_result84 ? 1 : 0);
                  return true;
               
            // No argument. writeStringArray writes the length (-1 for null) and then each string.
            case TRANSACTION_getSystemPairMeizuDevice:
   
                  data.enforceInterface("com.meizu.bluetooth.sdk.IMzBluetooth");
                  String[] _result85 = getSystemPairMeizuDevice();
                  reply.writeNoException();
                  reply.writeStringArray(_result85);
                  return true;
               
            // Scan control with no arguments beyond the token.
            case TRANSACTION_stopScan:
   
                  data.enforceInterface("com.meizu.bluetooth.sdk.IMzBluetooth");
                  boolean _result86 = stopScan();
                  reply.writeNoException();
                  reply.writeInt(_result86 ? 1 : 0);
                  return true;
               
            // Starts a scan; like stopScan it takes no address.
            case TRANSACTION_startScan:
   
                  data.enforceInterface("com.meizu.bluetooth.sdk.IMzBluetooth");
                  boolean _result87 = startScan();
                  reply.writeNoException();
                  reply.writeInt(_result87 ? 1 : 0);
                  return true;
               
            // Writes only the no-exception header. There is no result, and Proxy reads nothing
            // after readException.
            case TRANSACTION_unRegisterCallback:
   
                  data.enforceInterface("com.meizu.bluetooth.sdk.IMzBluetooth");
                  unRegisterCallback(IMzBluetoothCallBack.Stub.asInterface(data.readStrongBinder()));
                  reply.writeNoException();
                  return true;
               
            // Three reads in order: address, callback binder, events array. Proxy writes them in
            // this same order.
            case TRANSACTION_registerCallbackWithEvents:
   
                  data.enforceInterface("com.meizu.bluetooth.sdk.IMzBluetooth");
                  boolean _result88 = registerCallbackWithEvents(data.readString(), IMzBluetoothCallBack.Stub.asInterface(data.readStrongBinder()), data.createIntArray());
                  reply.writeNoException();
                  reply.writeInt(_result88 ? 1 : 0);
                  return true;
               
            // Code 1. Reads the address and then the callback binder, wrapped with
            // IMzBluetoothCallBack.Stub.asInterface.
            case TRANSACTION_registerCallback:
   
                  data.enforceInterface("com.meizu.bluetooth.sdk.IMzBluetooth");
                  boolean _result89 = registerCallback(data.readString(), IMzBluetoothCallBack.Stub.asInterface(data.readStrongBinder()));
                  reply.writeNoException();
                  reply.writeInt(_result89 ? 1 : 0);
                  return true;
               
            // Answers the framework's interface query with the descriptor; this case does not call
            // enforceInterface.
            case INTERFACE_TRANSACTION:
               reply.writeString(DESCRIPTOR);
               return true;
            // Unknown codes fall through to Binder's own handling, which reports them as unhandled
            // to the sender.
            default:
               return super.onTransact(code, data, reply, flags);
         }
      }
      
      /**
       * Client side. Each method packs its arguments into a pooled Parcel, transacts on mRemote
       * and unpacks the reply. If transact returns false and a default implementation is set, the
       * same method is called on that default instead. Every method recycles both parcels in
       * finally, on success and on exception.
       */
      public static class Proxy implements IMzBluetooth {
         
         /**
          * Shared by every Proxy instance; Stub.getDefaultImpl reads it and Stub.setDefaultImpl
          * writes it.
          */
         public static IMzBluetooth sDefaultImpl;
         
         /**
          * The remote binder that every call transacts on; asBinder hands back this same object.
          */
         private IBinder mRemote;
         
         
         public Proxy(IBinder remote) {
            this.mRemote = remote;
         }
         
         /**
          * Reads one key string and then one value string and stores them in map. A repeated key
          * replaces the earlier value because HashMap.put overwrites, so the map can end with
          * fewer entries than the count sent. map must be non-null.
          */
         public static void readPairListEntry(Parcel parcel, Map<String, String> map, int i) {
            readPairListEntryImpl(parcel, map, i);
         }
         
         /**
          * Same read as readPairListEntry: key string, value string, put into map.
          */
         public static void readConnectionListEntry(Parcel parcel, Map<String, String> map, int i) {
            readConnectionListEntryImpl(parcel, map, i);
         }

         /**
          * The key is read before the value because Java evaluates the put arguments left to
          * right; this matches the key-then-value order of the writers.
          */
         private static void readConnectionListEntryImpl(Parcel in, Map<String, String> map, int i) {
            map.put(in.readString(), in.readString());
         }
         
         private static void readPairListEntryImpl(Parcel in, Map<String, String> map, int i) {
            map.put(in.readString(), in.readString());
         }

         /**
          * Returns the remote binder, not this object, so a Proxy passed into another call sends
          * the original service binder.
          */
         @Override 
         public IBinder asBinder() {
            return this.mRemote;
         }

         /**
          * Returns the same token that every call writes with writeInterfaceToken.
          */
         public String getInterfaceDescriptor() {
            return Stub.DESCRIPTOR;
         }

         /**
          * Obtains two pooled Parcels, writes the token, the address and the callback's binder,
          * and transacts synchronously (flags 0) with code 1. When transact returns true, or
          * returns false with no default set, readException rethrows any exception the service
          * reported and the next int is the result. An empty reply reads back zeros, so the result
          * is false. Only a false return with a default set diverts the call to that default. The
          * finally block recycles both parcels on every path, including when readException throws.
          */
         @Override 
         public boolean registerCallback(String deviceAddress, IMzBluetoothCallBack callback) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            try {
               _data.writeInterfaceToken(Stub.DESCRIPTOR);
               _data.writeString(deviceAddress);
               _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
               boolean _status = this.mRemote.transact(Stub.TRANSACTION_registerCallback, _data, _reply, 0);
               if (_status || Stub.getDefaultImpl() == null) {
                  _reply.readException();
                  return _reply.readInt() != 0;
               }
               return Stub.getDefaultImpl().registerCallback(deviceAddress, callback);
            } finally {
               _reply.recycle();
               _data.recycle();
            }
         }

         /**
          * Writes the events array last with writeIntArray, after the token, address and callback
          * binder. The default fallback receives the original events array, not a copy from the
          * parcel.
          */
         @Override 
         public boolean registerCallbackWithEvents(String deviceAddress, IMzBluetoothCallBack callback, int[] events) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            try {
               _data.writeInterfaceToken(Stub.DESCRIPTOR);
               _data.writeString(deviceAddress);
               _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
               _data.writeIntArray(events);
               boolean _status = this.mRemote.transact(Stub.TRANSACTION_registerCallbackWithEvents, _data, _reply, 0);
               if (_status || Stub.getDefaultImpl() == null) {
                  _reply.readException();
                  return _reply.readInt() != 0;
               }
               return Stub.getDefaultImpl().registerCallbackWithEvents(deviceAddress, callback, events);
            } finally {
               _reply.recycle();
               _data.recycle();
            }
         }

         /**
          * The condition is written the other way round here: the default is called only when
          * transact returns false and a default exists. Otherwise only readException runs, because
          * a void call has no result int to read.
          */
         @Override 
         public void unRegisterCallback(IMzBluetoothCallBack callback) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            try {
               _data.writeInterfaceToken(Stub.DESCRIPTOR);
               _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
               boolean _status = this.mRemote.transact(Stub.TRANSACTION_unRegisterCallback, _data, _reply, 0);
               if (!_status && Stub.getDefaultImpl() != null) {
                  Stub.getDefaultImpl().unRegisterCallback(callback);
               } else {
                  _reply.readException();
               }
            } finally {
               _reply.recycle();
               _data.recycle();
            }
         }

         /**
          * Sends only the token under code 4. The result int becomes true when non-zero.
          */
         @Override 
         public boolean startScan() throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            try {
               _data.writeInterfaceToken(Stub.DESCRIPTOR);
               boolean _status = this.mRemote.transact(Stub.TRANSACTION_startScan, _data, _reply, 0);
               if (_status || Stub.getDefaultImpl() == null) {
                  _reply.readException();
                  return _reply.readInt() != 0;
               }
               return Stub.getDefaultImpl().startScan();
            } finally {
               _reply.recycle();
               _data.recycle();
            }
         }

         /**
          * Code 5, no arguments. Falls back to the default's stopScan under the same rule as the
          * other calls.
          */
         @Override 
         public boolean stopScan() throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            try {
               _data.writeInterfaceToken(Stub.DESCRIPTOR);
               boolean _status = this.mRemote.transact(Stub.TRANSACTION_stopScan, _data, _reply, 0);
               if (_status || Stub.getDefaultImpl() == null) {
                  _reply.readException();
                  return _reply.readInt() != 0;
               }
               return Stub.getDefaultImpl().stopScan();
            } finally {
               _reply.recycle();
               _data.recycle();
            }
         }

         /**
          * Decodes with createStringArray, which returns null when the service wrote a null array,
          * so callers must check for null.
          */
         @Override 
         public String[] getSystemPairMeizuDevice() throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            try {
               _data.writeInterfaceToken(Stub.DESCRIPTOR);
               boolean _status = this.mRemote.transact(Stub.TRANSACTION_getSystemPairMeizuDevice, _data, _reply, 0);
               if (_status || Stub.getDefaultImpl() == null) {
                  _reply.readException();
                  return _reply.createStringArray();
               }
               return Stub.getDefaultImpl().getSystemPairMeizuDevice();
            } finally {
               _reply.recycle();
               _data.recycle();
            }
         }

         /**
          * Code 7: token and address, then a boolean read from the reply.
          */
         @Override 
         public boolean connect(String deviceAddress) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            try {
               _data.writeInterfaceToken(Stub.DESCRIPTOR);
               _data.writeString(deviceAddress);
               boolean _status = this.mRemote.transact(Stub.TRANSACTION_connect, _data, _reply, 0);
               if (_status || Stub.getDefaultImpl() == null) {
                  _reply.readException();
                  return _reply.readInt() != 0;
               }
               return Stub.getDefaultImpl().connect(deviceAddress);
            } finally {
               _reply.recycle();
               _data.recycle();
            }
         }

         /**
          * Code 9 with the address. A non-zero reply int means the service reported success.
          */
         @Override 
         public boolean pair(String deviceAddress) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            try {
               _data.writeInterfaceToken(Stub.DESCRIPTOR);
               _data.writeString(deviceAddress);
               boolean _status = this.mRemote.transact(Stub.TRANSACTION_pair, _data, _reply, 0);
               if (_status || Stub.getDefaultImpl() == null) {
                  _reply.readException();
                  return _reply.readInt() != 0;
               }
               return Stub.getDefaultImpl().pair(deviceAddress);
            } finally {
               _reply.recycle();
               _data.recycle();
            }
         }

         /**
          * Code 10; it has the same layout as pair, and only the code tells the service to unpair
          * rather than pair.
          */
         @Override 
         public boolean unPair(String deviceAddress) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            try {
               _data.writeInterfaceToken(Stub.DESCRIPTOR);
               _data.writeString(deviceAddress);
               boolean _status = this.mRemote.transact(Stub.TRANSACTION_unPair, _data, _reply, 0);
               if (_status || Stub.getDefaultImpl() == null) {
                  _reply.readException();
                  return _reply.readInt() != 0;
               }
               return Stub.getDefaultImpl().unPair(deviceAddress);
            } finally {
               _reply.recycle();
               _data.recycle();
            }
         }

         /**
          * Code 8. The address is the only argument written after the token.
          */
         @Override 
         public boolean disConnect(String deviceAddress) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            try {
               _data.writeInterfaceToken(Stub.DESCRIPTOR);
               _data.writeString(deviceAddress);
               boolean _status = this.mRemote.transact(Stub.TRANSACTION_disConnect, _data, _reply, 0);
               if (_status || Stub.getDefaultImpl() == null) {
                  _reply.readException();
                  return _reply.readInt() != 0;
               }
               return Stub.getDefaultImpl().disConnect(deviceAddress);
            } finally {
               _reply.recycle();
               _data.recycle();
            }
         }

         /**
          * Reads the presence int first. For example, a reply of 1 followed by fields yields an
          * object from ElectricityOfDevice.CREATOR, while a reply of 0 yields null and nothing
          * more is read.
          */
         @Override 
         public ElectricityOfDevice getElectricityOfEarphone(String deviceAddress) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            try {
               _data.writeInterfaceToken(Stub.DESCRIPTOR);
               _data.writeString(deviceAddress);
               boolean _status = this.mRemote.transact(Stub.TRANSACTION_getElectricityOfEarphone, _data, _reply, 0);
               if (_status || Stub.getDefaultImpl() == null) {
                  _reply.readException();
                  return _reply.readInt() != 0 ? ElectricityOfDevice.CREATOR.createFromParcel(_reply) : null;
               }
               return Stub.getDefaultImpl().getElectricityOfEarphone(deviceAddress);
            } finally {
               _reply.recycle();
               _data.recycle();
            }
         }

         /**
          * Code 12, one code above the matching getter. Returns whether the service accepted the
          * request.
          */
         @Override 
         public boolean sendGetElectricityOfEarphone(String deviceAddress) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            try {
               _data.writeInterfaceToken(Stub.DESCRIPTOR);
               _data.writeString(deviceAddress);
               boolean _status = this.mRemote.transact(Stub.TRANSACTION_sendGetElectricityOfEarphone, _data, _reply, 0);
               if (_status || Stub.getDefaultImpl() == null) {
                  _reply.readException();
                  return _reply.readInt() != 0;
               }
               return Stub.getDefaultImpl().sendGetElectricityOfEarphone(deviceAddress);
            } finally {
               _reply.recycle();
               _data.recycle();
            }
         }

         /**
          * readString returns null when the service wrote null, so a device with no known name
          * gives null.
          */
         @Override 
         public String getDeviceName(String deviceAddress) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            try {
               _data.writeInterfaceToken(Stub.DESCRIPTOR);
               _data.writeString(deviceAddress);
               boolean _status = this.mRemote.transact(Stub.TRANSACTION_getDeviceName, _data, _reply, 0);
               if (_status || Stub.getDefaultImpl() == null) {
                  _reply.readException();
                  return _reply.readString();
               }
               return Stub.getDefaultImpl().getDeviceName(deviceAddress);
            } finally {
               _reply.recycle();
               _data.recycle();
            }
         }

         /**
          * Code 14. Boolean reply only; the name itself comes from getDeviceName.
          */
         @Override
         public boolean sendGetDeviceName(String deviceAddress) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            try {
               _data.writeInterfaceToken(Stub.DESCRIPTOR);
               _data.writeString(deviceAddress);
               boolean _status = this.mRemote.transact(Stub.TRANSACTION_sendGetDeviceName, _data, _reply, 0);
               if (_status || Stub.getDefaultImpl() == null) {
                  _reply.readException();
                  return _reply.readInt() != 0;
               }
               return Stub.getDefaultImpl().sendGetDeviceName(deviceAddress);
            } finally {
               _reply.recycle();
               _data.recycle();
            }
         }

         /**
          * Writes the address and then the name, the order the Stub reads them; the default
          * fallback receives both unchanged.
          */
         @Override 
         public boolean setDeviceName(String deviceAddress, String name) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            try {
               _data.writeInterfaceToken(Stub.DESCRIPTOR);
               _data.writeString(deviceAddress);
               _data.writeString(name);
               boolean _status = this.mRemote.transact(Stub.TRANSACTION_setDeviceName, _data, _reply, 0);
               if (_status || Stub.getDefaultImpl() == null) {
                  _reply.readException();
                  return _reply.readInt() != 0;
               }
               return Stub.getDefaultImpl().setDeviceName(deviceAddress, name);
            } finally {
               _reply.recycle();
               _data.recycle();
            }
         }

         /**
          * Code 16. Returns the version string or null.
          */
         @Override 
         public String getFirmwareVersion(String deviceAddress) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            try {
               _data.writeInterfaceToken(Stub.DESCRIPTOR);
               _data.writeString(deviceAddress);
               boolean _status = this.mRemote.transact(Stub.TRANSACTION_getFirmwareVersion, _data, _reply, 0);
               if (_status || Stub.getDefaultImpl() == null) {
                  _reply.readException();
                  return _reply.readString();
               }
               return Stub.getDefaultImpl().getFirmwareVersion(deviceAddress);
            } finally {
               _reply.recycle();
               _data.recycle();
            }
         }

         /**
          * Code 17; only the boolean status of the request comes back.
          */
         @Override 
         public boolean sendGetFirmwareVersion(String deviceAddress) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            try {
               _data.writeInterfaceToken(Stub.DESCRIPTOR);
               _data.writeString(deviceAddress);
               boolean _status = this.mRemote.transact(Stub.TRANSACTION_sendGetFirmwareVersion, _data, _reply, 0);
               if (_status || Stub.getDefaultImpl() == null) {
                  _reply.readException();
                  return _reply.readInt() != 0;
               }
               return Stub.getDefaultImpl().sendGetFirmwareVersion(deviceAddress);
            } finally {
               _reply.recycle();
               _data.recycle();
            }
         }

         /**
          * Code 18. Returns the raw int mode without checking it.
          */
         @Override 
         public int getNoiseControlMode(String deviceAddress) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            try {
               _data.writeInterfaceToken(Stub.DESCRIPTOR);
               _data.writeString(deviceAddress);
               boolean _status = this.mRemote.transact(Stub.TRANSACTION_getNoiseControlMode, _data, _reply, 0);
               if (_status || Stub.getDefaultImpl() == null) {
                  _reply.readException();
                  return _reply.readInt();
               }
               return Stub.getDefaultImpl().getNoiseControlMode(deviceAddress);
            } finally {
               _reply.recycle();
               _data.recycle();
            }
         }

         /**
          * Code 19. Boolean reply decoded with != 0.
          */
         @Override 
         public boolean sendGetNoiseControlMode(String deviceAddress) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            try {
               _data.writeInterfaceToken(Stub.DESCRIPTOR);
               _data.writeString(deviceAddress);
               boolean _status = this.mRemote.transact(Stub.TRANSACTION_sendGetNoiseControlMode, _data, _reply, 0);
               if (_status || Stub.getDefaultImpl() == null) {
                  _reply.readException();
                  return _reply.readInt() != 0;
               }
               return Stub.getDefaultImpl().sendGetNoiseControlMode(deviceAddress);
            } finally {
               _reply.recycle();
               _data.recycle();
            }
         }

         /**
          * Code 20. Writes the mode int after the address.
          */
         @Override 
         public boolean setNoiseControlMode(String deviceAddress, int mode) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            try {
               _data.writeInterfaceToken(Stub.DESCRIPTOR);
               _data.writeString(deviceAddress);
               _data.writeInt(mode);
               boolean _status = this.mRemote.transact(Stub.TRANSACTION_setNoiseControlMode, _data, _reply, 0);
               if (_status || Stub.getDefaultImpl() == null) {
                  _reply.readException();
                  return _reply.readInt() != 0;
               }
               return Stub.getDefaultImpl().setNoiseControlMode(deviceAddress, mode);
            } finally {
               _reply.recycle();
               _data.recycle();
            }
         }

         /**
          * Code 21. Raw int returned.
          */
         @Override 
         public int getNoiseReductionMode(String deviceAddress) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            try {
               _data.writeInterfaceToken(Stub.DESCRIPTOR);
               _data.writeString(deviceAddress);
               boolean _status = this.mRemote.transact(Stub.TRANSACTION_getNoiseReductionMode, _data, _reply, 0);
               if (_status || Stub.getDefaultImpl() == null) {
                  _reply.readException();
                  return _reply.readInt();
               }
               return Stub.getDefaultImpl().getNoiseReductionMode(deviceAddress);
            } finally {
               _reply.recycle();
               _data.recycle();
            }
         }

         /**
          * Code 22. Request-style call returning a flag.
          */
         @Override 
         public boolean sendGetNoiseReductionMode(String deviceAddress) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            try {
               _data.writeInterfaceToken(Stub.DESCRIPTOR);
               _data.writeString(deviceAddress);
               boolean _status = this.mRemote.transact(Stub.TRANSACTION_sendGetNoiseReductionMode, _data, _reply, 0);
               if (_status || Stub.getDefaultImpl() == null) {
                  _reply.readException();
                  return _reply.readInt() != 0;
               }
               return Stub.getDefaultImpl().sendGetNoiseReductionMode(deviceAddress);
            } finally {
               _reply.recycle();
               _data.recycle();
            }
         }

         /**
          * Code 23. Writes the mode int and reads a success flag.
          */
         @Override 
         public boolean setNoiseReductionMode(String deviceAddress, int mode) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            try {
               _data.writeInterfaceToken(Stub.DESCRIPTOR);
               _data.writeString(deviceAddress);
               _data.writeInt(mode);
               boolean _status = this.mRemote.transact(Stub.TRANSACTION_setNoiseReductionMode, _data, _reply, 0);
               if (_status || Stub.getDefaultImpl() == null) {
                  _reply.readException();
                  return _reply.readInt() != 0;
               }
               return Stub.getDefaultImpl().setNoiseReductionMode(deviceAddress, mode);
            } finally {
               _reply.recycle();
               _data.recycle();
            }
         }

         /**
          * Code 24. The flag comes back as an int and is true when non-zero.
          */
         @Override 
         public boolean getHiFiEnabled(String deviceAddress) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            try {
               _data.writeInterfaceToken(Stub.DESCRIPTOR);
               _data.writeString(deviceAddress);
               boolean _status = this.mRemote.transact(Stub.TRANSACTION_getHiFiEnabled, _data, _reply, 0);
               if (_status || Stub.getDefaultImpl() == null) {
                  _reply.readException();
                  return _reply.readInt() != 0;
               }
               return Stub.getDefaultImpl().getHiFiEnabled(deviceAddress);
            } finally {
               _reply.recycle();
               _data.recycle();
            }
         }

         /**
          * Encodes enabled as 1 or 0, so true is written as 1. The Stub reads it back with != 0.
          */
         @Override 
         public boolean setHiFiEnabled(String deviceAddress, boolean enabled) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            try {
               _data.writeInterfaceToken(Stub.DESCRIPTOR);
               _data.writeString(deviceAddress);
               _data.writeInt(enabled ? 1 : 0);
               boolean _status = this.mRemote.transact(Stub.TRANSACTION_setHiFiEnabled, _data, _reply, 0);
               if (_status || Stub.getDefaultImpl() == null) {
                  _reply.readException();
                  return _reply.readInt() != 0;
               }
               return Stub.getDefaultImpl().setHiFiEnabled(deviceAddress, enabled);
            } finally {
               _reply.recycle();
               _data.recycle();
            }
         }

         /**
          * Code 26. Boolean flag read with readInt.
          */
         @Override 
         public boolean getGameSoundEffectEnabled(String deviceAddress) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            try {
               _data.writeInterfaceToken(Stub.DESCRIPTOR);
               _data.writeString(deviceAddress);
               boolean _status = this.mRemote.transact(Stub.TRANSACTION_getGameSoundEffectEnabled, _data, _reply, 0);
               if (_status || Stub.getDefaultImpl() == null) {
                  _reply.readException();
                  return _reply.readInt() != 0;
               }
               return Stub.getDefaultImpl().getGameSoundEffectEnabled(deviceAddress);
            } finally {
               _reply.recycle();
               _data.recycle();
            }
         }

         /**
          * Code 27. The boolean is written as 1 or 0 after the address.
          */
         @Override 
         public boolean setGameSoundEffectEnabled(String deviceAddress, boolean enabled) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            try {
               _data.writeInterfaceToken(Stub.DESCRIPTOR);
               _data.writeString(deviceAddress);
               _data.writeInt(enabled ? 1 : 0);
               boolean _status = this.mRemote.transact(Stub.TRANSACTION_setGameSoundEffectEnabled, _data, _reply, 0);
               if (_status || Stub.getDefaultImpl() == null) {
                  _reply.readException();
                  return _reply.readInt() != 0;
               }
               return Stub.getDefaultImpl().setGameSoundEffectEnabled(deviceAddress, enabled);
            } finally {
               _reply.recycle();
               _data.recycle();
            }
         }

         /**
          * Code 28. Returns the adjustment mode as written by the service.
          */
         @Override 
         public int getSoundAdjustmentMode(String deviceAddress) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            try {
               _data.writeInterfaceToken(Stub.DESCRIPTOR);
               _data.writeString(deviceAddress);
               boolean _status = this.mRemote.transact(Stub.TRANSACTION_getSoundAdjustmentMode, _data, _reply, 0);
               if (_status || Stub.getDefaultImpl() == null) {
                  _reply.readException();
                  return _reply.readInt();
               }
               return Stub.getDefaultImpl().getSoundAdjustmentMode(deviceAddress);
            } finally {
               _reply.recycle();
               _data.recycle();
            }
         }

         /**
          * Code 29. Request call, boolean reply.
          */
         @Override
         public boolean sendGetSoundAdjustmentMode(String deviceAddress) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            try {
               _data.writeInterfaceToken(Stub.DESCRIPTOR);
               _data.writeString(deviceAddress);
               boolean _status = this.mRemote.transact(Stub.TRANSACTION_sendGetSoundAdjustmentMode, _data, _reply, 0);
               if (_status || Stub.getDefaultImpl() == null) {
                  _reply.readException();
                  return _reply.readInt() != 0;
               }
               return Stub.getDefaultImpl().sendGetSoundAdjustmentMode(deviceAddress);
            } finally {
               _reply.recycle();
               _data.recycle();
            }
         }

         /**
          * Code 30. Mode int written unchanged.
          */
         @Override
         public boolean setSoundAdjustmentMode(String deviceAddress, int mode) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            try {
               _data.writeInterfaceToken(Stub.DESCRIPTOR);
               _data.writeString(deviceAddress);
               _data.writeInt(mode);
               boolean _status = this.mRemote.transact(Stub.TRANSACTION_setSoundAdjustmentMode, _data, _reply, 0);
               if (_status || Stub.getDefaultImpl() == null) {
                  _reply.readException();
                  return _reply.readInt() != 0;
               }
               return Stub.getDefaultImpl().setSoundAdjustmentMode(deviceAddress, mode);
            } finally {
               _reply.recycle();
               _data.recycle();
            }
         }

         /**
          * Code 31. The request travels separately from the getter under code 33.
          */
         @Override 
         public boolean sendGetHarmanSoundEffectMode(String deviceAddress) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            try {
               _data.writeInterfaceToken(Stub.DESCRIPTOR);
               _data.writeString(deviceAddress);
               boolean _status = this.mRemote.transact(Stub.TRANSACTION_sendGetHarmanSoundEffectMode, _data, _reply, 0);
               if (_status || Stub.getDefaultImpl() == null) {
                  _reply.readException();
                  return _reply.readInt() != 0;
               }
               return Stub.getDefaultImpl().sendGetHarmanSoundEffectMode(deviceAddress);
            } finally {
               _reply.recycle();
               _data.recycle();
            }
         }

         /**
          * Code 32. Writes the mode int; the setter's boolean result comes back.
          */
         @Override 
         public boolean setHarmanSoundEffectMode(String deviceAddress, int mode) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            try {
               _data.writeInterfaceToken(Stub.DESCRIPTOR);
               _data.writeString(deviceAddress);
               _data.writeInt(mode);
               boolean _status = this.mRemote.transact(Stub.TRANSACTION_setHarmanSoundEffectMode, _data, _reply, 0);
               if (_status || Stub.getDefaultImpl() == null) {
                  _reply.readException();
                  return _reply.readInt() != 0;
               }
               return Stub.getDefaultImpl().setHarmanSoundEffectMode(deviceAddress, mode);
            } finally {
               _reply.recycle();
               _data.recycle();
            }
         }

         /**
          * Code 33. Raw int mode from the reply.
          */
         @Override 
         public int getHarmanSoundEffectMode(String deviceAddress) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            try {
               _data.writeInterfaceToken(Stub.DESCRIPTOR);
               _data.writeString(deviceAddress);
               boolean _status = this.mRemote.transact(Stub.TRANSACTION_getHarmanSoundEffectMode, _data, _reply, 0);
               if (_status || Stub.getDefaultImpl() == null) {
                  _reply.readException();
                  return _reply.readInt();
               }
               return Stub.getDefaultImpl().getHarmanSoundEffectMode(deviceAddress);
            } finally {
               _reply.recycle();
               _data.recycle();
            }
         }

         /**
          * Code 34. Writes enabled as 1 or 0.
          */
         @Override 
         public boolean setSpatialSoundFieldEnabled(String deviceAddress, boolean enabled) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            try {
               _data.writeInterfaceToken(Stub.DESCRIPTOR);
               _data.writeString(deviceAddress);
               _data.writeInt(enabled ? 1 : 0);
               boolean _status = this.mRemote.transact(Stub.TRANSACTION_setSpatialSoundFieldEnabled, _data, _reply, 0);
               if (_status || Stub.getDefaultImpl() == null) {
                  _reply.readException();
                  return _reply.readInt() != 0;
               }
               return Stub.getDefaultImpl().setSpatialSoundFieldEnabled(deviceAddress, enabled);
            } finally {
               _reply.recycle();
               _data.recycle();
            }
         }

         /**
          * Code 35. True when the reply int is non-zero.
          */
         @Override 
         public boolean getSpatialSoundFieldEnabled(String deviceAddress) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            try {
               _data.writeInterfaceToken(Stub.DESCRIPTOR);
               _data.writeString(deviceAddress);
               boolean _status = this.mRemote.transact(Stub.TRANSACTION_getSpatialSoundFieldEnabled, _data, _reply, 0);
               if (_status || Stub.getDefaultImpl() == null) {
                  _reply.readException();
                  return _reply.readInt() != 0;
               }
               return Stub.getDefaultImpl().getSpatialSoundFieldEnabled(deviceAddress);
            } finally {
               _reply.recycle();
               _data.recycle();
            }
         }

         /**
          * Code 36. Request call returning only a status.
          */
         @Override 
         public boolean sendGetSpatialSoundFieldEnabled(String deviceAddress) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            try {
               _data.writeInterfaceToken(Stub.DESCRIPTOR);
               _data.writeString(deviceAddress);
               boolean _status = this.mRemote.transact(Stub.TRANSACTION_sendGetSpatialSoundFieldEnabled, _data, _reply, 0);
               if (_status || Stub.getDefaultImpl() == null) {
                  _reply.readException();
                  return _reply.readInt() != 0;
               }
               return Stub.getDefaultImpl().sendGetSpatialSoundFieldEnabled(deviceAddress);
            } finally {
               _reply.recycle();
               _data.recycle();
            }
         }

         /**
          * Uses the presence marker like the other object getters. Only a non-zero marker leads to
          * FunctionOfShortcut.CREATOR reading the fields, so a null result costs one int.
          */
         @Override 
         public FunctionOfShortcut getFunctionOfShortcut(String deviceAddress) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            try {
               _data.writeInterfaceToken(Stub.DESCRIPTOR);
               _data.writeString(deviceAddress);
               boolean _status = this.mRemote.transact(Stub.TRANSACTION_getFunctionOfShortcut, _data, _reply, 0);
               if (_status || Stub.getDefaultImpl() == null) {
                  _reply.readException();
                  return _reply.readInt() != 0 ? FunctionOfShortcut.CREATOR.createFromParcel(_reply) : null;
               }
               return Stub.getDefaultImpl().getFunctionOfShortcut(deviceAddress);
            } finally {
               _reply.recycle();
               _data.recycle();
            }
         }

         /**
          * Code 38. Boolean request status.
          */
         @Override 
         public boolean sendGetFunctionOfShortcut(String deviceAddress) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            try {
               _data.writeInterfaceToken(Stub.DESCRIPTOR);
               _data.writeString(deviceAddress);
               boolean _status = this.mRemote.transact(Stub.TRANSACTION_sendGetFunctionOfShortcut, _data, _reply, 0);
               if (_status || Stub.getDefaultImpl() == null) {
                  _reply.readException();
                  return _reply.readInt() != 0;
               }
               return Stub.getDefaultImpl().sendGetFunctionOfShortcut(deviceAddress);
            } finally {
               _reply.recycle();
               _data.recycle();
            }
         }

         /**
          * Writes keyPosition before function, both as plain ints; passing them in the wrong order
          * is not detected anywhere in this path.
          */
         @Override 
         public boolean setFunctionOfShortcut(String deviceAddress, int keyPosition, int function) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            try {
               _data.writeInterfaceToken(Stub.DESCRIPTOR);
               _data.writeString(deviceAddress);
               _data.writeInt(keyPosition);
               _data.writeInt(function);
               boolean _status = this.mRemote.transact(Stub.TRANSACTION_setFunctionOfShortcut, _data, _reply, 0);
               if (_status || Stub.getDefaultImpl() == null) {
                  _reply.readException();
                  return _reply.readInt() != 0;
               }
               return Stub.getDefaultImpl().setFunctionOfShortcut(deviceAddress, keyPosition, function);
            } finally {
               _reply.recycle();
               _data.recycle();
            }
         }

         /**
          * Code 40. Converts enabled to 1 or 0 before writing.
          */
         @Override 
         public boolean setMultipleConnectionsEnabled(String deviceAddress, boolean enabled) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            try {
               _data.writeInterfaceToken(Stub.DESCRIPTOR);
               _data.writeString(deviceAddress);
               _data.writeInt(enabled ? 1 : 0);
               boolean _status = this.mRemote.transact(Stub.TRANSACTION_setMultipleConnectionsEnabled, _data, _reply, 0);
               if (_status || Stub.getDefaultImpl() == null) {
                  _reply.readException();
                  return _reply.readInt() != 0;
               }
               return Stub.getDefaultImpl().setMultipleConnectionsEnabled(deviceAddress, enabled);
            } finally {
               _reply.recycle();
               _data.recycle();
            }
         }

         /**
          * Code 41. The flag is decoded from one int.
          */
         @Override 
         public boolean getMultipleConnectionsEnabled(String deviceAddress) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            try {
               _data.writeInterfaceToken(Stub.DESCRIPTOR);
               _data.writeString(deviceAddress);
               boolean _status = this.mRemote.transact(Stub.TRANSACTION_getMultipleConnectionsEnabled, _data, _reply, 0);
               if (_status || Stub.getDefaultImpl() == null) {
                  _reply.readException();
                  return _reply.readInt() != 0;
               }
               return Stub.getDefaultImpl().getMultipleConnectionsEnabled(deviceAddress);
            } finally {
               _reply.recycle();
               _data.recycle();
            }
         }

         /**
          * Code 42. Request call, reply holds a flag only.
          */
         @Override 
         public boolean sendGetMultipleConnectionsEnabled(String deviceAddress) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            try {
               _data.writeInterfaceToken(Stub.DESCRIPTOR);
               _data.writeString(deviceAddress);
               boolean _status = this.mRemote.transact(Stub.TRANSACTION_sendGetMultipleConnectionsEnabled, _data, _reply, 0);
               if (_status || Stub.getDefaultImpl() == null) {
                  _reply.readException();
                  return _reply.readInt() != 0;
               }
               return Stub.getDefaultImpl().sendGetMultipleConnectionsEnabled(deviceAddress);
            } finally {
               _reply.recycle();
               _data.recycle();
            }
         }

         /**
          * Code 44. The connections list itself comes from the getter under code 43.
          */
         @Override 
         public boolean sendGetMultipleConnectionsList(String deviceAddress) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            try {
               _data.writeInterfaceToken(Stub.DESCRIPTOR);
               _data.writeString(deviceAddress);
               boolean _status = this.mRemote.transact(Stub.TRANSACTION_sendGetMultipleConnectionsList, _data, _reply, 0);
               if (_status || Stub.getDefaultImpl() == null) {
                  _reply.readException();
                  return _reply.readInt() != 0;
               }
               return Stub.getDefaultImpl().sendGetMultipleConnectionsList(deviceAddress);
            } finally {
               _reply.recycle();
               _data.recycle();
            }
         }

         /**
          * Reads a count and then that many key and value pairs. For example, a count of 2 builds
          * a HashMap and reads two pairs. A count of -1 leaves the map null, and
          * IntStream.range(0, -1) is empty, so nothing more is read and null is returned.
          */
         @Override
         public Map<String, String> getMultipleConnectionsList(String deviceAddress) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            try {
               _data.writeInterfaceToken(Stub.DESCRIPTOR);
               _data.writeString(deviceAddress);
               boolean _status = this.mRemote.transact(Stub.TRANSACTION_getMultipleConnectionsList, _data, _reply, 0);
               if (_status || Stub.getDefaultImpl() == null) {
                  _reply.readException();
                  int n = _reply.readInt();
                  // Only a negative count gives null; a count of 0 gives an empty HashMap, so
                  // callers can tell "no entries" from "no map".
                  Map<String, String> hashMap = n < 0 ? null : new HashMap<>();
                  // IntDispatcher gets the reply parcel, the map and 1 (the value of
                  // TRANSACTION_registerCallback); the pair-list getter passes 0 in this position.
                  IntStream.range(0, n).forEach(new IntDispatcher(_reply, hashMap, TRANSACTION_registerCallback));
                  return hashMap;
               }
               return Stub.getDefaultImpl().getMultipleConnectionsList(deviceAddress);
            } finally {
               _reply.recycle();
               _data.recycle();
            }
         }

         /**
          * Code 46. Boolean request status.
          */
         @Override 
         public boolean sendGetMultiplePairList(String deviceAddress) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            try {
               _data.writeInterfaceToken(Stub.DESCRIPTOR);
               _data.writeString(deviceAddress);
               boolean _status = this.mRemote.transact(Stub.TRANSACTION_sendGetMultiplePairList, _data, _reply, 0);
               if (_status || Stub.getDefaultImpl() == null) {
                  _reply.readException();
                  return _reply.readInt() != 0;
               }
               return Stub.getDefaultImpl().sendGetMultiplePairList(deviceAddress);
            } finally {
               _reply.recycle();
               _data.recycle();
            }
         }

         /**
          * Same count-then-pairs decoding as getMultipleConnectionsList, but with 0 passed to
          * IntDispatcher instead of 1.
          */
         @Override
         public Map<String, String> getMultiplePairList(String deviceAddress) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            try {
               _data.writeInterfaceToken(Stub.DESCRIPTOR);
               _data.writeString(deviceAddress);
               boolean _status = this.mRemote.transact(Stub.TRANSACTION_getMultiplePairList, _data, _reply, 0);
               if (_status || Stub.getDefaultImpl() == null) {
                  _reply.readException();
                  int n = _reply.readInt();
                  // A negative count from the Stub's null-map case yields null here, and range(0,
                  // n) then runs no iterations.
                  Map<String, String> hashMap = n < 0 ? null : new HashMap<>();
                  IntStream.range(0, n).forEach(new IntDispatcher(_reply, hashMap, 0));
                  return hashMap;
               }
               return Stub.getDefaultImpl().getMultiplePairList(deviceAddress);
            } finally {
               _reply.recycle();
               _data.recycle();
            }
         }

         /**
          * Code 47. Writes the two addresses in argument order; the fallback gets both as given.
          */
         @Override 
         public boolean connectDevice(String deviceAddress, String secondDeviceAddress) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            try {
               _data.writeInterfaceToken(Stub.DESCRIPTOR);
               _data.writeString(deviceAddress);
               _data.writeString(secondDeviceAddress);
               boolean _status = this.mRemote.transact(Stub.TRANSACTION_connectDevice, _data, _reply, 0);
               if (_status || Stub.getDefaultImpl() == null) {
                  _reply.readException();
                  return _reply.readInt() != 0;
               }
               return Stub.getDefaultImpl().connectDevice(deviceAddress, secondDeviceAddress);
            } finally {
               _reply.recycle();
               _data.recycle();
            }
         }

         /**
          * Code 48. First the device address, then the address to remove.
          */
         @Override 
         public boolean removeDevicePair(String deviceAddress, String address) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            try {
               _data.writeInterfaceToken(Stub.DESCRIPTOR);
               _data.writeString(deviceAddress);
               _data.writeString(address);
               boolean _status = this.mRemote.transact(Stub.TRANSACTION_removeDevicePair, _data, _reply, 0);
               if (_status || Stub.getDefaultImpl() == null) {
                  _reply.readException();
                  return _reply.readInt() != 0;
               }
               return Stub.getDefaultImpl().removeDevicePair(deviceAddress, address);
            } finally {
               _reply.recycle();
               _data.recycle();
            }
         }

         /**
          * Code 49. Two strings in order, then a boolean reply.
          */
         @Override 
         public boolean disconnectDeviceConnection(String deviceAddress, String address) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            try {
               _data.writeInterfaceToken(Stub.DESCRIPTOR);
               _data.writeString(deviceAddress);
               _data.writeString(address);
               boolean _status = this.mRemote.transact(Stub.TRANSACTION_disconnectDeviceConnection, _data, _reply, 0);
               if (_status || Stub.getDefaultImpl() == null) {
                  _reply.readException();
                  return _reply.readInt() != 0;
               }
               return Stub.getDefaultImpl().disconnectDeviceConnection(deviceAddress, address);
            } finally {
               _reply.recycle();
               _data.recycle();
            }
         }

         /**
          * Code 50. The answer is one int interpreted as a boolean.
          */
         @Override 
         public boolean isNeedToUpdateFireware(String deviceAddress) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            try {
               _data.writeInterfaceToken(Stub.DESCRIPTOR);
               _data.writeString(deviceAddress);
               boolean _status = this.mRemote.transact(Stub.TRANSACTION_isNeedToUpdateFireware, _data, _reply, 0);
               if (_status || Stub.getDefaultImpl() == null) {
                  _reply.readException();
                  return _reply.readInt() != 0;
               }
               return Stub.getDefaultImpl().isNeedToUpdateFireware(deviceAddress);
            } finally {
               _reply.recycle();
               _data.recycle();
            }
         }

         /**
          * Writes the byte array and then the flag as 1 or 0. The fallback receives the caller's
          * original array object.
          */
         @Override 
         public boolean sendOtaData(String deviceAddress, byte[] data, boolean flag) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            try {
               _data.writeInterfaceToken(Stub.DESCRIPTOR);
               _data.writeString(deviceAddress);
               _data.writeByteArray(data);
               _data.writeInt(flag ? 1 : 0);
               boolean _status = this.mRemote.transact(Stub.TRANSACTION_sendOtaData, _data, _reply, 0);
               if (_status || Stub.getDefaultImpl() == null) {
                  _reply.readException();
                  return _reply.readInt() != 0;
               }
               return Stub.getDefaultImpl().sendOtaData(deviceAddress, data, flag);
            } finally {
               _reply.recycle();
               _data.recycle();
            }
         }

         /**
          * Code 52. Writes the byte array with writeByteArray, and a null array is written as
          * null. The reply is a boolean.
          */
         @Override 
         public boolean sendTelvazaData(String deviceAddress, byte[] data) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            try {
               _data.writeInterfaceToken(Stub.DESCRIPTOR);
               _data.writeString(deviceAddress);
               _data.writeByteArray(data);
               boolean _status = this.mRemote.transact(Stub.TRANSACTION_sendTelvazaData, _data, _reply, 0);
               if (_status || Stub.getDefaultImpl() == null) {
                  _reply.readException();
                  return _reply.readInt() != 0;
               }
               return Stub.getDefaultImpl().sendTelvazaData(deviceAddress, data);
            } finally {
               _reply.recycle();
               _data.recycle();
            }
         }

         /**
          * Code 53. The address goes out, and the returned string may be null.
          */
         @Override 
         public String getDeviceAddress(String deviceAddress) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            try {
               _data.writeInterfaceToken(Stub.DESCRIPTOR);
               _data.writeString(deviceAddress);
               boolean _status = this.mRemote.transact(Stub.TRANSACTION_getDeviceAddress, _data, _reply, 0);
               if (_status || Stub.getDefaultImpl() == null) {
                  _reply.readException();
                  return _reply.readString();
               }
               return Stub.getDefaultImpl().getDeviceAddress(deviceAddress);
            } finally {
               _reply.recycle();
               _data.recycle();
            }
         }

         /**
          * Code 54. String in, string or null out.
          */
         @Override
         public String getDeviceIdByAddress(String deviceAddress) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            try {
               _data.writeInterfaceToken(Stub.DESCRIPTOR);
               _data.writeString(deviceAddress);
               boolean _status = this.mRemote.transact(Stub.TRANSACTION_getDeviceIdByAddress, _data, _reply, 0);
               if (_status || Stub.getDefaultImpl() == null) {
                  _reply.readException();
                  return _reply.readString();
               }
               return Stub.getDefaultImpl().getDeviceIdByAddress(deviceAddress);
            } finally {
               _reply.recycle();
               _data.recycle();
            }
         }

         /**
          * Code 55. String reply read with readString.
          */
         @Override 
         public String getTelvazaModelId(String deviceAddress) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            try {
               _data.writeInterfaceToken(Stub.DESCRIPTOR);
               _data.writeString(deviceAddress);
               boolean _status = this.mRemote.transact(Stub.TRANSACTION_getTelvazaModelId, _data, _reply, 0);
               if (_status || Stub.getDefaultImpl() == null) {
                  _reply.readException();
                  return _reply.readString();
               }
               return Stub.getDefaultImpl().getTelvazaModelId(deviceAddress);
            } finally {
               _reply.recycle();
               _data.recycle();
            }
         }

         /**
          * Code 56. Returns the model string or null.
          */
         @Override 
         public String getDeviceModelId(String deviceAddress) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            try {
               _data.writeInterfaceToken(Stub.DESCRIPTOR);
               _data.writeString(deviceAddress);
               boolean _status = this.mRemote.transact(Stub.TRANSACTION_getDeviceModelId, _data, _reply, 0);
               if (_status || Stub.getDefaultImpl() == null) {
                  _reply.readException();
                  return _reply.readString();
               }
               return Stub.getDefaultImpl().getDeviceModelId(deviceAddress);
            } finally {
               _reply.recycle();
               _data.recycle();
            }
         }

         /**
          * Code 57. Request call, reply is a flag.
          */
         @Override 
         public boolean sendGetTelvazaModelId(String deviceAddress) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            try {
               _data.writeInterfaceToken(Stub.DESCRIPTOR);
               _data.writeString(deviceAddress);
               boolean _status = this.mRemote.transact(Stub.TRANSACTION_sendGetTelvazaModelId, _data, _reply, 0);
               if (_status || Stub.getDefaultImpl() == null) {
                  _reply.readException();
                  return _reply.readInt() != 0;
               }
               return Stub.getDefaultImpl().sendGetTelvazaModelId(deviceAddress);
            } finally {
               _reply.recycle();
               _data.recycle();
            }
         }

         /**
          * Writes pos as an int and power as 1 or 0. For example, pos 1 with power false is sent
          * as the ints 1 and 0.
          */
         @Override 
         public boolean setDeviceBuzzerRingState(String deviceAddress, int pos, boolean power) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            try {
               _data.writeInterfaceToken(Stub.DESCRIPTOR);
               _data.writeString(deviceAddress);
               _data.writeInt(pos);
               _data.writeInt(power ? 1 : 0);
               boolean _status = this.mRemote.transact(Stub.TRANSACTION_setDeviceBuzzerRingState, _data, _reply, 0);
               if (_status || Stub.getDefaultImpl() == null) {
                  _reply.readException();
                  return _reply.readInt() != 0;
               }
               return Stub.getDefaultImpl().setDeviceBuzzerRingState(deviceAddress, pos, power);
            } finally {
               _reply.recycle();
               _data.recycle();
            }
         }

         /**
          * Presence marker then fields. DeviceBuzzerRingState.CREATOR is called only for a
          * non-zero marker.
          */
         @Override 
         public DeviceBuzzerRingState getDeviceBuzzerRingState(String deviceAddress) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            try {
               _data.writeInterfaceToken(Stub.DESCRIPTOR);
               _data.writeString(deviceAddress);
               boolean _status = this.mRemote.transact(Stub.TRANSACTION_getDeviceBuzzerRingState, _data, _reply, 0);
               if (_status || Stub.getDefaultImpl() == null) {
                  _reply.readException();
                  return _reply.readInt() != 0 ? DeviceBuzzerRingState.CREATOR.createFromParcel(_reply) : null;
               }
               return Stub.getDefaultImpl().getDeviceBuzzerRingState(deviceAddress);
            } finally {
               _reply.recycle();
               _data.recycle();
            }
         }

         /**
          * Code 60. Boolean status only.
          */
         @Override 
         public boolean sendGetDeviceBuzzerRingState(String deviceAddress) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            try {
               _data.writeInterfaceToken(Stub.DESCRIPTOR);
               _data.writeString(deviceAddress);
               boolean _status = this.mRemote.transact(Stub.TRANSACTION_sendGetDeviceBuzzerRingState, _data, _reply, 0);
               if (_status || Stub.getDefaultImpl() == null) {
                  _reply.readException();
                  return _reply.readInt() != 0;
               }
               return Stub.getDefaultImpl().sendGetDeviceBuzzerRingState(deviceAddress);
            } finally {
               _reply.recycle();
               _data.recycle();
            }
         }

         /**
          * Code 61. One request for all information; the reply is one flag.
          */
         @Override 
         public boolean sendGetAllInfo(String deviceAddress) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            try {
               _data.writeInterfaceToken(Stub.DESCRIPTOR);
               _data.writeString(deviceAddress);
               boolean _status = this.mRemote.transact(Stub.TRANSACTION_sendGetAllInfo, _data, _reply, 0);
               if (_status || Stub.getDefaultImpl() == null) {
                  _reply.readException();
                  return _reply.readInt() != 0;
               }
               return Stub.getDefaultImpl().sendGetAllInfo(deviceAddress);
            } finally {
               _reply.recycle();
               _data.recycle();
            }
         }

         /**
          * Code 62. Returns true when the reply int is non-zero.
          */
         @Override 
         public boolean isDeviceConnected(String deviceAddress) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            try {
               _data.writeInterfaceToken(Stub.DESCRIPTOR);
               _data.writeString(deviceAddress);
               boolean _status = this.mRemote.transact(Stub.TRANSACTION_isDeviceConnected, _data, _reply, 0);
               if (_status || Stub.getDefaultImpl() == null) {
                  _reply.readException();
                  return _reply.readInt() != 0;
               }
               return Stub.getDefaultImpl().isDeviceConnected(deviceAddress);
            } finally {
               _reply.recycle();
               _data.recycle();
            }
         }

         /**
          * Code 63. Readiness answered by one int.
          */
         @Override 
         public boolean isMzServiceReady(String deviceAddress) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            try {
               _data.writeInterfaceToken(Stub.DESCRIPTOR);
               _data.writeString(deviceAddress);
               boolean _status = this.mRemote.transact(Stub.TRANSACTION_isMzServiceReady, _data, _reply, 0);
               if (_status || Stub.getDefaultImpl() == null) {
                  _reply.readException();
                  return _reply.readInt() != 0;
               }
               return Stub.getDefaultImpl().isMzServiceReady(deviceAddress);
            } finally {
               _reply.recycle();
               _data.recycle();
            }
         }

         /**
          * Code 64. Same boolean decoding as the other readiness checks.
          */
         @Override 
         public boolean isTelvazaServiceReady(String deviceAddress) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            try {
               _data.writeInterfaceToken(Stub.DESCRIPTOR);
               _data.writeString(deviceAddress);
               boolean _status = this.mRemote.transact(Stub.TRANSACTION_isTelvazaServiceReady, _data, _reply, 0);
               if (_status || Stub.getDefaultImpl() == null) {
                  _reply.readException();
                  return _reply.readInt() != 0;
               }
               return Stub.getDefaultImpl().isTelvazaServiceReady(deviceAddress);
            } finally {
               _reply.recycle();
               _data.recycle();
            }
         }

         /**
          * Code 65. One address in, one flag out.
          */
         @Override 
         public boolean isOtaServiceReady(String deviceAddress) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            try {
               _data.writeInterfaceToken(Stub.DESCRIPTOR);
               _data.writeString(deviceAddress);
               boolean _status = this.mRemote.transact(Stub.TRANSACTION_isOtaServiceReady, _data, _reply, 0);
               if (_status || Stub.getDefaultImpl() == null) {
                  _reply.readException();
                  return _reply.readInt() != 0;
               }
               return Stub.getDefaultImpl().isOtaServiceReady(deviceAddress);
            } finally {
               _reply.recycle();
               _data.recycle();
            }
         }

         /**
          * Code 66. Only the token is sent; there is no device address.
          */
         @Override 
         public boolean isSupportMzfpService() throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            try {
               _data.writeInterfaceToken(Stub.DESCRIPTOR);
               boolean _status = this.mRemote.transact(Stub.TRANSACTION_isSupportMzfpService, _data, _reply, 0);
               if (_status || Stub.getDefaultImpl() == null) {
                  _reply.readException();
                  return _reply.readInt() != 0;
               }
               return Stub.getDefaultImpl().isSupportMzfpService();
            } finally {
               _reply.recycle();
               _data.recycle();
            }
         }

         /**
          * Code 67. Sends the callback's binder, or a null binder when callback is null; the
          * fallback receives the callback object itself.
          */
         @Override 
         public boolean connectMzfpService(IMzServiceCallBack callback) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            try {
               _data.writeInterfaceToken(Stub.DESCRIPTOR);
               _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
               boolean _status = this.mRemote.transact(Stub.TRANSACTION_connectMzfpService, _data, _reply, 0);
               if (_status || Stub.getDefaultImpl() == null) {
                  _reply.readException();
                  return _reply.readInt() != 0;
               }
               return Stub.getDefaultImpl().connectMzfpService(callback);
            } finally {
               _reply.recycle();
               _data.recycle();
            }
         }

         /**
          * Code 68. Returns the paired state as a raw int.
          */
         @Override 
         public int getDevicePairedState(String deviceAddress) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            try {
               _data.writeInterfaceToken(Stub.DESCRIPTOR);
               _data.writeString(deviceAddress);
               boolean _status = this.mRemote.transact(Stub.TRANSACTION_getDevicePairedState, _data, _reply, 0);
               if (_status || Stub.getDefaultImpl() == null) {
                  _reply.readException();
                  return _reply.readInt();
               }
               return Stub.getDefaultImpl().getDevicePairedState(deviceAddress);
            } finally {
               _reply.recycle();
               _data.recycle();
            }
         }

         /**
          * Code 69. A non-zero marker means EarphoneWearingStatus.CREATOR reads the fields;
          * otherwise null.
          */
         @Override 
         public EarphoneWearingStatus getEarphoneWearingStatus(String deviceAddress) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            try {
               _data.writeInterfaceToken(Stub.DESCRIPTOR);
               _data.writeString(deviceAddress);
               boolean _status = this.mRemote.transact(Stub.TRANSACTION_getEarphoneWearingStatus, _data, _reply, 0);
               if (_status || Stub.getDefaultImpl() == null) {
                  _reply.readException();
                  return _reply.readInt() != 0 ? EarphoneWearingStatus.CREATOR.createFromParcel(_reply) : null;
               }
               return Stub.getDefaultImpl().getEarphoneWearingStatus(deviceAddress);
            } finally {
               _reply.recycle();
               _data.recycle();
            }
         }

         /**
          * Code 70. Request call with a boolean reply.
          */
         @Override
         public boolean sendGetEarphoneWearingStatus(String deviceAddress) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            try {
               _data.writeInterfaceToken(Stub.DESCRIPTOR);
               _data.writeString(deviceAddress);
               boolean _status = this.mRemote.transact(Stub.TRANSACTION_sendGetEarphoneWearingStatus, _data, _reply, 0);
               if (_status || Stub.getDefaultImpl() == null) {
                  _reply.readException();
                  return _reply.readInt() != 0;
               }
               return Stub.getDefaultImpl().sendGetEarphoneWearingStatus(deviceAddress);
            } finally {
               _reply.recycle();
               _data.recycle();
            }
         }

         /**
          * Code 71. Raw int mode.
          */
         @Override
         public int getHighQualityAudioMode(String deviceAddress) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            try {
               _data.writeInterfaceToken(Stub.DESCRIPTOR);
               _data.writeString(deviceAddress);
               boolean _status = this.mRemote.transact(Stub.TRANSACTION_getHighQualityAudioMode, _data, _reply, 0);
               if (_status || Stub.getDefaultImpl() == null) {
                  _reply.readException();
                  return _reply.readInt();
               }
               return Stub.getDefaultImpl().getHighQualityAudioMode(deviceAddress);
            } finally {
               _reply.recycle();
               _data.recycle();
            }
         }

         /**
          * Code 72. Boolean request status.
          */
         @Override
         public boolean sendGetHighQualityAudioMode(String deviceAddress) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            try {
               _data.writeInterfaceToken(Stub.DESCRIPTOR);
               _data.writeString(deviceAddress);
               boolean _status = this.mRemote.transact(Stub.TRANSACTION_sendGetHighQualityAudioMode, _data, _reply, 0);
               if (_status || Stub.getDefaultImpl() == null) {
                  _reply.readException();
                  return _reply.readInt() != 0;
               }
               return Stub.getDefaultImpl().sendGetHighQualityAudioMode(deviceAddress);
            } finally {
               _reply.recycle();
               _data.recycle();
            }
         }

         /**
          * Code 73. Writes the mode int after the address.
          */
         @Override
         public boolean setHighQualityAudioMode(String deviceAddress, int mode) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            try {
               _data.writeInterfaceToken(Stub.DESCRIPTOR);
               _data.writeString(deviceAddress);
               _data.writeInt(mode);
               boolean _status = this.mRemote.transact(Stub.TRANSACTION_setHighQualityAudioMode, _data, _reply, 0);
               if (_status || Stub.getDefaultImpl() == null) {
                  _reply.readException();
                  return _reply.readInt() != 0;
               }
               return Stub.getDefaultImpl().setHighQualityAudioMode(deviceAddress, mode);
            } finally {
               _reply.recycle();
               _data.recycle();
            }
         }

         /**
          * Code 74. Returns the codec audio mode as a raw int.
          */
         @Override
         public int getLhdcAudioMode(String deviceAddress) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            try {
               _data.writeInterfaceToken(Stub.DESCRIPTOR);
               _data.writeString(deviceAddress);
               boolean _status = this.mRemote.transact(Stub.TRANSACTION_getLhdcAudioMode, _data, _reply, 0);
               if (_status || Stub.getDefaultImpl() == null) {
                  _reply.readException();
                  return _reply.readInt();
               }
               return Stub.getDefaultImpl().getLhdcAudioMode(deviceAddress);
            } finally {
               _reply.recycle();
               _data.recycle();
            }
         }

         /**
          * Code 75. Mode int written unchanged.
          */
         @Override 
         public boolean setLhdcAudioMode(String deviceAddress, int mode) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            try {
               _data.writeInterfaceToken(Stub.DESCRIPTOR);
               _data.writeString(deviceAddress);
               _data.writeInt(mode);
               boolean _status = this.mRemote.transact(Stub.TRANSACTION_setLhdcAudioMode, _data, _reply, 0);
               if (_status || Stub.getDefaultImpl() == null) {
                  _reply.readException();
                  return _reply.readInt() != 0;
               }
               return Stub.getDefaultImpl().setLhdcAudioMode(deviceAddress, mode);
            } finally {
               _reply.recycle();
               _data.recycle();
            }
         }

         /**
          * Code 76. Request call.
          */
         @Override
         public boolean sendGetLhdcAudioMode(String deviceAddress) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            try {
               _data.writeInterfaceToken(Stub.DESCRIPTOR);
               _data.writeString(deviceAddress);
               boolean _status = this.mRemote.transact(Stub.TRANSACTION_sendGetLhdcAudioMode, _data, _reply, 0);
               if (_status || Stub.getDefaultImpl() == null) {
                  _reply.readException();
                  return _reply.readInt() != 0;
               }
               return Stub.getDefaultImpl().sendGetLhdcAudioMode(deviceAddress);
            } finally {
               _reply.recycle();
               _data.recycle();
            }
         }

         /**
          * Code 77. Sends only the token; the reply is a single flag.
          */
         @Override
         public boolean updateEarphoneInfo() throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            try {
               _data.writeInterfaceToken(Stub.DESCRIPTOR);
               boolean _status = this.mRemote.transact(Stub.TRANSACTION_updateEarphoneInfo, _data, _reply, 0);
               if (_status || Stub.getDefaultImpl() == null) {
                  _reply.readException();
                  return _reply.readInt() != 0;
               }
               return Stub.getDefaultImpl().updateEarphoneInfo();
            } finally {
               _reply.recycle();
               _data.recycle();
            }
         }

         /**
          * Code 78. createTypedArrayList builds each element with MzfpDevice.CREATOR, and returns
          * null when the service wrote a null list.
          */
         @Override
         public List<MzfpDevice> getFoundDevices() throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            try {
               _data.writeInterfaceToken(Stub.DESCRIPTOR);
               boolean _status = this.mRemote.transact(Stub.TRANSACTION_getFoundDevices, _data, _reply, 0);
               if (_status || Stub.getDefaultImpl() == null) {
                  _reply.readException();
                  return _reply.createTypedArrayList(MzfpDevice.CREATOR);
               }
               return Stub.getDefaultImpl().getFoundDevices();
            } finally {
               _reply.recycle();
               _data.recycle();
            }
         }

         /**
          * Code 79. Same typed-list decoding as getFoundDevices.
          */
         @Override
         public List<MzfpDevice> getConnectedDevices() throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            try {
               _data.writeInterfaceToken(Stub.DESCRIPTOR);
               boolean _status = this.mRemote.transact(Stub.TRANSACTION_getConnectedDevices, _data, _reply, 0);
               if (_status || Stub.getDefaultImpl() == null) {
                  _reply.readException();
                  return _reply.createTypedArrayList(MzfpDevice.CREATOR);
               }
               return Stub.getDefaultImpl().getConnectedDevices();
            } finally {
               _reply.recycle();
               _data.recycle();
            }
         }

         /**
          * Code 80. Raw int mode.
          */
         @Override
         public int getEqMode(String deviceAddress) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            try {
               _data.writeInterfaceToken(Stub.DESCRIPTOR);
               _data.writeString(deviceAddress);
               boolean _status = this.mRemote.transact(Stub.TRANSACTION_getEqMode, _data, _reply, 0);
               if (_status || Stub.getDefaultImpl() == null) {
                  _reply.readException();
                  return _reply.readInt();
               }
               return Stub.getDefaultImpl().getEqMode(deviceAddress);
            } finally {
               _reply.recycle();
               _data.recycle();
            }
         }

         /**
          * Code 81. Writes the mode int and reads a boolean.
          */
         @Override 
         public boolean setEqMode(String deviceAddress, int mode) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            try {
               _data.writeInterfaceToken(Stub.DESCRIPTOR);
               _data.writeString(deviceAddress);
               _data.writeInt(mode);
               boolean _status = this.mRemote.transact(Stub.TRANSACTION_setEqMode, _data, _reply, 0);
               if (_status || Stub.getDefaultImpl() == null) {
                  _reply.readException();
                  return _reply.readInt() != 0;
               }
               return Stub.getDefaultImpl().setEqMode(deviceAddress, mode);
            } finally {
               _reply.recycle();
               _data.recycle();
            }
         }

         /**
          * Code 82. createIntArray returns null for a null array and otherwise a new array of the
          * sent length.
          */
         @Override
         public int[] getEqConfig(String deviceAddress) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            try {
               _data.writeInterfaceToken(Stub.DESCRIPTOR);
               _data.writeString(deviceAddress);
               boolean _status = this.mRemote.transact(Stub.TRANSACTION_getEqConfig, _data, _reply, 0);
               if (_status || Stub.getDefaultImpl() == null) {
                  _reply.readException();
                  return _reply.createIntArray();
               }
               return Stub.getDefaultImpl().getEqConfig(deviceAddress);
            } finally {
               _reply.recycle();
               _data.recycle();
            }
         }

         /**
          * Code 83. writeIntArray sends the length and then the values, or -1 for a null config.
          */
         @Override 
         public boolean setEqConfig(String deviceAddress, int[] config) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            try {
               _data.writeInterfaceToken(Stub.DESCRIPTOR);
               _data.writeString(deviceAddress);
               _data.writeIntArray(config);
               boolean _status = this.mRemote.transact(Stub.TRANSACTION_setEqConfig, _data, _reply, 0);
               if (_status || Stub.getDefaultImpl() == null) {
                  _reply.readException();
                  return _reply.readInt() != 0;
               }
               return Stub.getDefaultImpl().setEqConfig(deviceAddress, config);
            } finally {
               _reply.recycle();
               _data.recycle();
            }
         }

         /**
          * Code 84. Support flag from one int.
          */
         @Override
         public boolean getLhdcSupport(String deviceAddress) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            try {
               _data.writeInterfaceToken(Stub.DESCRIPTOR);
               _data.writeString(deviceAddress);
               boolean _status = this.mRemote.transact(Stub.TRANSACTION_getLhdcSupport, _data, _reply, 0);
               if (_status || Stub.getDefaultImpl() == null) {
                  _reply.readException();
                  return _reply.readInt() != 0;
               }
               return Stub.getDefaultImpl().getLhdcSupport(deviceAddress);
            } finally {
               _reply.recycle();
               _data.recycle();
            }
         }

         /**
          * Code 85. Request call for the status; boolean reply.
          */
         @Override
         public boolean sendGetLhdcStatus(String deviceAddress) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            try {
               _data.writeInterfaceToken(Stub.DESCRIPTOR);
               _data.writeString(deviceAddress);
               boolean _status = this.mRemote.transact(Stub.TRANSACTION_sendGetLhdcStatus, _data, _reply, 0);
               if (_status || Stub.getDefaultImpl() == null) {
                  _reply.readException();
                  return _reply.readInt() != 0;
               }
               return Stub.getDefaultImpl().sendGetLhdcStatus(deviceAddress);
            } finally {
               _reply.recycle();
               _data.recycle();
            }
         }

         /**
          * Code 86. Flag getter.
          */
         @Override
         public boolean getLhdcEnabled(String deviceAddress) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            try {
               _data.writeInterfaceToken(Stub.DESCRIPTOR);
               _data.writeString(deviceAddress);
               boolean _status = this.mRemote.transact(Stub.TRANSACTION_getLhdcEnabled, _data, _reply, 0);
               if (_status || Stub.getDefaultImpl() == null) {
                  _reply.readException();
                  return _reply.readInt() != 0;
               }
               return Stub.getDefaultImpl().getLhdcEnabled(deviceAddress);
            } finally {
               _reply.recycle();
               _data.recycle();
            }
         }

         /**
          * Code 87. state is written as a plain int, so 2 stays 2 on the Stub side.
          */
         @Override
         public boolean setLhdcEnabled(String deviceAddress, int state) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            try {
               _data.writeInterfaceToken(Stub.DESCRIPTOR);
               _data.writeString(deviceAddress);
               _data.writeInt(state);
               boolean _status = this.mRemote.transact(Stub.TRANSACTION_setLhdcEnabled, _data, _reply, 0);
               if (_status || Stub.getDefaultImpl() == null) {
                  _reply.readException();
                  return _reply.readInt() != 0;
               }
               return Stub.getDefaultImpl().setLhdcEnabled(deviceAddress, state);
            } finally {
               _reply.recycle();
               _data.recycle();
            }
         }

         /**
          * Code 88. Returns a boolean although setGameMode sends an int.
          */
         @Override 
         public boolean getGameMode(String deviceAddress) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            try {
               _data.writeInterfaceToken(Stub.DESCRIPTOR);
               _data.writeString(deviceAddress);
               boolean _status = this.mRemote.transact(Stub.TRANSACTION_getGameMode, _data, _reply, 0);
               if (_status || Stub.getDefaultImpl() == null) {
                  _reply.readException();
                  return _reply.readInt() != 0;
               }
               return Stub.getDefaultImpl().getGameMode(deviceAddress);
            } finally {
               _reply.recycle();
               _data.recycle();
            }
         }

         /**
          * Code 89. Writes the mode int unchanged.
          */
         @Override 
         public boolean setGameMode(String deviceAddress, int mode) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            try {
               _data.writeInterfaceToken(Stub.DESCRIPTOR);
               _data.writeString(deviceAddress);
               _data.writeInt(mode);
               boolean _status = this.mRemote.transact(Stub.TRANSACTION_setGameMode, _data, _reply, 0);
               if (_status || Stub.getDefaultImpl() == null) {
                  _reply.readException();
                  return _reply.readInt() != 0;
               }
               return Stub.getDefaultImpl().setGameMode(deviceAddress, mode);
            } finally {
               _reply.recycle();
               _data.recycle();
            }
         }

         /**
          * Code 90. Returns the mask int as received.
          */
         @Override
         public int getDeviceMask(String deviceAddress) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            try {
               _data.writeInterfaceToken(Stub.DESCRIPTOR);
               _data.writeString(deviceAddress);
               boolean _status = this.mRemote.transact(Stub.TRANSACTION_getDeviceMask, _data, _reply, 0);
               if (_status || Stub.getDefaultImpl() == null) {
                  _reply.readException();
                  return _reply.readInt();
               }
               return Stub.getDefaultImpl().getDeviceMask(deviceAddress);
            } finally {
               _reply.recycle();
               _data.recycle();
            }
         }

         /**
          * Code 91. Address in, boolean out.
          */
         @Override
         public boolean updateDeviceStatus(String deviceAddress) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            try {
               _data.writeInterfaceToken(Stub.DESCRIPTOR);
               _data.writeString(deviceAddress);
               boolean _status = this.mRemote.transact(Stub.TRANSACTION_updateDeviceStatus, _data, _reply, 0);
               if (_status || Stub.getDefaultImpl() == null) {
                  _reply.readException();
                  return _reply.readInt() != 0;
               }
               return Stub.getDefaultImpl().updateDeviceStatus(deviceAddress);
            } finally {
               _reply.recycle();
               _data.recycle();
            }
         }

         /**
          * Code 92. Codec type as a raw int.
          */
         @Override
         public int getSourceCodecType(String deviceAddress) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            try {
               _data.writeInterfaceToken(Stub.DESCRIPTOR);
               _data.writeString(deviceAddress);
               boolean _status = this.mRemote.transact(Stub.TRANSACTION_getSourceCodecType, _data, _reply, 0);
               if (_status || Stub.getDefaultImpl() == null) {
                  _reply.readException();
                  return _reply.readInt();
               }
               return Stub.getDefaultImpl().getSourceCodecType(deviceAddress);
            } finally {
               _reply.recycle();
               _data.recycle();
            }
         }

         /**
          * Code 93, the highest code. Returns the sample rate int as the service wrote it.
          */
         @Override
         public int getSampleRate(String deviceAddress) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();
            try {
               _data.writeInterfaceToken(Stub.DESCRIPTOR);
               _data.writeString(deviceAddress);
               boolean _status = this.mRemote.transact(Stub.TRANSACTION_getSampleRate, _data, _reply, 0);
               if (_status || Stub.getDefaultImpl() == null) {
                  _reply.readException();
                  return _reply.readInt();
               }
               return Stub.getDefaultImpl().getSampleRate(deviceAddress);
            } finally {
               _reply.recycle();
               _data.recycle();
            }
         }
      }
   }

   /**
    * Every method returns false, 0 or null, or does nothing in the void case, without touching any
    * device. asBinder returns null, so an instance cannot itself be sent across a binder. An
    * instance can be passed to Stub.setDefaultImpl; after that, a Proxy whose transact returns
    * false gets these values.
    */
   class Default implements IMzBluetooth {
      /**
       * A null binder means this object has no transport; code that needs a real binder from it
       * gets none.
       */
      @Override
      public IBinder asBinder() {
         return null;
      }

      /**
       * Always false, so a caller cannot tell this fallback from a real failed connect.
       */
      @Override
      public boolean connect(String deviceAddress) throws RemoteException {
         return false;
      }

      @Override
      public boolean connectDevice(String deviceAddress, String secondDeviceAddress) throws RemoteException {
         return false;
      }

      @Override
      public boolean connectMzfpService(IMzServiceCallBack callback) throws RemoteException {
         return false;
      }

      @Override
      public boolean disConnect(String deviceAddress) throws RemoteException {
         return false;
      }

      @Override
      public boolean disconnectDeviceConnection(String deviceAddress, String address) throws RemoteException {
         return false;
      }

      /**
       * Null, matching what a Proxy returns when the service writes a null string.
       */
      @Override
      public String getTelvazaModelId(String deviceAddress) throws RemoteException {
         return null;
      }

      /**
       * Null rather than an empty list, so callers must check for null as they do with Proxy
       * results.
       */
      @Override
      public List<MzfpDevice> getConnectedDevices() throws RemoteException {
         return null;
      }

      @Override
      public String getDeviceAddress(String deviceAddress) throws RemoteException {
         return null;
      }

      /**
       * Null, the same as the Proxy result when the presence marker is 0.
       */
      @Override
      public DeviceBuzzerRingState getDeviceBuzzerRingState(String deviceAddress) throws RemoteException {
         return null;
      }

      @Override
      public String getDeviceIdByAddress(String deviceAddress) throws RemoteException {
         return null;
      }

      /**
       * 0 is also a legal raw int from the service, so a 0 mask alone does not show that the
       * fallback answered.
       */
      @Override
      public int getDeviceMask(String deviceAddress) throws RemoteException {
         return 0;
      }

      @Override
      public String getDeviceModelId(String deviceAddress) throws RemoteException {
         return null;
      }

      @Override
      public String getDeviceName(String deviceAddress) throws RemoteException {
         return null;
      }

      @Override
      public int getDevicePairedState(String deviceAddress) throws RemoteException {
         return 0;
      }

      @Override
      public EarphoneWearingStatus getEarphoneWearingStatus(String deviceAddress) throws RemoteException {
         return null;
      }

      @Override
      public ElectricityOfDevice getElectricityOfEarphone(String deviceAddress) throws RemoteException {
         return null;
      }

      /**
       * Null array, matching the Proxy result for a -1 length.
       */
      @Override
      public int[] getEqConfig(String deviceAddress) throws RemoteException {
         return null;
      }

      @Override
      public int getEqMode(String deviceAddress) throws RemoteException {
         return 0;
      }

      @Override
      public String getFirmwareVersion(String deviceAddress) throws RemoteException {
         return null;
      }

      @Override
      public List<MzfpDevice> getFoundDevices() throws RemoteException {
         return null;
      }

      @Override
      public FunctionOfShortcut getFunctionOfShortcut(String deviceAddress) throws RemoteException {
         return null;
      }

      @Override
      public boolean getGameMode(String deviceAddress) throws RemoteException {
         return false;
      }

      @Override
      public boolean getGameSoundEffectEnabled(String deviceAddress) throws RemoteException {
         return false;
      }

      @Override
      public int getHarmanSoundEffectMode(String deviceAddress) throws RemoteException {
         return 0;
      }

      @Override
      public boolean getHiFiEnabled(String deviceAddress) throws RemoteException {
         return false;
      }

      @Override
      public int getHighQualityAudioMode(String deviceAddress) throws RemoteException {
         return 0;
      }

      @Override
      public int getLhdcAudioMode(String deviceAddress) throws RemoteException {
         return 0;
      }

      @Override
      public boolean getLhdcEnabled(String deviceAddress) throws RemoteException {
         return false;
      }

      @Override
      public boolean getLhdcSupport(String deviceAddress) throws RemoteException {
         return false;
      }

      @Override
      public boolean getMultipleConnectionsEnabled(String deviceAddress) throws RemoteException {
         return false;
      }

      /**
       * Null map, the same value Proxy gives for a negative count.
       */
      @Override
      public Map<String, String> getMultipleConnectionsList(String deviceAddress) throws RemoteException {
         return null;
      }

      @Override
      public Map<String, String> getMultiplePairList(String deviceAddress) throws RemoteException {
         return null;
      }

      @Override
      public int getNoiseControlMode(String deviceAddress) throws RemoteException {
         return 0;
      }

      @Override
      public int getNoiseReductionMode(String deviceAddress) throws RemoteException {
         return 0;
      }

      @Override
      public int getSampleRate(String deviceAddress) throws RemoteException {
         return 0;
      }

      @Override
      public int getSoundAdjustmentMode(String deviceAddress) throws RemoteException {
         return 0;
      }

      @Override
      public int getSourceCodecType(String deviceAddress) throws RemoteException {
         return 0;
      }

      @Override
      public boolean getSpatialSoundFieldEnabled(String deviceAddress) throws RemoteException {
         return false;
      }

      /**
       * Null array, as Proxy's createStringArray gives for a null array.
       */
      @Override
      public String[] getSystemPairMeizuDevice() throws RemoteException {
         return null;
      }

      @Override
      public boolean isTelvazaServiceReady(String deviceAddress) throws RemoteException {
         return false;
      }

      @Override
      public boolean isDeviceConnected(String deviceAddress) throws RemoteException {
         return false;
      }

      @Override
      public boolean isMzServiceReady(String deviceAddress) throws RemoteException {
         return false;
      }

      @Override
      public boolean isNeedToUpdateFireware(String deviceAddress) throws RemoteException {
         return false;
      }

      @Override
      public boolean isOtaServiceReady(String deviceAddress) throws RemoteException {
         return false;
      }

      /**
       * False, so callers see no support while this fallback is in use.
       */
      @Override
      public boolean isSupportMzfpService() throws RemoteException {
         return false;
      }

      @Override
      public boolean pair(String deviceAddress) throws RemoteException {
         return false;
      }

      /**
       * Reports that registration did not happen; nothing is kept about the callback.
       */
      @Override
      public boolean registerCallback(String deviceAddress, IMzBluetoothCallBack callback) throws RemoteException {
         return false;
      }

      @Override
      public boolean registerCallbackWithEvents(String deviceAddress, IMzBluetoothCallBack callback, int[] events) throws RemoteException {
         return false;
      }

      @Override
      public boolean removeDevicePair(String deviceAddress, String address) throws RemoteException {
         return false;
      }

      @Override
      public boolean sendTelvazaData(String deviceAddress, byte[] data) throws RemoteException {
         return false;
      }

      @Override
      public boolean sendGetAllInfo(String deviceAddress) throws RemoteException {
         return false;
      }

      @Override
      public boolean sendGetTelvazaModelId(String deviceAddress) throws RemoteException {
         return false;
      }

      @Override
      public boolean sendGetDeviceBuzzerRingState(String deviceAddress) throws RemoteException {
         return false;
      }

      @Override
      public boolean sendGetDeviceName(String deviceAddress) throws RemoteException {
         return false;
      }

      @Override
      public boolean sendGetEarphoneWearingStatus(String deviceAddress) throws RemoteException {
         return false;
      }

      @Override
      public boolean sendGetElectricityOfEarphone(String deviceAddress) throws RemoteException {
         return false;
      }

      @Override
      public boolean sendGetFirmwareVersion(String deviceAddress) throws RemoteException {
         return false;
      }

      @Override
      public boolean sendGetFunctionOfShortcut(String deviceAddress) throws RemoteException {
         return false;
      }

      @Override
      public boolean sendGetHarmanSoundEffectMode(String deviceAddress) throws RemoteException {
         return false;
      }

      @Override
      public boolean sendGetHighQualityAudioMode(String deviceAddress) throws RemoteException {
         return false;
      }

      @Override
      public boolean sendGetLhdcAudioMode(String deviceAddress) throws RemoteException {
         return false;
      }

      @Override
      public boolean sendGetLhdcStatus(String deviceAddress) throws RemoteException {
         return false;
      }

      @Override
      public boolean sendGetMultipleConnectionsEnabled(String deviceAddress) throws RemoteException {
         return false;
      }

      @Override
      public boolean sendGetMultipleConnectionsList(String deviceAddress) throws RemoteException {
         return false;
      }

      @Override
      public boolean sendGetMultiplePairList(String deviceAddress) throws RemoteException {
         return false;
      }

      @Override
      public boolean sendGetNoiseControlMode(String deviceAddress) throws RemoteException {
         return false;
      }

      @Override
      public boolean sendGetNoiseReductionMode(String deviceAddress) throws RemoteException {
         return false;
      }

      @Override
      public boolean sendGetSoundAdjustmentMode(String deviceAddress) throws RemoteException {
         return false;
      }

      @Override
      public boolean sendGetSpatialSoundFieldEnabled(String deviceAddress) throws RemoteException {
         return false;
      }

      /**
       * Ignores the data and flag and reports failure.
       */
      @Override
      public boolean sendOtaData(String deviceAddress, byte[] data, boolean flag) throws RemoteException {
         return false;
      }

      @Override
      public boolean setDeviceBuzzerRingState(String deviceAddress, int pos, boolean power) throws RemoteException {
         return false;
      }

      @Override
      public boolean setDeviceName(String deviceAddress, String name) throws RemoteException {
         return false;
      }

      @Override
      public boolean setEqConfig(String deviceAddress, int[] config) throws RemoteException {
         return false;
      }

      @Override
      public boolean setEqMode(String deviceAddress, int mode) throws RemoteException {
         return false;
      }

      @Override
      public boolean setFunctionOfShortcut(String deviceAddress, int keyPosition, int function) throws RemoteException {
         return false;
      }

      @Override
      public boolean setGameMode(String deviceAddress, int mode) throws RemoteException {
         return false;
      }

      @Override
      public boolean setGameSoundEffectEnabled(String deviceAddress, boolean enabled) throws RemoteException {
         return false;
      }

      @Override
      public boolean setHarmanSoundEffectMode(String deviceAddress, int mode) throws RemoteException {
         return false;
      }

      @Override
      public boolean setHiFiEnabled(String deviceAddress, boolean enabled) throws RemoteException {
         return false;
      }

      @Override
      public boolean setHighQualityAudioMode(String deviceAddress, int mode) throws RemoteException {
         return false;
      }

      @Override
      public boolean setLhdcAudioMode(String deviceAddress, int mode) throws RemoteException {
         return false;
      }

      @Override
      public boolean setLhdcEnabled(String deviceAddress, int state) throws RemoteException {
         return false;
      }

      @Override
      public boolean setMultipleConnectionsEnabled(String deviceAddress, boolean enabled) throws RemoteException {
         return false;
      }

      @Override
      public boolean setNoiseControlMode(String deviceAddress, int mode) throws RemoteException {
         return false;
      }

      @Override
      public boolean setNoiseReductionMode(String deviceAddress, int mode) throws RemoteException {
         return false;
      }

      @Override
      public boolean setSoundAdjustmentMode(String deviceAddress, int mode) throws RemoteException {
         return false;
      }

      @Override
      public boolean setSpatialSoundFieldEnabled(String deviceAddress, boolean enabled) throws RemoteException {
         return false;
      }

      @Override
      public boolean startScan() throws RemoteException {
         return false;
      }

      @Override
      public boolean stopScan() throws RemoteException {
         return false;
      }

      @Override
      public boolean unPair(String deviceAddress) throws RemoteException {
         return false;
      }

      /**
       * Empty body; nothing is unregistered because this class keeps no callbacks.
       */
      @Override
      public void unRegisterCallback(IMzBluetoothCallBack callback) throws RemoteException {}

      @Override
      public boolean updateDeviceStatus(String deviceAddress) throws RemoteException {
         return false;
      }

      /**
       * False for the update request, like every other boolean method here.
       */
      @Override
      public boolean updateEarphoneInfo() throws RemoteException {
         return false;
      }
   }
}
