/*
 * Implements the Bluetooth callback interface by writing one debug log line per event and doing
 * nothing else. Each override builds its line from the device id and the new value. Byte arrays go
 * through MzEnetProtocol.bytesToString, int arrays through Arrays.toString, objects and maps
 * through toString, and device lists are reduced to their size. A subclass can extend it and
 * override only the events it needs, while the rest keep logging. Every method declares
 * RemoteException, which the Stub signatures require, but none of these throws it.
 */
package com.meizu.bluetooth.sdk;

import android.annotation.SuppressLint;
import android.os.RemoteException;
import android.util.Log;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Not abstract, so it can be registered as it is to watch the event stream in the log, or extended
 * to act on chosen events.
 */
public class MzBluetoothCallBackBase extends IMzBluetoothCallBack.Stub {

    private static final String TAG = "MzBluetoothCallBackBase";

    /**
     * The raw bytes are formatted by MzEnetProtocol.bytesToString before they are added to the log
     * line.
     */
    @Override
    public void onTelvazaDataReceived(String deviceId, byte[] telvazaData) throws RemoteException {
        Log.d(TAG, "onTelvazaDataReceived deviceId: " + deviceId + " telvazaData: " + MzEnetProtocol.bytesToString(telvazaData));
    }

    @Override
    public void onTelvazaModelIdChanged(String deviceId, String telvazaModelId) throws RemoteException {
        Log.d(TAG, "onTelvazaModelIdChanged deviceId: " + deviceId + " telvazaModelId: " + telvazaModelId);
    }

    /**
     * State values are logged as plain ints, with no mapping to names.
     */
    @Override
    public void onTelvazaServiceStateChanged(String deviceId, int state) throws RemoteException {
        Log.d(TAG, "onTelvazaServiceStateChanged deviceId: " + deviceId + " state: " + state);
    }

    @Override
    public void onConnectedStateChanged(String deviceId, int state) throws RemoteException {
        Log.d(TAG, "onConnectedStateChanged deviceId: " + deviceId + " state: " + state);
    }

    /**
     * deviceBuzzerRingState must be non-null because toString is called on it directly. The int,
     * boolean and String callbacks have no such need, since string concatenation prints null as
     * "null".
     */
    @Override
    public void onDeviceBuzzerRingStateChanged(String deviceId, DeviceBuzzerRingState deviceBuzzerRingState) throws RemoteException {
        Log.d(TAG, "onDeviceBuzzerRingStateChanged deviceId: " + deviceId + " deviceBuzzerRingState: " + deviceBuzzerRingState.toString());
    }

    @Override
    public void onDeviceNameChanged(String deviceId, String name) throws RemoteException {
        Log.d(TAG, "OnDeviceNameChanged deviceId: " + deviceId + " name: " + name);
    }

    @Override
    public void onEarphoneWearingStatusChanged(String deviceId, EarphoneWearingStatus earphoneWearingStatus) throws RemoteException {
        Log.d(TAG, "OnEarphoneWearingStatusChanged deviceId: " + deviceId + " earphoneWearingStatus: "
                + earphoneWearingStatus.toString());
    }

    @Override
    public void onElectricityOfEarphoneChanged(String deviceId, ElectricityOfDevice electricityOfDevice) throws RemoteException {
        Log.d(TAG, "OnElectricityOfEarphoneChanged deviceId: " + deviceId + " electricityOfDevice: "
                + electricityOfDevice.toString());
    }

    /**
     * Arrays.toString lists the EQ values in order, for example [3, 0, -2], and prints "null" for
     * a null array instead of throwing.
     */
    @Override
    public void onEqConfigChanged(String deviceId, int[] eqConfig) throws RemoteException {
        Log.d(TAG, "onEqConfigChanged deviceId: " + deviceId + " eqConfig: " + Arrays.toString(eqConfig));
    }

    @Override
    public void onEqModeChanged(String deviceId, int eqMode) throws RemoteException {
        Log.d(TAG, "onEqModeChanged deviceId: " + deviceId + " eqMode: " + eqMode);
    }

    @Override
    public void onFirmwareVersionChanged(String deviceId, String version) throws RemoteException {
        Log.d(TAG, "OnFirmwareVersionChanged deviceId: " + deviceId + " version: " + version);
    }

    @Override
    public void onFunctionOfShortcutChanged(String deviceId, FunctionOfShortcut functionOfShortcut) throws RemoteException {
        Log.d(TAG, "onFunctionOfShortcutChanged deviceId: " + deviceId + " functionOfShortcut: " + functionOfShortcut.toString());
    }

    /**
     * Boolean flags are concatenated straight into the message as true or false.
     */
    @Override
    public void onGameModeChanged(String deviceId, boolean gameModeEnabled) throws RemoteException {
        Log.d(TAG, "onGameModeChanged deviceId: " + deviceId + " gameModeEnabled: " + gameModeEnabled);
    }

    @Override
    public void onGameSoundEffectEnabledChanged(String deviceId, boolean gameSoundEffectEnabled) throws RemoteException {
        Log.d(TAG, "OnGameSoundEffectEnabledChanged deviceId: " + deviceId + " gameSoundEffectEnabled: " + gameSoundEffectEnabled);
    }

    @Override
    public void onHarmanSoundEffectModeChanged(String deviceId, int mode) throws RemoteException {
        Log.d(TAG, "onHarmanSoundEffectModeChanged deviceId: " + deviceId + " mode: " + mode);
    }

    @Override
    public void onHiFiEnabledChanged(String deviceId, boolean hiFiEnabled) throws RemoteException {
        Log.d(TAG, "OnFirmwareVersionChanged deviceId: " + deviceId + " hiFiEnabled: " + hiFiEnabled);
    }

    @Override
    public void onHighQualityAudioModeChanged(String deviceId, int highQualityAudioMode) throws RemoteException {
        Log.d(TAG, "onHighQualityAudioModeChanged deviceId: " + deviceId + " highQualityAudioMode: " + highQualityAudioMode);
    }

    @Override
    public void onLhdcAudioModeChanged(String deviceId, int lhdcAudioMode) throws RemoteException {
        Log.d(TAG, "onLhdcAudioModeChanged deviceId: " + deviceId + " lhdcAudioMode: " + lhdcAudioMode);
    }

    /**
     * Support and enabled state arrive together, so both flags go into one line.
     */
    @Override
    public void onLhdcStatusChanged(String deviceId, boolean lhdcSupport, boolean lhdcEnabled) throws RemoteException {
        Log.d(TAG, "onLhdcStatusChanged deviceId: " + deviceId + " lhdcSupport: " + lhdcSupport + " lhdcEnabled:" +
                lhdcEnabled);
    }

    /**
     * Map toString prints entries as {key=value, ...}; the map must be non-null because toString
     * is called on it directly.
     */
    @Override
    public void onMultipleConnectDevicesChanged(String deviceId, Map<String, String> multipleConnectDevices) throws RemoteException {
        Log.d(TAG, "onMultipleConnectDevicesChanged deviceId: " + deviceId + " multipleConnectDevices: " + multipleConnectDevices.toString());
    }

    @Override
    public void onMultipleConnectionsEnabledChanged(String deviceId, boolean multipleConnectionsEnabled) throws RemoteException {
        Log.d(TAG, "OnMultipleConnectionsEnabledChanged deviceId: " + deviceId + " multipleConnectionsEnabled: " + multipleConnectionsEnabled);
    }

    @Override
    public void onMultipleDevicesPairChanged(String deviceId, Map<String, String> pairDevices) throws RemoteException {
        Log.d(TAG, "onConnectedDevicesChanged deviceId: " + deviceId + " pairDevices: " + pairDevices.toString());
    }

    @Override
    public void onMzServiceStateChanged(String deviceId, int state) throws RemoteException {
        Log.d(TAG, "onMzServiceStateChanged deviceId: " + deviceId + " state: " + state);
    }

    @Override
    public void onNoiseControlModeChanged(String deviceId, int noiseControlMode) throws RemoteException {
        Log.d(TAG, "OnNoiseControlModeChanged deviceId: " + deviceId + " noiseControlMode: " + noiseControlMode);
    }

    @Override
    public void onNoiseReductionModeChanged(String deviceId, int noiseReductionMode) throws RemoteException {
        Log.d(TAG, "OnNoiseReductionModeChanged deviceId: " + deviceId + " noiseReductionMode: " + noiseReductionMode);
    }

    /**
     * OTA payloads are formatted the same way as the Telvaza data above.
     */
    @Override
    public void onOtaDataReceived(String deviceId, byte[] otaData) throws RemoteException {
        Log.d(TAG, "onOtaDataReceived deviceId: " + deviceId + " otaData: " + MzEnetProtocol.bytesToString(otaData));
    }

    @Override
    public void onOtaServiceStateChanged(String deviceId, int state) throws RemoteException {
        Log.d(TAG, "onOtaServiceStateChanged deviceId: " + deviceId + " state: " + state);
    }

    /**
     * The address arrives separately from deviceId, and both are logged alongside the state.
     */
    @Override
    public void onPairedStateChanged(String deviceId, String address, int state) throws RemoteException {
        Log.d(TAG, "onPairedStateChanged deviceId: " + deviceId + " address: " + address + " state: " + state);
    }

    /**
     * Only the device name is logged. The SuppressLint annotation turns off the lint check for the
     * BLUETOOTH_CONNECT permission that getName needs on Android 12 and up. Both mzfpDevice and
     * its BluetoothDevice must be non-null.
     */
    @Override
    @SuppressLint("MissingPermission")
    public void onScanResult(MzfpDevice mzfpDevice) throws RemoteException {
        Log.d(TAG, "onScanResult mzfpDevice: " + mzfpDevice.getBluetoothDevice().getName());
    }

    @Override
    public void onSoundAdjustmentModeChanged(String deviceId, int SoundAdjustmentMode) throws RemoteException {
        Log.d(TAG, "onSoundAdjustmentModeChanged deviceId: " + deviceId + " SoundAdjustmentMode: " + SoundAdjustmentMode);
    }

    /**
     * The codec type and sample rate are logged as raw ints.
     */
    @Override
    public void onSourceCodeTypeChanged(String deviceId, int sourceCodecType, int sampleRate) throws RemoteException {
        Log.d(TAG, "onSourceCodeTypeChanged deviceId: " + deviceId + " sourceCodecType: " + sourceCodecType + " sampleRate: " + sampleRate);
    }

    @Override
    public void onSpatialSoundFieldEnabledChanged(String deviceId, boolean enabled) throws RemoteException {
        Log.d(TAG, "OnCustomSoundEffectChanged deviceId: " + deviceId + " enabled: " + enabled);
    }

    /**
     * Only the count is logged, not the devices; an empty list logs 0, and a null list throws on
     * size().
     */
    @Override
    public void onUpdateConnectedDevices(List<MzfpDevice> devices) throws RemoteException {
        Log.d(TAG, "onUpdateConnectedDevices devices: " + devices.size());
    }

    /**
     * Same as onUpdateConnectedDevices: only the list size is written.
     */
    @Override
    public void onUpdateFoundDevices(List<MzfpDevice> devices) throws RemoteException {
        Log.d(TAG, "onUpdateFoundDevices devices: " + devices.size());
    }
}
