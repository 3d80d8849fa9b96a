/*
 * Brings earphones found over BLE to the app's listeners and carries the listeners' requests to
 * them. Scan results enter through onMeiZuDeviceFound, are recorded in MzfpDeviceManager and
 * broadcast to every registered IMzBluetoothCallBack. Each remote call on the binder looks up the
 * earphone by its id and hands the work to that earphone's MzBluetoothDevice. Link events come
 * back through the three onMzfpProfile methods, which update the matching MzBluetoothDevice;
 * connection changes also reach the popup's IServiceCallback listeners. A connect for an id the
 * manager has not seen starts a scan and waits for that id, giving up after a timeout on the main
 * thread.
 */
package com.meizu.bluetooth.sdk;

import android.annotation.SuppressLint;
import android.app.Service;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The in-app earphone service that MzBluetoothManager binds. It owns the scanner and the device
 * manager; each found earphone is a MzBluetoothDevice that talks to it over its own GATT client
 * (MzfpProfile) and reports back here, and every report goes out to the registered
 * IMzBluetoothCallBack listeners. A bind with the "isLocal" extra (the fast-pair popup) gets the
 * LocalBinder instead of the IMzBluetooth binder.
 */
public class MzBluetoothService extends Service implements IMzBleScanCallback, MzfpProfile.IMzfpProfileCallback {
    private static final String TAG = "MzBluetoothService";
    /** How long a connect scans for a saved earphone this process has not seen yet. */
    private static final long CONNECT_SCAN_TIMEOUT = 10000L;

    /**
     * Remote listeners added through the binder, so they are touched from binder threads. Every
     * read and write holds this list's own lock, and broadcasts walk a copy taken under that lock.
     */
    private final ArrayList<IMzBluetoothCallBack> mCallbacks = new ArrayList<>();
    /**
     * Popup listeners reached through LocalBinder; no lock is taken here, and
     * onMzfpProfileConnectionStateChanged walks a copy of the list.
     */
    private final ArrayList<IServiceCallback> mServiceCallbacks = new ArrayList<>();
    /**
     * Set in onCreate and used until onDestroy. Android runs onCreate before any onBind, so binder
     * calls find both the scanner and the device manager set.
     */
    private MzBluetoothScanner mScanner;
    private MzfpDeviceManager mDeviceManager;
    private final LocalBinder mLocalBinder = new LocalBinder();
    private final IMzBluetooth.Stub mBinder = new MzBluetoothBinder();
    /**
     * Posts the connect timeout onto the main thread. onMeiZuDeviceFound, connectWhenFound and
     * onDestroy each clear every pending message on it with removeCallbacksAndMessages(null).
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * The one device id a connect is waiting for; null means none. connectWhenFound sets it, and
     * it is cleared either when the scan finds that id or when the timeout fires. A newer connect
     * overwrites an older one.
     */
    private String mPendingConnectId;

    /**
     * Listener of the fast-pair popup: the connection state of each earphone it connects.
     */
    public interface IServiceCallback {
        void onMzfpDeviceConnectionStateChanged(MzfpDevice device, int state);
    }

    public class LocalBinder extends Binder {
        public MzBluetoothService getService() {
            return MzBluetoothService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(TAG, "onCreate: ");
        // The service is passed twice, once as the Context and once as the profile callback, so
        // the manager and its devices can report back into this object.
        mDeviceManager = MzfpDeviceManager.getManager(this, this);
        mScanner = new MzBluetoothScanner(this);
        // From here on, each earphone the scanner finds arrives in onMeiZuDeviceFound.
        mScanner.registMzScanCallback(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        Log.d(TAG, "onBind: " + intent);
        // Only a true "isLocal" extra gives the in-process LocalBinder. A missing extra defaults
        // to false, so other clients get the AIDL stub.
        return intent.getBooleanExtra("isLocal", false) ? mLocalBinder : mBinder;
    }

    @Override
    public void onDestroy() {
        Log.d(TAG, "onDestroy: ");
        // Drops a pending connect timeout first, so it cannot fire after the scanner below is
        // stopped and its callback unregistered.
        mHandler.removeCallbacksAndMessages(null);
        mScanner.stopBleScan();
        mScanner.unregistMzScanCallback(this);
        // Runs after the scan stops, so no new result can add a device to the manager once it is
        // cleared.
        mDeviceManager.clearAll();
        super.onDestroy();
    }

    /**
     * A copy, so a listener may unregister while the list is being walked.
     */
    public ArrayList<IMzBluetoothCallBack> retrieveCallbacks() {
        // Reads under the same lock that registerCallback and unRegisterCallback take. A listener
        // added on a binder thread during a broadcast joins only the next broadcast.
        synchronized (mCallbacks) {
            return new ArrayList<>(mCallbacks);
        }
    }

    public void registerServiceCallback(IServiceCallback callback) {
        // Ignores a null listener and adds the same listener only once, so each change reaches it
        // a single time.
        if (callback != null && !mServiceCallbacks.contains(callback)) {
            mServiceCallbacks.add(callback);
        }
    }

    public void unregisterServiceCallback(IServiceCallback callback) {
        mServiceCallbacks.remove(callback);
    }

    public void connectMzfpDevice(MzfpDevice mzfpDevice) {
        // Goes through getMzBluetoothDevice and does not read the pending-connect state. A popup
        // connect therefore leaves a binder connect that is waiting for its id untouched.
        mDeviceManager.getMzBluetoothDevice(mzfpDevice).connect(this, this);
    }

    public void disconnectMzfpDevice(MzfpDevice mzfpDevice) {
        mDeviceManager.getMzBluetoothDevice(mzfpDevice).disConnect();
    }

    /**
     * The connected list changed: the manager's map follows and every listener gets the new list.
     */
    public void updateConnectedDevices(MzBluetoothDevice device, boolean connected) {
        // The manager is updated first, so the list each listener receives already shows this
        // device added or removed.
        mDeviceManager.updateConnectedDevices(device, connected);
        for (IMzBluetoothCallBack callBack : retrieveCallbacks()) {
            try {
                // The list is fetched again for each listener rather than shared. A
                // RemoteException from one dead listener is logged, and the loop goes on to the
                // rest.
                callBack.onUpdateConnectedDevices(mDeviceManager.getConnectedDevices());
            } catch (RemoteException e) {
                Log.e(TAG, "RuntimeException", e);
            }
        }
    }

    /**
     * A Meizu phone's own fast-pair service can carry the earphone link in place of the GATT
     * client. This app binds none, so every device keeps its own MzfpProfile and the four calls
     * below answer for "no such service".
     */
    public boolean isMzfpServiceConnected() {
        return false;
    }

    public boolean isMzfpServiceReady(MzfpDevice mzfpDevice, String uuid) {
        return false;
    }

    public int getMzfpConnectionState(MzfpDevice mzfpDevice) {
        // A device the manager does not hold reads as STATE_DISCONNECTED rather than failing, so
        // callers can poll any MzfpDevice.
        MzBluetoothDevice device = mDeviceManager.hasMzfpDevice(mzfpDevice);
        return device != null ? device.mConnectedState : BluetoothProfile.STATE_DISCONNECTED;
    }

    public boolean writeMzfpData(MzfpDevice mzfpDevice, String uuid, byte[] data, boolean needResponse) {
        // Returns false without sending, because the data could only go through a fast-pair
        // service.
        Log.d(TAG, "writeMzfpData: no fast-pair service");
        return false;
    }

    @Override
    public void onMeiZuDeviceFound(MzfpDevice mzfpDevice) {
        // The scanner may report null; nothing is recorded or broadcast then.
        if (mzfpDevice == null) {
            return;
        }
        // The device is recorded before the broadcast, so the list sent by onUpdateFoundDevices
        // already contains it.
        mDeviceManager.updateMzpfDevice(mzfpDevice);
        for (IMzBluetoothCallBack callBack : retrieveCallbacks()) {
            try {
                // Each listener hears the single result first and then the whole found list. If
                // onScanResult throws, that listener misses the list for this round.
                callBack.onScanResult(mzfpDevice);
                callBack.onUpdateFoundDevices(mDeviceManager.getFoundDevices());
            } catch (RemoteException e) {
                Log.e(TAG, "RuntimeException", e);
            }
        }
        // The pending id is checked only after the manager has recorded this result, so an
        // earphone whose first advertisement is this one is already findable by id.
        MzBluetoothDevice pending = mPendingConnectId != null ? mDeviceManager.getFoundDeviceWithId(mPendingConnectId) : null;
        if (pending != null) {
            // The id is cleared before connecting, so a later result for the same earphone does
            // not start a second connect.
            mPendingConnectId = null;
            // Cancels the ten-second timeout, so listeners do not hear a disconnect for an
            // earphone that is now connecting.
            mHandler.removeCallbacksAndMessages(null);
            // Scanning stops before the connect, even if a listener had started the scan through
            // startScan.
            mScanner.stopBleScan();
            pending.connect(this, this);
        }
    }

    /**
     * A saved earphone that this process has not seen advertising yet (a new process in which no
     * scan ran): scans for it and connects it once found. Not found in time, the listeners hear it
     * disconnected, as when a link does not come up.
     */
    private boolean connectWhenFound(final String deviceId) {
        // Only one id is pending at a time. For example, connect("A") at 0 s followed by
        // connect("B") at 4 s forgets A and moves the timeout to 14 s, so A's listeners get no
        // disconnect report.
        mPendingConnectId = deviceId;
        // Removes the previous timeout so that only one runnable is ever queued for the newest id.
        mHandler.removeCallbacksAndMessages(null);
        mHandler.postDelayed(() -> {
            // Runs on the main thread after CONNECT_SCAN_TIMEOUT with no match. It clears the id
            // first, so a result arriving after the stop cannot trigger a late connect.
            mPendingConnectId = null;
            mScanner.stopBleScan();
            for (IMzBluetoothCallBack callBack : retrieveCallbacks()) {
                try {
                    // Every listener hears this, not only the one that asked, and the report names
                    // the id the caller passed in.
                    callBack.onConnectedStateChanged(deviceId, BluetoothProfile.STATE_DISCONNECTED);
                } catch (RemoteException e) {
                    Log.e(TAG, "RuntimeException", e);
                }
            }
        }, CONNECT_SCAN_TIMEOUT);
        // The timeout is queued before the scan starts, so a scan that never reports still ends in
        // a disconnect report.
        mScanner.startBleScan();
        // True means the scan started, not that a link exists; the outcome comes later as a
        // connect or a disconnect report.
        return true;
    }

    @Override
    public void onMzfpProfileDataReceived(MzfpDevice mzfpDevice, String uuid, byte[] data) {
        // Data for a device the manager does not hold is dropped.
        MzBluetoothDevice device = mDeviceManager.hasMzfpDevice(mzfpDevice);
        if (device != null) {
            // The order of the arguments is swapped here: data comes before uuid.
            device.receiveData(data, uuid);
        }
    }

    @Override
    public void onMzfpProfileConnectionStateChanged(MzfpDevice mzfpDevice, int connectionState) {
        MzBluetoothDevice device = mDeviceManager.hasMzfpDevice(mzfpDevice);
        // With no matching MzBluetoothDevice, only the popup listeners below hear the change.
        if (device != null) {
            device.updateConnectedState(connectionState);
        }
        // Walks a copy, so a popup listener may unregister itself from inside its callback.
        for (IServiceCallback callback : new ArrayList<>(mServiceCallbacks)) {
            callback.onMzfpDeviceConnectionStateChanged(mzfpDevice, connectionState);
        }
    }

    @Override
    public void onMzfpProfileServiceReady(MzfpDevice mzfpDevice, String uuid, boolean ok) {
        MzBluetoothDevice device = mDeviceManager.hasMzfpDevice(mzfpDevice);
        if (device != null) {
            // The order is swapped here too: the result flag comes before uuid.
            device.updateServicesState(ok, uuid);
        }
    }

    /**
     * By the id an earphone advertises, a connected device before one only seen by the scan; the
     * wrapper's unpairDevice names the earphone by its Bluetooth address instead.
     */
    private MzBluetoothDevice getDevice(String deviceId) {
        // A null id finds nothing, so every binder call below returns its default for it.
        if (deviceId == null) {
            return null;
        }
        // The connected map is searched first, so when both maps hold the same id, calls reach the
        // connected instance.
        MzBluetoothDevice device = mDeviceManager.getConnectDeviceWithId(deviceId);
        if (device == null) {
            device = mDeviceManager.getFoundDeviceWithId(deviceId);
        }
        // The third lookup passes the same string to hasMzfpDevice(String). The result is null
        // only if all three lookups miss.
        return device != null ? device : mDeviceManager.hasMzfpDevice(deviceId);
    }

    /**
     * Each call names the earphone by its device id and is done by that earphone's
     * MzBluetoothDevice; an unknown id gets the same answer as an earphone not ready.
     */
    private class MzBluetoothBinder extends IMzBluetooth.Stub {
        @Override
        public boolean registerCallback(String deviceAddress, IMzBluetoothCallBack callback) {
            // A null listener is refused with false. The deviceAddress argument is not used by
            // this method.
            if (callback == null) {
                return false;
            }
            synchronized (mCallbacks) {
                if (!mCallbacks.contains(callback)) {
                    mCallbacks.add(callback);
                }
            }
            // Runs after the listener is in mCallbacks, whether or not it was already there.
            mDeviceManager.updateDevicesConnectedStateWhenRegisterCallback();
            return true;
        }

        @Override
        public boolean registerCallbackWithEvents(String deviceAddress, IMzBluetoothCallBack callback, int[] events) {
            // The events filter is dropped; the listener is registered exactly as registerCallback
            // would register it.
            return registerCallback(deviceAddress, callback);
        }

        @Override
        public void unRegisterCallback(IMzBluetoothCallBack callback) {
            synchronized (mCallbacks) {
                // Removing a listener that is not registered does nothing.
                mCallbacks.remove(callback);
            }
        }

        @Override
        public boolean connectMzfpService(IMzServiceCallBack callback) {
            // Both calls answer with isMzfpServiceConnected. The callback argument is neither
            // stored nor called.
            return isMzfpServiceConnected();
        }

        @Override
        public boolean isSupportMzfpService() {
            return isMzfpServiceConnected();
        }

        @Override
        public boolean startScan() {
            // Returns true whether or not the scanner starts. Results arrive later through
            // onScanResult and onUpdateFoundDevices.
            mScanner.startBleScan();
            return true;
        }

        @Override
        public boolean stopScan() {
            mScanner.stopBleScan();
            return true;
        }

        @Override
        public List<MzfpDevice> getFoundDevices() {
            return mDeviceManager.getFoundDevices();
        }

        @Override
        public List<MzfpDevice> getConnectedDevices() {
            return mDeviceManager.getConnectedDevices();
        }

        @Override
        public boolean connect(String deviceAddress) {
            // The id is resolved across the connected map, the found map and hasMzfpDevice before
            // falling back to a scan.
            MzBluetoothDevice device = getDevice(deviceAddress);
            // A null id returns false here. An unknown non-null id starts the scan-and-wait path,
            // and the call answers true.
            if (device == null && deviceAddress != null) {
                return connectWhenFound(deviceAddress);
            }
            // A known id reports whatever the device's own connect returns.
            return device != null && device.connect(MzBluetoothService.this, MzBluetoothService.this);
        }

        @Override
        public String getDeviceAddress(String deviceAddress) {
            MzBluetoothDevice device = getDevice(deviceAddress);
            return device != null ? device.getAddress() : null;
        }

        @Override
        public String getDeviceIdByAddress(String deviceAddress) {
            // Only the found map is searched. An earphone that is connected but not in that map
            // yields null.
            MzBluetoothDevice device = mDeviceManager.getFoundDeviceWithAddress(deviceAddress);
            return device != null ? device.getDeviceId() : null;
        }

        @Override
        public int getDeviceMask(String deviceAddress) {
            MzBluetoothDevice device = getDevice(deviceAddress);
            // 0 stands for "no mask" when the id is unknown.
            return device != null ? device.getMzfpDevice().getMask() : 0;
        }

        /**
         * The addresses of the found earphones the phone is bonded with.
         */
        @SuppressLint("MissingPermission")
        @Override
        public String[] getSystemPairMeizuDevice() {
            ArrayList<String> addresses = new ArrayList<>();
            for (MzfpDevice mzfpDevice : mDeviceManager.getFoundDevices()) {
                // getBondState is a platform call that needs Bluetooth connect permission on newer
                // Android. The lint suppression above hides that check rather than adding the
                // permission.
                if (mzfpDevice.getBluetoothDevice().getBondState() == BluetoothDevice.BOND_BONDED) {
                    addresses.add(mzfpDevice.getBluetoothDevice().getAddress());
                }
            }
            // With no found device bonded, an empty array is returned, not null.
            return addresses.toArray(new String[0]);
        }

        @Override
        public boolean sendGetAllInfo(String deviceAddress) {
            MzBluetoothDevice device = getDevice(deviceAddress);
            // Pulls all device info through the MzBluetoothDevice's getDeviceInfo, whose boolean
            // is returned as the answer.
            return device != null && device.getDeviceInfo();
        }

        @Override
        public boolean setLhdcEnabled(String deviceAddress, int state) {
            MzBluetoothDevice device = getDevice(deviceAddress);
            // The int state is passed through unchanged; what each value means is up to
            // setLhdcMode.
            return device != null && device.setLhdcMode(state);
        }

        /**
         * Asks every connected earphone for its state again.
         */
        @Override
        public boolean updateEarphoneInfo() {
            for (MzfpDevice mzfpDevice : mDeviceManager.getConnectedDevices()) {
                // The device manager resolves each connected MzfpDevice to its MzBluetoothDevice.
                // The method answers true whatever the devices report.
                mDeviceManager.hasMzfpDevice(mzfpDevice).updateDeviceStatus();
            }
            return true;
        }

        @Override
        public String getTelvazaModelId(String deviceAddress) {
            MzBluetoothDevice device = getDevice(deviceAddress);
            return device != null ? device.getTelvazaModelId() : null;
        }

        @Override
        public DeviceBuzzerRingState getDeviceBuzzerRingState(String deviceAddress) {
            MzBluetoothDevice device = getDevice(deviceAddress);
            return device != null ? device.getDeviceBuzzerRingState() : null;
        }

        @Override
        public String getDeviceModelId(String deviceAddress) {
            MzBluetoothDevice device = getDevice(deviceAddress);
            return device != null ? device.getDeviceModelId() : null;
        }

        @Override
        public String getDeviceName(String deviceAddress) {
            MzBluetoothDevice device = getDevice(deviceAddress);
            return device != null ? device.getDeviceName() : null;
        }

        @Override
        public int getDevicePairedState(String deviceAddress) {
            MzBluetoothDevice device = getDevice(deviceAddress);
            // An unknown id reads as not bonded, the same as a known earphone without a bond.
            return device != null ? device.getDevicePairedState() : BluetoothDevice.BOND_NONE;
        }

        @Override
        public EarphoneWearingStatus getEarphoneWearingStatus(String deviceAddress) {
            MzBluetoothDevice device = getDevice(deviceAddress);
            return device != null ? device.getEarphoneWearingStatus() : null;
        }

        @Override
        public ElectricityOfDevice getElectricityOfEarphone(String deviceAddress) {
            MzBluetoothDevice device = getDevice(deviceAddress);
            return device != null ? device.getElectricityOfEarphone() : null;
        }

        @Override
        public int[] getEqConfig(String deviceAddress) {
            MzBluetoothDevice device = getDevice(deviceAddress);
            return device != null ? device.getEqConfig() : null;
        }

        @Override
        public int getEqMode(String deviceAddress) {
            MzBluetoothDevice device = getDevice(deviceAddress);
            // Getters for an unknown id fall back to the manager's constants. For example, the eq
            // mode falls back to EQ_MODE_UNKOWN and the noise control mode to TURNING_OFF.
            return device != null ? device.getEqMode() : MzBluetoothManager.EqMode.EQ_MODE_UNKOWN;
        }

        @Override
        public String getFirmwareVersion(String deviceAddress) {
            MzBluetoothDevice device = getDevice(deviceAddress);
            return device != null ? device.getFirmwareVersion() : null;
        }

        @Override
        public FunctionOfShortcut getFunctionOfShortcut(String deviceAddress) {
            MzBluetoothDevice device = getDevice(deviceAddress);
            return device != null ? device.getFunctionOfShortcut() : null;
        }

        @Override
        public boolean getGameMode(String deviceAddress) {
            MzBluetoothDevice device = getDevice(deviceAddress);
            return device != null ? device.getGameMode() : false;
        }

        @Override
        public boolean getGameSoundEffectEnabled(String deviceAddress) {
            MzBluetoothDevice device = getDevice(deviceAddress);
            return device != null ? device.getGameSoundEffectEnabled() : false;
        }

        @Override
        public int getHarmanSoundEffectMode(String deviceAddress) {
            MzBluetoothDevice device = getDevice(deviceAddress);
            return device != null ? device.getHarmanSoundEffectMode() : 0;
        }

        @Override
        public boolean getHiFiEnabled(String deviceAddress) {
            MzBluetoothDevice device = getDevice(deviceAddress);
            return device != null ? device.getHiFiEnabled() : false;
        }

        @Override
        public int getHighQualityAudioMode(String deviceAddress) {
            MzBluetoothDevice device = getDevice(deviceAddress);
            // The defaults come from MzBluetoothManager, so changing a constant there changes what
            // a caller sees for a missing device.
            return device != null ? device.getHighQualityAudioMode() : MzBluetoothManager.HighQualityAudioMode.ACC;
        }

        @Override
        public int getLhdcAudioMode(String deviceAddress) {
            MzBluetoothDevice device = getDevice(deviceAddress);
            return device != null ? device.getLhdcAudioMode() : MzBluetoothManager.LhdcAudioMode.LHDC_96K;
        }

        @Override
        public boolean getLhdcEnabled(String deviceAddress) {
            MzBluetoothDevice device = getDevice(deviceAddress);
            return device != null ? device.getLhdcEnabled() : false;
        }

        @Override
        public boolean getLhdcSupport(String deviceAddress) {
            MzBluetoothDevice device = getDevice(deviceAddress);
            return device != null ? device.getLhdcSupport() : false;
        }

        @Override
        public boolean getMultipleConnectionsEnabled(String deviceAddress) {
            MzBluetoothDevice device = getDevice(deviceAddress);
            return device != null ? device.getMultipleConnectionsEnabled() : false;
        }

        @Override
        public Map<String, String> getMultipleConnectionsList(String deviceAddress) {
            MzBluetoothDevice device = getDevice(deviceAddress);
            return device != null ? device.getMultipleConnectionsList() : null;
        }

        @Override
        public Map<String, String> getMultiplePairList(String deviceAddress) {
            MzBluetoothDevice device = getDevice(deviceAddress);
            return device != null ? device.getMultiplePairList() : null;
        }

        @Override
        public int getNoiseControlMode(String deviceAddress) {
            MzBluetoothDevice device = getDevice(deviceAddress);
            // TURNING_OFF is what callers see before the earphone is known.
            return device != null ? device.getNoiseControlMode() : MzBluetoothManager.NoiseControlMode.TURNING_OFF;
        }

        @Override
        public int getNoiseReductionMode(String deviceAddress) {
            MzBluetoothDevice device = getDevice(deviceAddress);
            // The noise reduction default is INTELLIGENT_NOISE_REDUCTION, not an "unknown" value,
            // so a caller cannot tell a missing device from that mode.
            return device != null ? device.getNoiseReductionMode() : MzBluetoothManager.NoiseReductionMode.INTELLIGENT_NOISE_REDUCTION;
        }

        @Override
        public int getSampleRate(String deviceAddress) {
            MzBluetoothDevice device = getDevice(deviceAddress);
            // A missing device reports a sample rate of 0, so callers should treat 0 as unknown.
            return device != null ? device.getSampleRate() : 0;
        }

        @Override
        public int getSoundAdjustmentMode(String deviceAddress) {
            MzBluetoothDevice device = getDevice(deviceAddress);
            return device != null ? device.getSoundAdjustmentMode() : MzBluetoothManager.SoundAdjustmentMode.NORMAL_SOUND_EFFECT;
        }

        @Override
        public int getSourceCodecType(String deviceAddress) {
            MzBluetoothDevice device = getDevice(deviceAddress);
            return device != null ? device.getSourceCodecType() : 0;
        }

        @Override
        public boolean getSpatialSoundFieldEnabled(String deviceAddress) {
            MzBluetoothDevice device = getDevice(deviceAddress);
            return device != null ? device.getSpatialSoundFieldEnabled() : false;
        }

        @Override
        public boolean isTelvazaServiceReady(String deviceAddress) {
            MzBluetoothDevice device = getDevice(deviceAddress);
            return device != null ? device.isTelvazaServiceReady() : false;
        }

        @Override
        public boolean isDeviceConnected(String deviceAddress) {
            MzBluetoothDevice device = getDevice(deviceAddress);
            return device != null ? device.isDeviceConnected() : false;
        }

        @Override
        public boolean isMzServiceReady(String deviceAddress) {
            MzBluetoothDevice device = getDevice(deviceAddress);
            return device != null ? device.isMzServiceReady() : false;
        }

        @Override
        public boolean isNeedToUpdateFireware(String deviceAddress) {
            MzBluetoothDevice device = getDevice(deviceAddress);
            return device != null ? device.isNeedToUpdateFireware() : false;
        }

        @Override
        public boolean isOtaServiceReady(String deviceAddress) {
            MzBluetoothDevice device = getDevice(deviceAddress);
            return device != null ? device.isOtaServiceReady() : false;
        }

        @Override
        public boolean pair(String deviceAddress) {
            MzBluetoothDevice device = getDevice(deviceAddress);
            // Each command below reports false for an unknown id and otherwise passes on the
            // device's own boolean. True means the request was handed over, not that the earphone
            // applied it.
            return device != null ? device.pair() : false;
        }

        @Override
        public boolean removeDevicePair(String deviceAddress, String address) {
            MzBluetoothDevice device = getDevice(deviceAddress);
            // deviceAddress picks the earphone, and address is passed to it untouched as the entry
            // to drop.
            return device != null ? device.removeDevicePair(address) : false;
        }

        @Override
        public boolean sendTelvazaData(String deviceAddress, byte[] data) {
            MzBluetoothDevice device = getDevice(deviceAddress);
            return device != null ? device.sendTelvazaData(data) : false;
        }

        @Override
        public boolean sendGetTelvazaModelId(String deviceAddress) {
            MzBluetoothDevice device = getDevice(deviceAddress);
            return device != null ? device.sendGetTelvazaModelId() : false;
        }

        @Override
        public boolean sendGetDeviceBuzzerRingState(String deviceAddress) {
            MzBluetoothDevice device = getDevice(deviceAddress);
            return device != null ? device.sendGetDeviceBuzzerRingState() : false;
        }

        @Override
        public boolean sendGetDeviceName(String deviceAddress) {
            MzBluetoothDevice device = getDevice(deviceAddress);
            return device != null ? device.sendGetDeviceName() : false;
        }

        @Override
        public boolean sendGetEarphoneWearingStatus(String deviceAddress) {
            MzBluetoothDevice device = getDevice(deviceAddress);
            return device != null ? device.sendGetEarphoneWearingStatus() : false;
        }

        @Override
        public boolean sendGetElectricityOfEarphone(String deviceAddress) {
            MzBluetoothDevice device = getDevice(deviceAddress);
            return device != null ? device.sendGetElectricityOfEarphone() : false;
        }

        @Override
        public boolean sendGetFirmwareVersion(String deviceAddress) {
            MzBluetoothDevice device = getDevice(deviceAddress);
            return device != null ? device.sendGetFirmwareVersion() : false;
        }

        @Override
        public boolean sendGetFunctionOfShortcut(String deviceAddress) {
            MzBluetoothDevice device = getDevice(deviceAddress);
            return device != null ? device.sendGetFunctionOfShortcut() : false;
        }

        @Override
        public boolean sendGetHarmanSoundEffectMode(String deviceAddress) {
            MzBluetoothDevice device = getDevice(deviceAddress);
            return device != null ? device.sendGetHarmanSoundEffectMode() : false;
        }

        @Override
        public boolean sendGetHighQualityAudioMode(String deviceAddress) {
            MzBluetoothDevice device = getDevice(deviceAddress);
            return device != null ? device.sendGetHighQualityAudioMode() : false;
        }

        @Override
        public boolean sendGetLhdcAudioMode(String deviceAddress) {
            MzBluetoothDevice device = getDevice(deviceAddress);
            return device != null ? device.sendGetLhdcAudioMode() : false;
        }

        @Override
        public boolean sendGetLhdcStatus(String deviceAddress) {
            MzBluetoothDevice device = getDevice(deviceAddress);
            return device != null ? device.sendGetLhdcStatus() : false;
        }

        @Override
        public boolean sendGetMultipleConnectionsEnabled(String deviceAddress) {
            MzBluetoothDevice device = getDevice(deviceAddress);
            return device != null ? device.sendGetMultipleConnectionsEnabled() : false;
        }

        @Override
        public boolean sendGetMultipleConnectionsList(String deviceAddress) {
            MzBluetoothDevice device = getDevice(deviceAddress);
            return device != null ? device.sendGetMultipleConnectionsList() : false;
        }

        @Override
        public boolean sendGetMultiplePairList(String deviceAddress) {
            MzBluetoothDevice device = getDevice(deviceAddress);
            return device != null ? device.sendGetMultiplePairList() : false;
        }

        @Override
        public boolean sendGetNoiseControlMode(String deviceAddress) {
            MzBluetoothDevice device = getDevice(deviceAddress);
            return device != null ? device.sendGetNoiseControlMode() : false;
        }

        @Override
        public boolean sendGetNoiseReductionMode(String deviceAddress) {
            MzBluetoothDevice device = getDevice(deviceAddress);
            return device != null ? device.sendGetNoiseReductionMode() : false;
        }

        @Override
        public boolean sendGetSoundAdjustmentMode(String deviceAddress) {
            MzBluetoothDevice device = getDevice(deviceAddress);
            return device != null ? device.sendGetSoundAdjustmentMode() : false;
        }

        @Override
        public boolean sendGetSpatialSoundFieldEnabled(String deviceAddress) {
            MzBluetoothDevice device = getDevice(deviceAddress);
            return device != null ? device.sendGetSpatialSoundFieldEnabled() : false;
        }

        @Override
        public boolean sendOtaData(String deviceAddress, byte[] data, boolean flag) {
            MzBluetoothDevice device = getDevice(deviceAddress);
            // The data and flag reach the device unchanged; any splitting or ordering of OTA
            // packets happens there.
            return device != null ? device.sendOtaData(data, flag) : false;
        }

        @Override
        public boolean setDeviceBuzzerRingState(String deviceAddress, int pos, boolean power) {
            MzBluetoothDevice device = getDevice(deviceAddress);
            // pos and power are passed through as given, with no range check at this level.
            return device != null ? device.setDeviceBuzzerRingState(pos, power) : false;
        }

        @Override
        public boolean setDeviceName(String deviceAddress, String name) {
            MzBluetoothDevice device = getDevice(deviceAddress);
            return device != null ? device.setDeviceName(name) : false;
        }

        @Override
        public boolean setEqConfig(String deviceAddress, int[] config) {
            MzBluetoothDevice device = getDevice(deviceAddress);
            // The config array goes to the device as is; a null array is not rejected here.
            return device != null ? device.setEqConfig(config) : false;
        }

        @Override
        public boolean setEqMode(String deviceAddress, int mode) {
            MzBluetoothDevice device = getDevice(deviceAddress);
            return device != null ? device.setEqMode(mode) : false;
        }

        @Override
        public boolean setFunctionOfShortcut(String deviceAddress, int keyPosition, int function) {
            MzBluetoothDevice device = getDevice(deviceAddress);
            return device != null ? device.setFunctionOfShortcut(keyPosition, function) : false;
        }

        @Override
        public boolean setGameMode(String deviceAddress, int mode) {
            MzBluetoothDevice device = getDevice(deviceAddress);
            return device != null ? device.setGameMode(mode) : false;
        }

        @Override
        public boolean setGameSoundEffectEnabled(String deviceAddress, boolean enabled) {
            MzBluetoothDevice device = getDevice(deviceAddress);
            return device != null ? device.setGameSoundEffectEnabled(enabled) : false;
        }

        @Override
        public boolean setHarmanSoundEffectMode(String deviceAddress, int mode) {
            MzBluetoothDevice device = getDevice(deviceAddress);
            return device != null ? device.setHarmanSoundEffectMode(mode) : false;
        }

        @Override
        public boolean setHiFiEnabled(String deviceAddress, boolean enabled) {
            MzBluetoothDevice device = getDevice(deviceAddress);
            return device != null ? device.setHiFiEnabled(enabled) : false;
        }

        @Override
        public boolean setHighQualityAudioMode(String deviceAddress, int mode) {
            MzBluetoothDevice device = getDevice(deviceAddress);
            return device != null ? device.setHighQualityAudioMode(mode) : false;
        }

        @Override
        public boolean setLhdcAudioMode(String deviceAddress, int mode) {
            MzBluetoothDevice device = getDevice(deviceAddress);
            return device != null ? device.setLhdcAudioMode(mode) : false;
        }

        @Override
        public boolean setMultipleConnectionsEnabled(String deviceAddress, boolean enabled) {
            MzBluetoothDevice device = getDevice(deviceAddress);
            return device != null ? device.setMultipleConnectionsEnabled(enabled) : false;
        }

        @Override
        public boolean setNoiseControlMode(String deviceAddress, int mode) {
            MzBluetoothDevice device = getDevice(deviceAddress);
            return device != null ? device.setNoiseControlMode(mode) : false;
        }

        @Override
        public boolean setNoiseReductionMode(String deviceAddress, int mode) {
            MzBluetoothDevice device = getDevice(deviceAddress);
            return device != null ? device.setNoiseReductionMode(mode) : false;
        }

        @Override
        public boolean setSoundAdjustmentMode(String deviceAddress, int mode) {
            MzBluetoothDevice device = getDevice(deviceAddress);
            return device != null ? device.setSoundAdjustmentMode(mode) : false;
        }

        @Override
        public boolean setSpatialSoundFieldEnabled(String deviceAddress, boolean enabled) {
            MzBluetoothDevice device = getDevice(deviceAddress);
            return device != null ? device.setSpatialSoundFieldEnabled(enabled) : false;
        }

        @Override
        public boolean unPair(String deviceAddress) {
            MzBluetoothDevice device = getDevice(deviceAddress);
            // unPair goes through getDevice like every other call, so it works only with an id the
            // manager can resolve.
            return device != null ? device.unPair() : false;
        }

        @Override
        public boolean disConnect(String deviceAddress) {
            MzBluetoothDevice device = getDevice(deviceAddress);
            // Disconnect does not touch mPendingConnectId. An id still waiting for the scan stays
            // pending until it is found or times out.
            return device != null ? device.disConnect() : false;
        }

        @Override
        public boolean disconnectDeviceConnection(String deviceAddress, String address) {
            MzBluetoothDevice device = getDevice(deviceAddress);
            // The first argument picks the earphone; the second names the link that earphone
            // should drop.
            return device != null ? device.disconnectDeviceConnection(address) : false;
        }

        @Override
        public boolean connectDevice(String deviceAddress, String secondDeviceAddress) {
            MzBluetoothDevice device = getDevice(deviceAddress);
            // secondDeviceAddress is given to the earphone found by the first id; this service
            // does not look it up.
            return device != null ? device.connectDevice(secondDeviceAddress) : false;
        }

        @Override
        public boolean updateDeviceStatus(String deviceAddress) {
            MzBluetoothDevice device = getDevice(deviceAddress);
            // Same as the per-device work done by updateEarphoneInfo, but for one id, and it
            // passes on that device's own result.
            return device != null ? device.updateDeviceStatus() : false;
        }
    }
}
