/*
 * Wraps one earphone for the service layer. It caches the settings the earphone reports, sends
 * requests to it through an MzEarphoneProtocol, and pushes each change to every listener returned
 * by MzBluetoothService.retrieveCallbacks. Incoming bytes are routed by UUID in receiveData to the
 * Mz protocol parser, the OTA listeners or the telvaza listeners. Readiness reports come in
 * through updateServicesState and set three per-service states. Most getters and send or set
 * methods first call isMzServiceReady, which passes when both 0x30 bits of the device mask are
 * set, or when the protocol exists, the link is STATE_CONNECTED and the Mz state is 0. close must
 * be the last call, because it drops the protocol and the service reference the other methods use.
 */
package com.meizu.bluetooth.sdk;

import android.Manifest;
import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Registers itself as the protocol's data callback in the constructor, so parsed Mz, OTA and
 * telvaza data comes back through the on...DataReceived overrides below.
 */
public class MzBluetoothDevice implements MzEarphoneProtocol.IMzDataReceivedCallback {

    /**
     * Source of the device id, the BluetoothDevice, the model id, the raw battery bytes and the
     * mask that the readiness checks test.
     */
    public MzfpDevice mMzfpDevice;
    /**
     * Used for retrieveCallbacks in every broadcast loop and for updateConnectedDevices. close
     * sets it to null.
     */
    private MzBluetoothService mzBluetoothService;

    /**
     * An empty id makes connect and disConnect return false without touching the profile.
     */
    String mDeviceId = "";
    String mName = "";
    String mAddress = "";
    public BluetoothDevice mBluetoothDevice;

    /**
     * Holds BluetoothProfile values. Only STATE_CONNECTED counts as connected in isDeviceConnected
     * and the three readiness checks.
     */
    public int mConnectedState = BluetoothProfile.STATE_DISCONNECTED;

    // service states: 0 = ready, 1 = not ready
    public int mMzServicesState = 1;
    /**
     * Not set directly by reports. updateTelvazaServicesState derives it from the two telvaza
     * notification flags.
     */
    public int mTelvazaServicesState = 1;
    /**
     * Set by updateOtaServicesState. It gates sendOtaData through isOtaServiceReady unless the
     * mask shortcut applies.
     */
    public int mOtaServicesState = 1;
    /**
     * Created in the constructor and set to null by close. isDeviceConnected and the readiness
     * checks test it for null before trusting the state fields.
     */
    private MzEarphoneProtocol mMzEarphoneProtocol;
    private static final String TAG = "MzBluetoothDevice";
    /**
     * Set by updateDeviceStatus and cleared on disconnect, so the initial queries are sent once
     * per connection and not again on repeated connected reports.
     */
    private boolean updatedStatus = false;
    /**
     * One-shot guard for getDeviceInfo inside updateMzServicesState. It is re-armed by a not-ready
     * report or a disconnect.
     */
    private boolean updateMzServicesStated = false;

    /**
     * Needed by the BLUETOOTH_CONNECT permission checks in getName, getDevicePairedState and
     * updateConnectedState.
     */
    private Context mContext;

    /**
     * These flags are cleared together by updateAllServicesStateNotReady. Telvaza counts as ready
     * only when both are true.
     */
    public boolean mTelvazaWriteNotificationsSet = false;
    public boolean mTelvazaNotifyNotificationsSet = false;
    /**
     * getFirmwareVersion returns this placeholder until updateFirmwareVersion stores a reported
     * value, provided the Mz service is ready.
     */
    String mFirmwareVersion= "0.0.0";
    /**
     * Stays null until the constructor calls updateElectricityOfDevice.
     * updateElectricityOfEarphone writes into this object rather than replacing it, so it must
     * exist first.
     */
    ElectricityOfDevice mElectricityOfDevice = null;
    /**
     * Starts as not effective. The effective flag goes true on a wearing report and back to false
     * on disconnect, so readers can tell stale values from reported ones.
     */
    EarphoneWearingStatus mEarphoneWearingStatus = new EarphoneWearingStatus(false, false, false, false);

    /**
     * The initial value matches the fallback that getNoiseControlMode returns when the Mz service
     * is not ready.
     */
    int mNoiseControlMode = 1;
    /**
     * The initial value matches the fallback that getNoiseReductionMode returns when the Mz
     * service is not ready.
     */
    int mNoiseReductionMode = 17;

    boolean mHiFiEnabled = false;
    boolean mGameSoundEffectEnabled = false;

    /**
     * The initial value 1 matches the fallback of getSoundAdjustmentMode.
     */
    int mSoundAdjustmentMode = 1;
    /**
     * The initial value 0 matches the fallback of getHarmanSoundEffectMode.
     */
    int mHarmanSoundEffectMode = 0;
    boolean mSpatialSoundFieldEnabled = false;

    /**
     * Replaced as a whole by updateFunctionOfShortcut. Readers get a new FunctionOfShortcut built
     * from it, not the map itself.
     */
    public Map<Integer,Integer> mFunctionOfShortcut = new HashMap<>();
    boolean mMultipleConnectionsEnabled = false;
    /**
     * Keyed by MAC string. updateDeviceMultipleConnectionList replaces the whole map, and
     * disconnectDeviceMac removes single entries.
     */
    Map<String,String> mMultipleConnectionDevices = new HashMap<>();
    /**
     * Keyed by MAC string. updateDeviceMultiplePairList replaces the whole map, and
     * removeDevicePairMac removes single entries.
     */
    Map<String,String> mMultiplePairDevices = new HashMap<>();
    /**
     * The initial values 1 and 17 here and below match the fallbacks of getHighQualityAudioMode
     * and getLhdcAudioMode.
     */
    int mHighQualityAudioMode = 1;
    int mLhdcAudioMode = 17;
    String mConnectedMac = "";
    boolean mNeedToUpdateFireware = false;
    /**
     * Both sides start as not ringing. updateDeviceBuzzerRingState changes this instance in place.
     */
    DeviceBuzzerRingState mDeviceBuzzerRingState = new DeviceBuzzerRingState(false, false);
    /**
     * The order matters. mContext is set first because getName checks permission with it, and the
     * battery object is built before the protocol exists. The protocol registration comes before
     * updateDeviceStatus, which sends nothing while the protocol is null.
     */
    @SuppressLint("MissingPermission")
    public MzBluetoothDevice(MzfpDevice mzfpDevice, MzBluetoothService mzBluetoothService, Context mContext){
        this.mContext = mContext;
        mMzfpDevice = mzfpDevice;
        mDeviceId = mzfpDevice.getDeviceId();
        mBluetoothDevice = mMzfpDevice.getBluetoothDevice();
        mMzModelId = mMzfpDevice.getModeId();
        // getName can return null here, either when BLUETOOTH_CONNECT is missing on API 31 and
        // above or when there is no BluetoothDevice, so mName may start out null.
        mName = getName();
        mAddress = getAddress();

        this.mzBluetoothService = mzBluetoothService;

        // Decodes the battery bytes carried by the MzfpDevice so getElectricityOfEarphone has a
        // value before any live report arrives.
        updateElectricityOfDevice();
        mMzEarphoneProtocol = new MzEarphoneProtocol(this, this.mzBluetoothService);
        mMzEarphoneProtocol.registerMzDataReceivedCallback(this);
        // This sets updatedStatus to true, so the first STATE_CONNECTED report skips a second
        // round of queries. Only a disconnect re-arms them.
        updateDeviceStatus();
        // The object was built with this flag already off. Setting it again makes sure no wearing
        // data counts as reported before the earphone answers.
        mEarphoneWearingStatus.setEffective(false);
    }

    /**
     * After close, isDeviceConnected is false and the readiness checks pass only through the mask
     * shortcut. The broadcast loops and protocol calls need the fields nulled here, so no other
     * method should be called afterwards.
     */
    public void close() {
        Log.d(TAG, "close: ");
        mMzEarphoneProtocol.close();
        mMzEarphoneProtocol = null;
        mzBluetoothService = null;

    }
    /**
     * With a device id present, this either starts a profile connection when not every service is
     * ready, or re-reports the current connected state to all listeners. A null profile means
     * nothing is started, but the result is still true.
     */
    public boolean connect(Context context, MzfpProfile.IMzfpProfileCallback callback){
        if(!TextUtils.isEmpty(mDeviceId)){
            if(!isAllServiceReady()) {
                Log.d(TAG, "connect: ");
                // The callback is registered on the profile before connect, so it is in place for
                // whatever the profile reports during the connection.
                MzfpProfile mzfpProfile = mMzEarphoneProtocol.getMzfpProfile();
                if (mzfpProfile!=null) {
                    mzfpProfile.registerProfileCallback(callback);
                    mzfpProfile.connect();
                }
            } else {
                Log.d(TAG, "already connected: ");
                // Repeats the stored state to every listener so a caller asking to connect an
                // already-ready device still gets a connected-state event.
                ArrayList<IMzBluetoothCallBack> list = mzBluetoothService.retrieveCallbacks();
                int len = list.size();
                for (int i = 0; i < len; i++) {
                    IMzBluetoothCallBack activityCallback = list.get(i);
                    try {
                        activityCallback.onConnectedStateChanged(mDeviceId, mConnectedState);
                    } catch (RemoteException e) {
                        Log.e(TAG, "RuntimeException", e);
                    }

                }
            }
            // True only means a device id was present. It does not say the connection succeeded.
            return true;
        }
        return false;
    }

    /**
     * Like connect, this returns true whenever the id is non-empty, even if there is no profile to
     * disconnect.
     */
    public boolean disConnect(){
        if(!TextUtils.isEmpty(mDeviceId)){
            Log.d(TAG, "disConnect: ");
            MzfpProfile mzfpProfile = mMzEarphoneProtocol.getMzfpProfile();
            if (mzfpProfile!=null) {
                mzfpProfile.disconnect();
            }
            return true;
        }
        return false;
    }

    /**
     * No bonding is started here. Every listener is told the device is BOND_BONDED, with this
     * device's address, and the result is always true.
     */
    public boolean pair(){
        ArrayList<IMzBluetoothCallBack> list = mzBluetoothService.retrieveCallbacks();
        int len = list.size();
        for (int i = 0; i < len; i++) {
            IMzBluetoothCallBack activityCallback = list.get(i);
            try {
                activityCallback.onPairedStateChanged(mDeviceId, getAddress(), BluetoothDevice.BOND_BONDED);
            } catch (RemoteException e) {
                Log.e(TAG, "RuntimeException", e);
            }

        }
        return true;
    }

    /**
     * Sends the removal for this device's own address only when the Mz service is ready, yet
     * always returns true.
     */
    @SuppressLint("MissingPermission")
    public boolean unPair(){
        if(isMzServiceReady()) {
            mMzEarphoneProtocol.removeDevicePair(getAddress());
        }
        return true;
    }

    /**
     * Asks the earphone to drop the pairing for the given MAC. The cached pair list is changed
     * separately through removeDevicePairMac or updateDeviceMultiplePairList.
     */
    public boolean removeDevicePair(String mac){
        if(isMzServiceReady()){
            Log.d(TAG, "removeDevicePair: ");
            mMzEarphoneProtocol.removeDevicePair(mac);
            return true;
        }
        return false;
    }

    /**
     * Asks the earphone to drop one of its connections by MAC. The cached connection list is
     * changed only by disconnectDeviceMac or a later list update.
     */
    public boolean disconnectDeviceConnection(String mac){
        if(isMzServiceReady()){
            Log.d(TAG, "disconnectDeviceConnection: ");
            mMzEarphoneProtocol.disconnectDeviceConnection(mac);
            return true;
        }
        return false;
    }

    /**
     * Both telvaza notification flags are cleared, so both must be reported again through
     * updateServicesState before telvaza counts as ready. Ends by broadcasting all three states.
     */
    public void updateAllServicesStateNotReady(){
        mMzServicesState = 1;
        mTelvazaNotifyNotificationsSet = false;
        mTelvazaWriteNotificationsSet = false;
        mTelvazaServicesState = 1;
        mOtaServicesState = 1;
        // All the fields are reset before this broadcast, so listeners receive three not-ready
        // states together.
        updateAllServicesState();
        Log.d(TAG, "updateAllServicesStateNotReady");
    }

    /**
     * Each listener gets the Mz, OTA and telvaza states in that order. A RemoteException from one
     * listener is logged and the loop moves on to the next, as in every broadcast loop in this
     * class.
     */
    public void updateAllServicesState(){
        ArrayList<IMzBluetoothCallBack> list = mzBluetoothService.retrieveCallbacks();
        int len = list.size();
        for (int i = 0; i < len; i++) {
            IMzBluetoothCallBack activityCallback = list.get(i);
            try {
                activityCallback.onMzServiceStateChanged(mDeviceId, mMzServicesState);
                activityCallback.onOtaServiceStateChanged(mDeviceId, mOtaServicesState);
                activityCallback.onTelvazaServiceStateChanged(mDeviceId, mTelvazaServicesState);
            } catch (RemoteException e) {
                Log.e(TAG, "RuntimeException", e);
            }

        }
    }

    /**
     * The id is stored whether or not the service is ready. getTelvazaModelId returns it only
     * while isMzServiceReady passes.
     */
    public void updateTelvazaModelId(String aid) {
        mTelvazaModelId = aid;
            ArrayList<IMzBluetoothCallBack> list = mzBluetoothService.retrieveCallbacks();
            int len = list.size();
            for (int i = 0; i < len; i++) {
                IMzBluetoothCallBack activityCallback = list.get(i);
                try {
                    activityCallback.onTelvazaModelIdChanged(mDeviceId, mTelvazaModelId);
                } catch (RemoteException e) {
                    Log.e(TAG, "RuntimeException", e);
                }

            }
    }

    /**
     * Example sequence of reports 0, 0, 1, 0: the model id is requested on the first, second and
     * fourth, and device info only on the first and fourth, because the report of 1 re-arms the
     * guard.
     */
    public void updateMzServicesState(int state){
        Log.d(TAG,"updateMzServicesState: state " + state + " updateMzServicesStated is " + updateMzServicesStated);
        // The state is stored before the requests below because sendGetTelvazaModelId and
        // getDeviceInfo check isMzServiceReady, which reads this field. Sending first would have
        // them rejected on a fresh ready report unless the mask shortcut applies.
        mMzServicesState = state;

        if(mMzServicesState == 0) {
            // The telvaza model id is requested on every ready report. The full device info is
            // requested only once per ready period.
            sendGetTelvazaModelId();
            if (!updateMzServicesStated) {
                getDeviceInfo();
                updateMzServicesStated = true;
            }
        } else if(mMzServicesState == 1) {
            // Re-arms the one-shot device info request for the next ready report. Values other
            // than 0 and 1 neither send nor re-arm, but are still stored and broadcast.
            updateMzServicesStated = false;
        }

        // Listeners get the state even when it did not change, for example on a repeated ready
        // report.
        ArrayList<IMzBluetoothCallBack> list = mzBluetoothService.retrieveCallbacks();
        int len = list.size();
        for (int i = 0; i < len; i++) {
            IMzBluetoothCallBack activityCallback = list.get(i);
            try {
                activityCallback.onMzServiceStateChanged(mDeviceId, mMzServicesState);
            } catch (RemoteException e) {
                Log.e(TAG, "RuntimeException", e);
            }

        }
    }

    /**
     * Stores and broadcasts without any side request. sendOtaData reads this state through
     * isOtaServiceReady.
     */
    public void updateOtaServicesState(int state) {
        Log.d(TAG, "updateOtaServicesState: state " + state);
        mOtaServicesState = state;
        ArrayList<IMzBluetoothCallBack> list = mzBluetoothService.retrieveCallbacks();
        int len = list.size();
        for (int i = 0; i < len; i++) {
            IMzBluetoothCallBack activityCallback = list.get(i);
            try {
                activityCallback.onOtaServiceStateChanged(mDeviceId, mOtaServicesState);
            } catch (RemoteException e) {
                Log.e(TAG, "RuntimeException", e);
            }

        }
    }

    /**
     * Only records the flag. The telvaza state is recomputed and broadcast by
     * updateTelvazaServicesState, which has to be called afterwards.
     */
    public void updateTelvazaNotifyNotificationsSet(boolean set) {
        mTelvazaNotifyNotificationsSet = set;
        Log.d(TAG, "updateTelvazaNotifyNotificationsSet: state " + mTelvazaNotifyNotificationsSet);
    }

    /**
     * Like its notify counterpart, this only records the flag and logs it. Telvaza readiness is
     * not recomputed until updateTelvazaServicesState runs.
     */
    public void updateTelvazaWriteNotificationsSet(boolean set) {
        mTelvazaWriteNotificationsSet = set;
        Log.d(TAG, "updateTelvazaWriteNotificationsSet: state " + mTelvazaWriteNotificationsSet);
    }

    /**
     * Telvaza is ready (0) only when both the write and the notify notifications are set. Any
     * other combination gives 1, and the result is broadcast either way.
     */
    public void updateTelvazaServicesState() {
        if(mTelvazaWriteNotificationsSet && mTelvazaNotifyNotificationsSet) {
            mTelvazaServicesState = 0;
        } else
            mTelvazaServicesState = 1;
        Log.d(TAG, "updateTelvazaServicesState: state " + mTelvazaServicesState);
        ArrayList<IMzBluetoothCallBack> list = mzBluetoothService.retrieveCallbacks();
        int len = list.size();
        for (int i = 0; i < len; i++) {
            IMzBluetoothCallBack activityCallback = list.get(i);
            try {
                activityCallback.onTelvazaServiceStateChanged(mDeviceId, mTelvazaServicesState);
            } catch (RemoteException e) {
                Log.e(TAG, "RuntimeException", e);
            }

        }
    }

    /**
     * Routes a readiness report by UUID. Ready maps to 0 and not ready to 1, matching the state
     * fields. The two telvaza UUIDs each set one notification flag, and telvaza turns ready only
     * when both are set. An empty or unknown uuid changes nothing.
     */
    public void updateServicesState(boolean ready, String uuid) {
        Log.d(TAG, "updateServicesState: ready " + ready + ", uuid " + uuid);
        int state = ready ? 0 : 1;
        if(!TextUtils.isEmpty(uuid)) {
            // The same four UUID strings are matched again in receiveData. Changing one here and
            // not there would send readiness and data for a service to different handlers.
            if("12bb9eaa-7c55-11ed-a1eb-0242ac120002".equals(uuid)) {
                updateMzServicesState(state);
            } else if("12bb9af9-7c55-11ed-a1eb-0242ac120002".equals(uuid)) {
                updateOtaServicesState(state);
            } else if("451e2604-c16d-4ca2-bb0a-6fb114ed26f2".equals(uuid)) {
                // Only this flag changes, and the write flag keeps its last value. For example,
                // notify ready while write is false still gives telvaza state 1.
                mTelvazaNotifyNotificationsSet = ready;
                updateTelvazaServicesState();
            } else if("6557435b-f052-466b-811f-16efcc61e5ab".equals(uuid)) {
                mTelvazaWriteNotificationsSet = ready;
                updateTelvazaServicesState();
            }
        }
    }

    /**
     * On API 31 and above, a missing BLUETOOTH_CONNECT permission makes the whole update a no-op:
     * the state is not stored and no listener hears of it.
     */
    @SuppressLint("MissingPermission")
    public void updateConnectedState(int state){
        /**
         * STATE_DISCONNECTED = 0
         * STATE_CONNECTING = 1
         * STATE_CONNECTED = 2
         * STATE_DISCONNECTING = 3
         */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && ContextCompat.checkSelfPermission(mContext, Manifest.permission.BLUETOOTH_CONNECT)
                != PackageManager.PERMISSION_GRANTED) {
            Log.w(TAG, "Missing BLUETOOTH_CONNECT permission");
            return;
        }

        // Stored before the branches below, so the readiness checks they trigger already see the
        // new state.
        mConnectedState = state;
        if(mConnectedState == BluetoothProfile.STATE_CONNECTED){
            Log.d(TAG, "updateConnectedState: STATE_CONNECTED !");
            // Registers this wrapper with the service as connected. The disconnect branch below
            // removes it.
            mzBluetoothService.updateConnectedDevices(this, true);
            // Normally false only after a disconnect, so a reconnect re-sends the initial queries
            // and a repeated connected report does not.
            if(!updatedStatus) {
                updateDeviceStatus();
            }
        }
        if(mConnectedState == BluetoothProfile.STATE_DISCONNECTED) {
            Log.d(TAG, "updateConnectedState: " + " STATE_DISCONNECTED ! ");
            // Clearing both guards lets the next connection re-send the initial queries and
            // request device info again.
            updatedStatus = false;
            updateMzServicesStated = false;
            // Wearing data from the old connection stays in the object but is marked not
            // effective.
            mEarphoneWearingStatus.setEffective(false);
            mzBluetoothService.updateConnectedDevices(this, false);
        }
        // Connecting and disconnecting also count as not connected. Every state but
        // STATE_CONNECTED clears all service readiness, including both telvaza notification flags.
        if(mConnectedState != BluetoothProfile.STATE_CONNECTED){
            updateAllServicesStateNotReady();
        }
        // Sent last, after any not-ready broadcast, so listeners learn the service states before
        // the new link state.
        notifyConnectedState();
    }

    /**
     * Returns BOND_NONE both when the permission is missing on API 31 and above and when no
     * BluetoothDevice is held. Otherwise the system bond state is returned.
     */
    @SuppressLint("MissingPermission")
    public int getDevicePairedState(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && ContextCompat.checkSelfPermission(mContext, Manifest.permission.BLUETOOTH_CONNECT)
                != PackageManager.PERMISSION_GRANTED) {
            Log.w(TAG, "Missing BLUETOOTH_CONNECT permission");
            return BluetoothDevice.BOND_NONE;
        }

        if(mBluetoothDevice != null)
            return mBluetoothDevice.getBondState();
        return BluetoothDevice.BOND_NONE;

    }

    /**
     * Only relays the state. Nothing is stored, and getDevicePairedState keeps asking the system.
     * The address can be null if no BluetoothDevice is held.
     */
    @SuppressLint("MissingPermission")
    public void updatePairState(int state) {
        Log.d(TAG, "updatePairState: pairState " + state);
        ArrayList<IMzBluetoothCallBack> list = mzBluetoothService.retrieveCallbacks();
        int len = list.size();
        for (int i = 0; i < len; i++) {
            IMzBluetoothCallBack activityCallback = list.get(i);
            try {
                activityCallback.onPairedStateChanged(mDeviceId, getAddress(), state);
            } catch (RemoteException e) {
                Log.e(TAG, "RuntimeException", e);
            }

        }
    }
    /**
     * Updates the cached name that getDeviceName returns and passes the new name to listeners.
     */
    @SuppressLint("MissingPermission")
    public void updateDeviceName(String name){
        mName = name;
        ArrayList<IMzBluetoothCallBack> list = mzBluetoothService.retrieveCallbacks();
        int len = list.size();
        for (int i = 0; i < len; i++) {
            IMzBluetoothCallBack activityCallback = list.get(i);
            try {
                activityCallback.onDeviceNameChanged(mDeviceId, name);
            } catch (RemoteException e) {
                Log.e(TAG, "RuntimeException", e);
            }

        }
    }

    /**
     * Changes the one EarphoneWearingStatus instance in place, the same object
     * getEarphoneWearingStatus returns, and does not create a new one.
     */
    public void updateEarphoneWearingStatus(boolean rightStateInBox, boolean rightStateWearing,
                                       boolean leftStateInBox, boolean leftStateWearing){
        mEarphoneWearingStatus.isRightEarphoneInBox = rightStateInBox;
        mEarphoneWearingStatus.isRightEarphoneWearing = rightStateWearing;
        mEarphoneWearingStatus.isLeftEarphoneInBox = leftStateInBox;
        mEarphoneWearingStatus.isLeftEarphoneWearing = leftStateWearing;

        Log.d(TAG,"updateEarphoneWearingStatus: ");
        // Marks the values as reported on this connection, until updateConnectedState clears the
        // flag on disconnect.
        mEarphoneWearingStatus.setEffective(true);

        ArrayList<IMzBluetoothCallBack> list = mzBluetoothService.retrieveCallbacks();
        int len = list.size();
        for (int i = 0; i < len; i++) {
            IMzBluetoothCallBack activityCallback = list.get(i);
            try {
                activityCallback.onEarphoneWearingStatusChanged(mDeviceId, mEarphoneWearingStatus);
            } catch (RemoteException e) {
                Log.e(TAG, "RuntimeException", e);
            }

        }

    }

    /**
     * Writes the levels into the object from updateElectricityOfDevice as given. Unlike that
     * method, it applies no 0x7f or 0x80 masking, so charging arrives as separate booleans.
     */
    public void updateElectricityOfEarphone(int leftEarphone, boolean isLeftEarphoneCharging,
                                       int rightEarphone, boolean isRightEarphoneCharging,
                                       int earphoneBox, boolean isEarphoneBoxCharging){
        mElectricityOfDevice.earphoneBox = earphoneBox;
        mElectricityOfDevice.isEarphoneBoxCharging = isEarphoneBoxCharging;
        mElectricityOfDevice.leftEarphone = leftEarphone;
        mElectricityOfDevice.isLeftEarphoneCharging = isLeftEarphoneCharging;
        mElectricityOfDevice.rightEarphone = rightEarphone;
        mElectricityOfDevice.isRightEarphoneCharging = isRightEarphoneCharging;
        Log.d(TAG,"updateElectricityOfEarphone: ");

        ArrayList<IMzBluetoothCallBack> list = mzBluetoothService.retrieveCallbacks();
        int len = list.size();
        for (int i = 0; i < len; i++) {
            IMzBluetoothCallBack activityCallback = list.get(i);
            try {
                activityCallback.onElectricityOfEarphoneChanged(mDeviceId, mElectricityOfDevice);
            } catch (RemoteException e) {
                Log.e(TAG, "RuntimeException", e);
            }

        }

    }

    /**
     * Changes the shared buzzer object in place and broadcasts it. getDeviceBuzzerRingState
     * returns this same object when ready.
     */
    public void updateDeviceBuzzerRingState(boolean leftState, boolean rightState){
        mDeviceBuzzerRingState.leftEarphone = leftState;
        mDeviceBuzzerRingState.rightEarphone = rightState;

        ArrayList<IMzBluetoothCallBack> list = mzBluetoothService.retrieveCallbacks();
        int len = list.size();
        for (int i = 0; i < len; i++) {
            IMzBluetoothCallBack activityCallback = list.get(i);
            try {
                activityCallback.onDeviceBuzzerRingStateChanged(mDeviceId, mDeviceBuzzerRingState);
            } catch (RemoteException e) {
                Log.e(TAG, "RuntimeException", e);
            }

        }
    }

    /**
     * The version is stored even when the service is not ready. getFirmwareVersion hides it behind
     * isMzServiceReady.
     */
    public void updateFirmwareVersion(String version){
        mFirmwareVersion = version;
        ArrayList<IMzBluetoothCallBack> list = mzBluetoothService.retrieveCallbacks();
        int len = list.size();
        for (int i = 0; i < len; i++) {
            IMzBluetoothCallBack activityCallback = list.get(i);
            try {
                activityCallback.onFirmwareVersionChanged(mDeviceId, mFirmwareVersion);
            } catch (RemoteException e) {
                Log.e(TAG, "RuntimeException", e);
            }

        }
    }

    /**
     * 255 is also the value getEqMode returns when not ready. It stays 255 until a valid mode from
     * 0 to 3 is reported.
     */
    int mEqMode = 255;
    /**
     * Ten entries, which is what updateEqConfig keeps from a twelve-entry report after dropping
     * the first two.
     */
    int[] mEqConfig = new int[10];
    /**
     * Recomputed by updateEqMode from mEqMode and true only for mode 3.
     */
    boolean mIsUserEqMode = false;


    /**
     * Only modes 0 to 3 are stored and broadcast. Anything else is logged and ignored, yet
     * mIsUserEqMode is still recomputed from the unchanged field. Example: a stored 3 followed by
     * a report of 7 keeps user mode on.
     */
    public void updateEqMode(int eqMode){

        if(eqMode == 0 || eqMode == 1 ||
                eqMode == 2 || eqMode == 3) {
            mEqMode = eqMode;

            ArrayList<IMzBluetoothCallBack> list = mzBluetoothService.retrieveCallbacks();
            int len = list.size();
            for (int i = 0; i < len; i++) {
                IMzBluetoothCallBack activityCallback = list.get(i);
                try {
                    activityCallback.onEqModeChanged(mDeviceId, mEqMode);
                } catch (RemoteException e) {
                    Log.e(TAG, "RuntimeException", e);
                }

            }
            Log.d(TAG, "updateEqMode recv EQ mode: " + mEqMode);
        } else {
            Log.d(TAG, "updateEqMode not matching EQ mode !!! eqMode=" + eqMode);
        }
        // mode 3 is the user EQ mode
        mIsUserEqMode = (mEqMode == 3) ? true : false;
    }

    /**
     * A report is accepted only if it is non-null, exactly 12 long and has mode 3 at index 0.
     * Index 1 is skipped. Example: {3, x, a0, ..., a9} stores {a0, ..., a9}.
     */
    public void updateEqConfig(final int[] config){
        if(config == null) {
            Log.e(TAG, "updateEqConfig: config is null!");
            return;
        }
        if(config.length != 12){
            Log.e(TAG, "updateEqConfig: invalid config length " + config.length);
            return;
        }
        if(config[0] != 3) {
            Log.e(TAG, "updateEqConfig: config mode not USER !!!! eqMode=" + config[0]);
            return;
        }

        // The two copies leave mEqConfig as an array of its own, so later changes to the caller's
        // config do not reach the cache.
        int[] tempArray = Arrays.copyOfRange(config, 2, config.length);
        mEqConfig = Arrays.copyOf(tempArray, tempArray.length);

        ArrayList<IMzBluetoothCallBack> list = mzBluetoothService.retrieveCallbacks();
        int len = list.size();
        for (int i = 0; i < len; i++) {
            IMzBluetoothCallBack activityCallback = list.get(i);
            try {
                activityCallback.onEqConfigChanged(mDeviceId, mEqConfig);
            } catch (RemoteException e) {
                Log.e(TAG, "RuntimeException", e);
            }

        }
    }

    /**
     * No range check is made. Any int is stored and broadcast, and getNoiseControlMode returns it
     * when ready.
     */
    public void updateNoiseControlMode(@MzBluetoothManager.NoiseControlMode int mode){
        mNoiseControlMode = mode;

        ArrayList<IMzBluetoothCallBack> list = mzBluetoothService.retrieveCallbacks();
        int len = list.size();
        for (int i = 0; i < len; i++) {
            IMzBluetoothCallBack activityCallback = list.get(i);
            try {
                activityCallback.onNoiseControlModeChanged(mDeviceId, mNoiseControlMode);
            } catch (RemoteException e) {
                Log.e(TAG, "RuntimeException", e);
            }

        }
    }

    /**
     * Like the control mode, any int is stored and broadcast. setNoiseReductionMode also writes
     * this field before sending.
     */
    public void updateNoiseReductionMode(@MzBluetoothManager.NoiseReductionMode int mode){
        mNoiseReductionMode = mode;

        ArrayList<IMzBluetoothCallBack> list = mzBluetoothService.retrieveCallbacks();
        int len = list.size();
        for (int i = 0; i < len; i++) {
            IMzBluetoothCallBack activityCallback = list.get(i);
            try {
                activityCallback.onNoiseReductionModeChanged(mDeviceId, mNoiseReductionMode);
            } catch (RemoteException e) {
                Log.e(TAG, "RuntimeException", e);
            }

        }
    }

    /**
     * Stores a separate field from the Harman mode. The two share one query, since
     * sendGetHarmanSoundEffectMode calls sendGetSoundAdjustmentMode.
     */
    public void updateSoundAdjustmentMode(@MzBluetoothManager.SoundAdjustmentMode int mode){
        mSoundAdjustmentMode = mode;
        Log.d(TAG, "updateSoundAdjustmentMode: " + mSoundAdjustmentMode);

        ArrayList<IMzBluetoothCallBack> list = mzBluetoothService.retrieveCallbacks();
        int len = list.size();
        for (int i = 0; i < len; i++) {
            IMzBluetoothCallBack activityCallback = list.get(i);
            try {
                activityCallback.onSoundAdjustmentModeChanged(mDeviceId, mSoundAdjustmentMode);
            } catch (RemoteException e) {
                Log.e(TAG, "RuntimeException", e);
            }

        }
    }

    /**
     * Kept apart from mSoundAdjustmentMode, and getHarmanSoundEffectMode reads only this field.
     */
    public void updateHarmanSoundEffectMode(@MzBluetoothManager.HarmanSoundEffectMode int mode){
        mHarmanSoundEffectMode = mode;
        Log.d(TAG, "updateHarmanSoundEffectMode: " + mHarmanSoundEffectMode);

        ArrayList<IMzBluetoothCallBack> list = mzBluetoothService.retrieveCallbacks();
        int len = list.size();
        for (int i = 0; i < len; i++) {
            IMzBluetoothCallBack activityCallback = list.get(i);
            try {
                activityCallback.onHarmanSoundEffectModeChanged(mDeviceId, mHarmanSoundEffectMode);
            } catch (RemoteException e) {
                Log.e(TAG, "RuntimeException", e);
            }

        }
    }

    /**
     * Stored whatever the readiness. getSpatialSoundFieldEnabled returns it only when the Mz
     * service is ready.
     */
    public void updateSpatialSoundFieldEnabled(boolean enabled){
        mSpatialSoundFieldEnabled = enabled;

        ArrayList<IMzBluetoothCallBack> list = mzBluetoothService.retrieveCallbacks();
        int len = list.size();
        for (int i = 0; i < len; i++) {
            IMzBluetoothCallBack activityCallback = list.get(i);
            try {
                activityCallback.onSpatialSoundFieldEnabledChanged(mDeviceId, mSpatialSoundFieldEnabled);
            } catch (RemoteException e) {
                Log.e(TAG, "RuntimeException", e);
            }

        }
    }

    /**
     * The caller's map is kept by reference. Each listener gets its own FunctionOfShortcut wrapper
     * built from it.
     */
    public void updateFunctionOfShortcut(Map<Integer,Integer> function){
        mFunctionOfShortcut = function;

        ArrayList<IMzBluetoothCallBack> list = mzBluetoothService.retrieveCallbacks();
        int len = list.size();
        for (int i = 0; i < len; i++) {
            IMzBluetoothCallBack activityCallback = list.get(i);
            try {
                activityCallback.onFunctionOfShortcutChanged(mDeviceId, new FunctionOfShortcut(mFunctionOfShortcut));
            } catch (RemoteException e) {
                Log.e(TAG, "RuntimeException", e);
            }

        }
    }

    /**
     * The flag is stored, and getMultipleConnectionsEnabled returns it only while the Mz service
     * is ready.
     */
    public void updateDeviceMultipleConnectionsState(boolean enabled){
        mMultipleConnectionsEnabled = enabled;

        ArrayList<IMzBluetoothCallBack> list = mzBluetoothService.retrieveCallbacks();
        int len = list.size();
        for (int i = 0; i < len; i++) {
            IMzBluetoothCallBack activityCallback = list.get(i);
            try {
                activityCallback.onMultipleConnectionsEnabledChanged(mDeviceId, enabled);
            } catch (RemoteException e) {
                Log.e(TAG, "RuntimeException", e);
            }

        }
    }

    /**
     * Both LHDC flags are always broadcast together, so an update to either one also re-sends the
     * other's last value.
     */
    boolean mLhdcSupport = false;
    boolean mLhdcEnabled = false;
    /**
     * Only 1 means supported. Any other value, such as 0 or 2, stores false.
     */
    public void updateLhdcSupport(int enabled){
        mLhdcSupport  = (enabled == 1) ? true : false;

        ArrayList<IMzBluetoothCallBack> list = mzBluetoothService.retrieveCallbacks();
        int len = list.size();
        for (int i = 0; i < len; i++) {
            IMzBluetoothCallBack activityCallback = list.get(i);
            try {
                activityCallback.onLhdcStatusChanged(mDeviceId, mLhdcSupport, mLhdcEnabled);
            } catch (RemoteException e) {
                Log.e(TAG, "RuntimeException", e);
            }

        }
    }

    /**
     * Only 1 means enabled. Any other value stores false, and the event also carries the current
     * support flag.
     */
    public void updateLhdcEnabled(int enabled){
        mLhdcEnabled = (enabled == 1) ? true : false;

        ArrayList<IMzBluetoothCallBack> list = mzBluetoothService.retrieveCallbacks();
        int len = list.size();
        for (int i = 0; i < len; i++) {
            IMzBluetoothCallBack activityCallback = list.get(i);
            try {
                activityCallback.onLhdcStatusChanged(mDeviceId, mLhdcSupport, mLhdcEnabled);
            } catch (RemoteException e) {
                Log.e(TAG, "RuntimeException", e);
            }

        }
    }

    /**
     * Stored and broadcast without validation. getHighQualityAudioMode falls back to 1 when not
     * ready.
     */
    public void updateHighQualityAudioMode(@MzBluetoothManager.HighQualityAudioMode int mode){
        mHighQualityAudioMode = mode;

        ArrayList<IMzBluetoothCallBack> list = mzBluetoothService.retrieveCallbacks();
        int len = list.size();
        for (int i = 0; i < len; i++) {
            IMzBluetoothCallBack activityCallback = list.get(i);
            try {
                activityCallback.onHighQualityAudioModeChanged(mDeviceId, mHighQualityAudioMode);
            } catch (RemoteException e) {
                Log.e(TAG, "RuntimeException", e);
            }

        }
    }

    /**
     * Stored and broadcast without validation. getLhdcAudioMode falls back to 17 when not ready.
     */
    public void updateLhdcAudioMode(@MzBluetoothManager.LhdcAudioMode int mode){
        mLhdcAudioMode = mode;

        ArrayList<IMzBluetoothCallBack> list = mzBluetoothService.retrieveCallbacks();
        int len = list.size();
        for (int i = 0; i < len; i++) {
            IMzBluetoothCallBack activityCallback = list.get(i);
            try {
                activityCallback.onLhdcAudioModeChanged(mDeviceId, mLhdcAudioMode);
            } catch (RemoteException e) {
                Log.e(TAG, "RuntimeException", e);
            }

        }
    }

    boolean mGameModeEnabled = false;
    /**
     * Only mode 1 turns the flag on. Any other mode turns it off.
     */
    public void updateGameMode(@MzBluetoothManager.GameMode int mode){
        mGameModeEnabled = (mode == 1) ? true : false;

        ArrayList<IMzBluetoothCallBack> list = mzBluetoothService.retrieveCallbacks();
        int len = list.size();
        for (int i = 0; i < len; i++) {
            IMzBluetoothCallBack activityCallback = list.get(i);
            try {
                activityCallback.onGameModeChanged(mDeviceId, mGameModeEnabled);
            } catch (RemoteException e) {
                Log.e(TAG, "RuntimeException", e);
            }

        }
    }

    int mSourceCodecType = 0;
    int mSampleRate = 0;
    /**
     * Codec type and sample rate are stored and broadcast as one pair, so listeners always get
     * both.
     */
    public void updateSourceCodeType(@MzBluetoothManager.SourceCodecType int codecType, @MzBluetoothManager.SampleRate int sampleRate){
        mSourceCodecType = codecType;
        mSampleRate = sampleRate;

        ArrayList<IMzBluetoothCallBack> list = mzBluetoothService.retrieveCallbacks();
        int len = list.size();
        for (int i = 0; i < len; i++) {
            IMzBluetoothCallBack activityCallback = list.get(i);
            try {
                activityCallback.onSourceCodeTypeChanged(mDeviceId, mSourceCodecType, mSampleRate);
            } catch (RemoteException e) {
                Log.e(TAG, "RuntimeException", e);
            }

        }
    }

    String mTelvazaModelId = "";
    /**
     * Filled in by the constructor from MzfpDevice.getModeId. getDeviceModelId asks the device
     * again instead of reading this field.
     */
    String mMzModelId = "";
    /**
     * Returns null while the Mz service is not ready, even after an id has been stored.
     */
    public String getTelvazaModelId(){
        if(isMzServiceReady()){
            return mTelvazaModelId;
        }
        return null;
    }

    public String getDeviceModelId(){ return mMzfpDevice.getModeId(); }

    public boolean isNeedToUpdateFireware(){
        if(isMzServiceReady()){
            return mNeedToUpdateFireware;
        }
        return false;
    }

    /**
     * Returns null when not ready, or the "0.0.0" placeholder if no version has been reported yet.
     */
    public String getFirmwareVersion(){
        if(isMzServiceReady()){
            return mFirmwareVersion;
        }
        return null;
    }

    /**
     * No permission check is made here. The result is null only when no BluetoothDevice is held.
     */
    public String getAddress(){
        if(mBluetoothDevice != null) {
            return mBluetoothDevice.getAddress();
        }
        return null;
    }
    /**
     * Returns null when BLUETOOTH_CONNECT is missing on API 31 and above, or when there is no
     * device. Otherwise it returns the system's current name for the device.
     */
    @SuppressLint({"MissingPermission", "MissingSuperCall"})
    public String getName(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && ContextCompat.checkSelfPermission(mContext, Manifest.permission.BLUETOOTH_CONNECT)
                != PackageManager.PERMISSION_GRANTED) {
            Log.w(TAG, "Missing BLUETOOTH_CONNECT permission");
            return null;
        }

        if(mBluetoothDevice != null)
            return mBluetoothDevice.getName();
        return null;
    }
    public MzfpDevice getMzfpDevice(){
        return mMzfpDevice;
    }
    public MzBluetoothService getMzBluetoothService(){
        return mzBluetoothService;
    }
    public BluetoothDevice getBluetoothDevice(){
        return mBluetoothDevice;
    }
    /**
     * Returns the cached name from construction or updateDeviceName, which can differ from what
     * getName reads from the system now.
     */
    public String getDeviceName() { return mName; }
    public String getDeviceId(){
        return mDeviceId;
    }

    /**
     * Example: mask 0x3F gives 0x3F & 0x30 = 0x30, so the result is true whatever the connection
     * state. Mask 0x20 gives 0x20, so the result falls back to protocol present, STATE_CONNECTED
     * and Mz state 0.
     */
    public boolean isMzServiceReady(){
        MzfpDevice mzfpDevice = getMzfpDevice();
        Log.d(TAG, "isMzServiceReady: mzfpDevice=" + mzfpDevice);
        Log.d(TAG, "isMzServiceReady: mask=" + mzfpDevice.getMask());
        if((mzfpDevice.getMask() & 0x30) == 0x30){
            Log.d(TAG, "isMzServiceReady: SPP true");
            return true;
        }
        boolean b = mMzEarphoneProtocol != null && mConnectedState == BluetoothProfile.STATE_CONNECTED && mMzServicesState == 0;
        Log.d(TAG, "isMzServiceReady: " + b);
        return b;
    }

    /**
     * Uses the same mask shortcut as isMzServiceReady. Otherwise it needs the protocol,
     * STATE_CONNECTED and OTA state 0.
     */
    public boolean isOtaServiceReady(){
        MzfpDevice mzfpDevice = getMzfpDevice();
        Log.d(TAG, "isMzServiceReady: mzfpDevice=" + mzfpDevice);
        Log.d(TAG, "isMzServiceReady: mask=" + mzfpDevice.getMask());
        if((mzfpDevice.getMask() & 0x30) == 0x30){
            Log.d(TAG, "isMzServiceReady: SPP true");
            return true;
        }
        boolean b = mMzEarphoneProtocol != null && mConnectedState == BluetoothProfile.STATE_CONNECTED && mOtaServicesState == 0;
        Log.d(TAG, "isOtaServiceReady: " + b);
        return b;
    }

    public boolean isTelvazaServiceReady(){
        MzfpDevice mzfpDevice = getMzfpDevice();
        Log.d(TAG, "isMzServiceReady: mzfpDevice=" + mzfpDevice);
        Log.d(TAG, "isMzServiceReady: mask=" + mzfpDevice.getMask());
        // Same mask shortcut again, so telvaza counts as ready whenever both bits are set, even
        // with both notification flags false.
        if((mzfpDevice.getMask() & 0x30) == 0x30){
            Log.d(TAG, "isMzServiceReady: SPP true");
            return true;
        }
        boolean b = mMzEarphoneProtocol != null && mConnectedState == BluetoothProfile.STATE_CONNECTED && mTelvazaServicesState == 0;
        Log.d(TAG, "isTelvazaServiceReady: " + b);
        return b;
    }

    /**
     * Checks Mz, then OTA, then telvaza, and stops at the first that fails. With both mask bits
     * set, all three pass.
     */
    public boolean isAllServiceReady(){
        boolean b = isMzServiceReady() && isOtaServiceReady() && isTelvazaServiceReady();
        Log.d(TAG, "isAllServiceReady: " + b);
        return b;
    }

    /**
     * Unlike the readiness checks, there is no mask shortcut here. Only a live protocol and
     * STATE_CONNECTED count.
     */
    public boolean isDeviceConnected(){
        boolean b = mMzEarphoneProtocol != null && mConnectedState == BluetoothProfile.STATE_CONNECTED;
        return b;
    }

    /**
     * Sends ten queries in a row without checking readiness. It returns false only when the
     * protocol is null, as after close, and then leaves updatedStatus unchanged.
     */
    public boolean updateDeviceStatus(){
        if(mMzEarphoneProtocol != null){
            Log.d(TAG, "updateDeviceStatus: ");
            mMzEarphoneProtocol.getEqMode();
            // Asks for the config of mode 3, the only mode updateEqConfig accepts.
            mMzEarphoneProtocol.getEqConfig(3);
            mMzEarphoneProtocol.getLhdcSupport();
            mMzEarphoneProtocol.getGameMode();
            mMzEarphoneProtocol.getNoiseControlMode();
            mMzEarphoneProtocol.getNoiseReductionMode();
            mMzEarphoneProtocol.getFunctionOfShortcut();
            mMzEarphoneProtocol.getFirmwareVersion();
            mMzEarphoneProtocol.getEarphoneWearingStatus();
            mMzEarphoneProtocol.getSourceCodecType();
            updatedStatus = true;
            return true;
        }
        return false;
    }
    /**
     * Broadcasts the stored link state. updateConnectedState calls it last, and connect calls an
     * equivalent loop when everything is already ready.
     */
    public void notifyConnectedState(){
        ArrayList<IMzBluetoothCallBack> list = mzBluetoothService.retrieveCallbacks();
        int len = list.size();
        for (int i = 0; i < len; i++) {
            IMzBluetoothCallBack activityCallback = list.get(i);
            try {
                activityCallback.onConnectedStateChanged(mDeviceId, mConnectedState);
            } catch (RemoteException e) {
                Log.e(TAG, "RuntimeException", e);
            }

        }
    }

    /**
     * Two wrappers count as equal when their BluetoothDevice objects are equal. No other field is
     * compared.
     */
    @Override
    public boolean equals(@Nullable Object obj) {
        BluetoothDevice bluetoothDevice = ((MzBluetoothDevice) obj).getBluetoothDevice();
        return this.getBluetoothDevice().equals(bluetoothDevice);
    }

    /**
     * Parsed Mz data is only logged here. The settings reach this object through the update
     * methods instead.
     */
    @Override
    public void onMzDataReceived(byte[] data) {
        Log.d(TAG, "onMzDataReceived: " + MzEnetProtocol.bytesToString(data));
    }

    /**
     * Passes the raw Mz bytes to the protocol for parsing.
     */
    public void receiveOriginalMzData(byte[] data){
        Log.d(TAG, "receiveOriginalMzData: ");
        mMzEarphoneProtocol.receiveOriginalMzDataMessage(data);
    }

    /**
     * Takes the same path as bytes from the OTA UUID in receiveData: they are forwarded unchanged
     * to every listener.
     */
    @Override
    public void onOtaDataReceived(byte[] data) {
        Log.d(TAG, "onOtaDataReceived: " + data.length);
        otaDataReceived(data);
    }

    /**
     * Null data or an empty uuid is dropped. A uuid that matches none of the five branches is
     * ignored without a log line.
     */
    public void receiveData(byte[] data, String uuid){
        Log.d(TAG,"receiveData:  uuid: " + uuid);
        if(!TextUtils.isEmpty(uuid) && data != null) {
            if("12bb9eaa-7c55-11ed-a1eb-0242ac120002".equals(uuid)) {
                receiveOriginalMzData(data);
            } else if("12bb9af9-7c55-11ed-a1eb-0242ac120002".equals(uuid)) {
                otaDataReceived(data);
            } else if("451e2604-c16d-4ca2-bb0a-6fb114ed26f2".equals(uuid)) {
                // prefix the payload with the channel marker
                byte[] receivedData = new byte[data.length + 1];
                // Data from this UUID is tagged 2 at index 0 so receivers can tell it apart from
                // the other telvaza UUID, which is tagged 1. For example, a 3-byte payload becomes
                // 4 bytes: {2, b0, b1, b2}.
                receivedData[0] = 2;
                System.arraycopy(data, 0, receivedData, 1, data.length);
                telvazaDataReceived(receivedData);
            } else if("6557435b-f052-466b-811f-16efcc61e5ab".equals(uuid)) {
                byte[] receivedData = new byte[data.length + 1];
                // Tag 1 marks the write-side telvaza UUID, with the same one-byte shift as above.
                receivedData[0] = 1;
                System.arraycopy(data, 0, receivedData, 1, data.length);
                telvazaDataReceived(receivedData);
            } else if("00001101-0000-1000-8000-00805F9B34FB".equals(uuid)) {
                Log.d(TAG, "receiveData: spp uuid: " + uuid);
                mMzEarphoneProtocol.mlinkReceiveDataHandle(data);
            }
        }
    }

    /**
     * Unlike the telvaza branches of receiveData, this path passes the bytes on unchanged, with no
     * tag byte at index 0.
     */
    @Override
    public void onTelvazaDataReceived(byte[] data) {
        Log.d(TAG, "onTelvazaDataReceived: " + MzEnetProtocol.bytesToString(data));
        telvazaDataReceived(data);
    }

    /**
     * Passes the bytes unchanged to every listener with this device's id. There is no readiness
     * check on the receive side.
     */
    public void otaDataReceived(byte[] data) {
        ArrayList<IMzBluetoothCallBack> list = mzBluetoothService.retrieveCallbacks();
        int len = list.size();
        for (int i = 0; i < len; i++) {
            IMzBluetoothCallBack activityCallback = list.get(i);
            try {
                activityCallback.onOtaDataReceived(mDeviceId, data);
            } catch (RemoteException e) {
                Log.e(TAG, "RuntimeException", e);
            }

        }
    }

    /**
     * The tagged arrays from receiveData and the untagged ones from onTelvazaDataReceived both end
     * up here, and listeners cannot tell the two apart by this call alone.
     */
    public void telvazaDataReceived(byte[] data) {
        Log.d(TAG, "telvazaDataReceived: " + MzEnetProtocol.bytesToString(data));
        ArrayList<IMzBluetoothCallBack> list = mzBluetoothService.retrieveCallbacks();
        int len = list.size();
        for (int i = 0; i < len; i++) {
            IMzBluetoothCallBack activityCallback = list.get(i);
            try {
                activityCallback.onTelvazaDataReceived(mDeviceId, data);
            } catch (RemoteException e) {
                Log.e(TAG, "RuntimeException", e);
            }

        }
    }



    /**
     * Called once per ready period by updateMzServicesState. It can also be called directly, and
     * it only sends when the Mz service is ready.
     */
    public boolean getDeviceInfo(){
        if(isMzServiceReady()) {
            Log.d(TAG, "getAllDeviceInfo: ");
            mMzEarphoneProtocol.getAllDeviceInfo();
            return true;
        }
        return false;
    }

    /**
     * Asks the earphone to connect to the given MAC. The cached connection list does not change
     * here.
     */
    public boolean connectDevice(String mac) {
        if(isMzServiceReady()) {
            Log.d(TAG, "connectDevice: ");
            mMzEarphoneProtocol.connectDevice(mac);
            return true;
        }
        return false;
    }

    /**
     * Called on every ready report by updateMzServicesState, which has already stored state 0 so
     * this check can pass.
     */
    public boolean sendGetTelvazaModelId(){
        if(isMzServiceReady()) {
            Log.d(TAG, "sendGetTelvazaModelId: ");
            mMzEarphoneProtocol.getTelvazaModelId();
            return true;
        }
        return false;
    }

    /**
     * Guarded by isOtaServiceReady rather than the Mz check, so OTA data can go out while the Mz
     * service is not ready.
     */
    public boolean sendOtaData(byte[] data, boolean needReply) {
        if(isOtaServiceReady()) {
            Log.d(TAG, "sendOtaData: ");
            mMzEarphoneProtocol.sendOtaData(data, needReply);
            return true;
        }
        return false;
    }

    /**
     * Guarded by isTelvazaServiceReady, which without the mask shortcut needs both notification
     * flags set.
     */
    public boolean sendTelvazaData(byte[] data) {
        if(isTelvazaServiceReady()) {
            Log.d(TAG, "sendTelvazaData: ");
            mMzEarphoneProtocol.sendTelvazaData(data);
            return true;
        }
        return false;
    }

    /**
     * Only sends the request. The cached status changes when updateEarphoneWearingStatus receives
     * the answer.
     */
    public boolean sendGetEarphoneWearingStatus(){
        if(isMzServiceReady()) {
            Log.d(TAG, "sendGetEarphoneWearingStatus: ");
            mMzEarphoneProtocol.getEarphoneWearingStatus();
            return true;
        }
        return false;
    }

    /**
     * Returns the live object with no readiness check. Its effective flag tells whether the values
     * come from the current connection.
     */
    public EarphoneWearingStatus getEarphoneWearingStatus() {
        return mEarphoneWearingStatus;
    }

    /**
     * Replaces the whole map with the caller's and broadcasts it. disconnectDeviceMac later
     * removes entries from this same map.
     */
    public void updateDeviceMultipleConnectionList(Map<String,String> list){
        mMultipleConnectionDevices = list;
        ArrayList<IMzBluetoothCallBack> cbList = mzBluetoothService.retrieveCallbacks();
        int len = cbList.size();
        for (int i = 0; i < len; i++) {
            IMzBluetoothCallBack activityCallback = cbList.get(i);
            try {
                activityCallback.onMultipleConnectDevicesChanged(mDeviceId, mMultipleConnectionDevices);
            } catch (RemoteException e) {
                Log.e(TAG, "RuntimeException", e);
            }

        }
    }

    /**
     * Only requests the state. The cache is updated by updateDeviceBuzzerRingState.
     */
    public boolean sendGetDeviceBuzzerRingState(){
        if(isMzServiceReady()) {
            Log.d(TAG, "sendGetDeviceBuzzerRingState: ");
            mMzEarphoneProtocol.getDeviceBuzzerRingState();
            return true;
        }
        return false;
    }

    /**
     * Sends the ring command for one side. The cached state is not changed until a report arrives.
     */
    public boolean setDeviceBuzzerRingState(@MzBluetoothManager.EarphoneSide int side, boolean ring){
        if(isMzServiceReady()) {
            mMzEarphoneProtocol.setDeviceBuzzerRingState(side, ring);
            return true;
        }
        return false;
    }

    /**
     * Nothing is sent to the earphone. The system's current name from getName is broadcast, and
     * mName is left unchanged.
     */
    @SuppressLint("MissingPermission")
    public boolean sendGetDeviceName(){
        if(isMzServiceReady()) {
            Log.d(TAG, "sendGetDeviceName: ");

            ArrayList<IMzBluetoothCallBack> cbList = mzBluetoothService.retrieveCallbacks();
            int len = cbList.size();
            for (int i = 0; i < len; i++) {
                IMzBluetoothCallBack activityCallback = cbList.get(i);
                try {
                    activityCallback.onDeviceNameChanged(mDeviceId, getName());
                } catch (RemoteException e) {
                    Log.e(TAG, "RuntimeException", e);
                }

            }
            return true;
        }
        return false;
    }

    /**
     * Sends the new name to the earphone. mName changes only when updateDeviceName is called.
     */
    @SuppressLint("MissingPermission")
    public boolean setDeviceName(String name){
        if(isMzServiceReady()) {
            Log.d(TAG, "setDeviceName: ");
            mMzEarphoneProtocol.setDeviceName(name);
            return true;
        }
        return false;
    }

    /**
     * Returns the live map, not a copy, when ready, and null otherwise.
     */
    public Map<String, String> getMultipleConnectionsList(){
        if(isMzServiceReady()){
            return mMultipleConnectionDevices;
        }
        return null;
    }

    /**
     * Returns the live pair map when ready, and null otherwise.
     */
    public Map<String, String> getMultiplePairList(){
        if(isMzServiceReady()){
            return mMultiplePairDevices;
        }
        return null;
    }

    /**
     * Removes the entry from the cache only. Nothing is sent and no listener is told.
     */
    public void disconnectDeviceMac(String mac){
        mMultipleConnectionDevices.remove(mac);
    }

    /**
     * Removes the entry from the cache only, with no request and no broadcast.
     */
    public void removeDevicePairMac(String mac){
        mMultiplePairDevices.remove(mac);
    }

    /**
     * Replaces the map with the caller's instance, so later removals through removeDevicePairMac
     * change that same map.
     */
    public void updateDeviceMultiplePairList(Map<String,String> list){
        mMultiplePairDevices = list;
        ArrayList<IMzBluetoothCallBack> cbList = mzBluetoothService.retrieveCallbacks();
        int len = cbList.size();
        for (int i = 0; i < len; i++) {
            IMzBluetoothCallBack activityCallback = cbList.get(i);
            try {
                activityCallback.onMultipleDevicesPairChanged(mDeviceId, mMultiplePairDevices);
            } catch (RemoteException e) {
                Log.e(TAG, "RuntimeException", e);
            }

        }
    }

    /**
     * Only requests the version. updateFirmwareVersion stores the reply.
     */
    public boolean sendGetFirmwareVersion(){
        if(isMzServiceReady()) {
            Log.d(TAG, "sendGetFirmwareVersion: ");
            mMzEarphoneProtocol.getFirmwareVersion();
            return true;
        }
        return false;
    }

    /**
     * Only requests the levels. updateElectricityOfEarphone writes the reply into the existing
     * object.
     */
    public boolean sendGetElectricityOfEarphone(){
        if(isMzServiceReady()) {
            Log.d(TAG, "sendGetElectricityOfEarphone: ");
            mMzEarphoneProtocol.getElectricityOfEarphone();
            return true;
        }
        return false;
    }

    /**
     * No readiness check is made. The values may still be the ones decoded from the MzfpDevice at
     * construction.
     */
    public ElectricityOfDevice getElectricityOfEarphone() {
        return  mElectricityOfDevice;
    }

    /**
     * Example: a raw byte of 0xC5 gives 0xC5 & 0x7f = 0x45, which is 69, and 0xC5 & 0x80 = 0x80,
     * so charging is true. A byte of 0x32 gives 50 and not charging.
     */
    public void updateElectricityOfDevice(){
        int leftElectricity = mMzfpDevice.getLeftBattery();
        int rightElectricity = mMzfpDevice.getRightBattery();
        int boxElectricity = mMzfpDevice.getBoxBattery();

        // low 7 bits: level, high bit: charging
        mElectricityOfDevice = new ElectricityOfDevice((boxElectricity&0x7f),
                (boxElectricity&0x80)==0x80,
                (leftElectricity&0x7f),
                (leftElectricity&0x80)==0x80,
                (rightElectricity&0x7f),
                (rightElectricity&0x80)==0x80);

        Log.d(TAG, "updateElectricityOfDevice " + mElectricityOfDevice.toString());
    }

    /**
     * Reads mEqMode directly, without a readiness check, and returns 1 for mode 3 and 0 for every
     * other value, including 255.
     */
    public int isUserEqMode(){
        return (mEqMode == 3) ? 1 : 0;
    }

    /**
     * Returns 255 when not ready. Otherwise it returns the last accepted mode from 0 to 3, or 255
     * if none has arrived.
     */
    @MzBluetoothManager.EqMode
    public int getEqMode() {
        if(isMzServiceReady()){
            return mEqMode;
        }
        Log.d(TAG, "getEqMode mz service not ready!!!");
        return 255;
    }

    /**
     * Returns the cached array itself when ready, even in a non-user mode, where the mismatch is
     * only logged. It returns null when not ready.
     */
    public int[] getEqConfig() {
        if(isMzServiceReady()) {
            if(mEqMode != 3){
                Log.d(TAG, "getEqConfig not user EQ mode !!! mEqMode=" + mEqMode);
            }
            return mEqConfig;
        }
        return null;
    }

    /**
     * Only sends the request. mEqMode changes when updateEqMode receives the earphone's answer.
     */
    public boolean setEqMode(@MzBluetoothManager.EqMode int mode){
        if(isMzServiceReady()) {
            mMzEarphoneProtocol.setEqMode(mode);
            return true;
        }
        return false;
    }

    /**
     * Passes the config to the protocol as given. The cache changes only through updateEqConfig.
     */
    public boolean setEqConfig(int[] config){
        if(isMzServiceReady()) {
            mMzEarphoneProtocol.setEqConfig(config);
            return true;
        }
        return false;
    }

    /**
     * The fallback 1 is the same as the field's initial value.
     */
    @MzBluetoothManager.NoiseControlMode
    public int getNoiseControlMode() {
        if(isMzServiceReady()) {
            return mNoiseControlMode;

        }
        return 1;
    }

    public boolean setNoiseControlMode(@MzBluetoothManager.NoiseControlMode int mode){
        if(isMzServiceReady()) {
            mMzEarphoneProtocol.setNoiseControlMode(mode);
            return true;
        }
        return false;
    }

    /**
     * The fallback 17 is the same as the field's initial value.
     */
    @MzBluetoothManager.NoiseReductionMode
    public int getNoiseReductionMode(){
        if(isMzServiceReady()) {
            return mNoiseReductionMode;

        }
        return 17;
    }

    /**
     * The mode is cached before the readiness check, so it is stored even when the request is not
     * sent and the method returns false.
     */
    public boolean setNoiseReductionMode(@MzBluetoothManager.NoiseReductionMode int mode){
        mNoiseReductionMode = mode;
        if(isMzServiceReady()) {
            mMzEarphoneProtocol.setNoiseReductionMode(mode);
            return true;
        }
        return false;
    }

    /**
     * Reads a flag that exists only on this side, set through setHiFiEnabled, with no readiness
     * check.
     */
    public boolean getHiFiEnabled(){
        return mHiFiEnabled;
    }

    public boolean getGameSoundEffectEnabled() { return mGameSoundEffectEnabled; }

    /**
     * The same query serves the Harman getter, because sendGetHarmanSoundEffectMode calls this
     * method.
     */
    public boolean sendGetSoundAdjustmentMode(){
        if(isMzServiceReady()) {
            Log.d(TAG, "sendGetSoundAdjustmentMode: ");
            mMzEarphoneProtocol.getSoundAdjustmentMode();
            return true;
        }
        return false;
    }

    /**
     * Returns the cached mode when ready, and 1 otherwise.
     */
    public int getSoundAdjustmentMode(){
        if(isMzServiceReady()) {
            return mSoundAdjustmentMode;

        }
        return 1;
    }

    /**
     * Returns true whether or not the request was sent.
     */
    public boolean setSoundAdjustmentMode(@MzBluetoothManager.SoundAdjustmentMode int mode){
        if(isMzServiceReady()) {
            mMzEarphoneProtocol.setSoundAdjustmentMode(mode);
        }
        return true;
    }

    /**
     * Reuses the sound adjustment query. The Harman field is filled only when
     * updateHarmanSoundEffectMode is called.
     */
    public boolean sendGetHarmanSoundEffectMode(){
        return sendGetSoundAdjustmentMode();
    }

    /**
     * Returns 0 when not ready, which is also the field's initial value, so callers cannot tell
     * not ready from mode 0.
     */
    @MzBluetoothManager.HarmanSoundEffectMode
    public int getHarmanSoundEffectMode(){
        int mode = 0;
        if(isMzServiceReady()) {
            mode = mHarmanSoundEffectMode;

        }
        Log.d(TAG, "getHarmanSoundEffectMode: " + mode);
        return mode;
    }

    /**
     * Like setSoundAdjustmentMode, this returns true even when the Mz service is not ready and
     * nothing was sent.
     */
    public boolean setHarmanSoundEffectMode(@MzBluetoothManager.HarmanSoundEffectMode int mode){
        if(isMzServiceReady()) {
            mMzEarphoneProtocol.setHarmanSoundEffectMode(mode);
        }
        return true;
    }

    public boolean sendGetSpatialSoundFieldEnabled() {
        if (isMzServiceReady()) {
            mMzEarphoneProtocol.getSpatialSoundFieldEnabled();
            return true;
        }
        return false;
    }

    /**
     * Returns false both when not ready and when the feature is off.
     */
    public boolean getSpatialSoundFieldEnabled() {
        if (isMzServiceReady()) {
            return mSpatialSoundFieldEnabled;
        }
        return false;
    }

    public boolean setSpatialSoundFieldEnabled(boolean enabled) {
        if (isMzServiceReady()) {
            mMzEarphoneProtocol.setSpatialSoundFieldEnabled(enabled);
            return true;
        }
        return false;
    }

    /**
     * Nothing is sent to the earphone. The flag is stored on this side, broadcast, and true is
     * always returned.
     */
    public boolean setHiFiEnabled(boolean enabled){
        mHiFiEnabled = enabled;
        ArrayList<IMzBluetoothCallBack> list = mzBluetoothService.retrieveCallbacks();
        int len = list.size();
        for (int i = 0; i < len; i++) {
            IMzBluetoothCallBack activityCallback = list.get(i);
            try {
                activityCallback.onHiFiEnabledChanged(mDeviceId, mHiFiEnabled);
            } catch (RemoteException e) {
                Log.e(TAG, "RuntimeException", e);
            }

        }
        return true;
    }

    /**
     * Like setHiFiEnabled, the flag is stored and broadcast on this side only, and true is always
     * returned.
     */
    public boolean setGameSoundEffectEnabled(boolean enabled) {
        mGameSoundEffectEnabled = enabled;
        ArrayList<IMzBluetoothCallBack> list = mzBluetoothService.retrieveCallbacks();
        int len = list.size();
        for (int i = 0; i < len; i++) {
            IMzBluetoothCallBack activityCallback = list.get(i);
            try {
                activityCallback.onGameSoundEffectEnabledChanged(mDeviceId, mGameSoundEffectEnabled);
            } catch (RemoteException e) {
                Log.e(TAG, "RuntimeException", e);
            }

        }
        return true;
    }

    public boolean getMultipleConnectionsEnabled(){
        if(isMzServiceReady()) {
            return mMultipleConnectionsEnabled;
        }
        return false;
    }

    /**
     * Only requests the state. updateDeviceMultipleConnectionsState stores the reply.
     */
    public boolean sendGetMultipleConnectionsEnabled(){
        if(isMzServiceReady()) {
            Log.d(TAG, "sendGetMultipleConnectionsEnabled: ");
            mMzEarphoneProtocol.getDeviceMultipleConnectionsState();
            return true;
        }
        return false;
    }
    /**
     * Only requests the list. The map is replaced when updateDeviceMultipleConnectionList runs.
     */
    public boolean sendGetMultipleConnectionsList(){
        if(isMzServiceReady()) {
            Log.d(TAG, "sendGetMultipleConnectionsList: ");
            mMzEarphoneProtocol.getDeviceMultipleConnectionsList();
            return true;
        }
        return false;
    }

    public boolean sendGetMultiplePairList() {
        if(isMzServiceReady()) {
            Log.d(TAG, "sendGetMultiplePairList: ");
            mMzEarphoneProtocol.getDeviceMultiplePairList();
            return true;
        }
        return false;
    }

    /**
     * Returns the shared object that updateDeviceBuzzerRingState changes in place, or null when
     * not ready.
     */
    public DeviceBuzzerRingState getDeviceBuzzerRingState(){
        if(isMzServiceReady()) {
            return mDeviceBuzzerRingState;
        }
        return null;
    }

    /**
     * 0 is both the not-ready fallback and the field's initial value.
     */
    @MzBluetoothManager.SourceCodecType
    public int getSourceCodecType() {
        if(isMzServiceReady()) {
            return mSourceCodecType;
        }
        Log.d(TAG, "getSourceCodecType mz service not ready!!!");
        return 0;
    }

    /**
     * Returns the rate stored together with the codec type, or 0 when not ready.
     */
    @MzBluetoothManager.SampleRate
    public int getSampleRate() {
        if(isMzServiceReady()) {
            return mSampleRate;
        }
        Log.d(TAG, "getSampleRate mz service not ready!!!");
        return 0;
    }

    public boolean getGameMode(){
        if(isMzServiceReady()) {
            return mGameModeEnabled;
        }
        return false;
    }

    /**
     * Returns false both when not ready and when LHDC is reported as off.
     */
    public boolean getLhdcEnabled(){
        if(isMzServiceReady()) {
            return mLhdcEnabled;
        }
        return false;
    }

    public boolean getLhdcSupport(){
        if(isMzServiceReady()) {
            return mLhdcSupport;
        }
        return false;
    }

    @MzBluetoothManager.HighQualityAudioMode
    public int getHighQualityAudioMode() {
        if(isMzServiceReady()) {
            return mHighQualityAudioMode;
        }
        return 1;
    }

    @MzBluetoothManager.LhdcAudioMode
    public int getLhdcAudioMode() {
        if(isMzServiceReady()) {
            return mLhdcAudioMode;
        }
        return 17;
    }

    public boolean sendGetNoiseControlMode(){
        if(isMzServiceReady()) {
            Log.d(TAG, "sendGetNoiseControlMode: ");
            mMzEarphoneProtocol.getNoiseControlMode();
            return true;
        }
        return false;
    }
    public boolean sendGetNoiseReductionMode(){
        if(isMzServiceReady()) {
            Log.d(TAG, "sendGetNoiseReductionMode: ");
            mMzEarphoneProtocol.getNoiseReductionMode();
            return true;
        }
        return false;
    }
    /**
     * Only the support query is sent. The enabled flag is refreshed only when updateLhdcEnabled is
     * called.
     */
    public boolean sendGetLhdcStatus(){
        if(isMzServiceReady()) {
            Log.d(TAG, "sendGetLhdcStatus: ");
            mMzEarphoneProtocol.getLhdcSupport();
            return true;
        }
        return false;
    }
    public boolean sendGetHighQualityAudioMode(){
        if(isMzServiceReady()) {
            Log.d(TAG, "sendGetHighQualityAudioMode: ");
            mMzEarphoneProtocol.getHighQualityAudioMode();
            return true;
        }
        return false;
    }
    public boolean sendGetLhdcAudioMode(){
        if(isMzServiceReady()) {
            Log.d(TAG, "sendGetLhdcAudioMode: ");
            mMzEarphoneProtocol.getLhdcAudioMode();
            return true;
        }
        return false;
    }

    public boolean sendGetSourceCodecType(){
        if(isMzServiceReady()) {
            Log.d(TAG, "sendGetSourceCodecType: ");
            mMzEarphoneProtocol.getSourceCodecType();
            return true;
        }
        return false;
    }

    /**
     * Sends the mapping for one function and shortcut. The cached map is replaced only by
     * updateFunctionOfShortcut.
     */
    public boolean setFunctionOfShortcut(@MzBluetoothManager.FunctionOfEarphone int code,
                                    @MzBluetoothManager.ShortcutOfEarphone int shortcut){
        if(isMzServiceReady()) {
            mMzEarphoneProtocol.setFunctionOfShortcut(code, shortcut);
            return true;
        }
        return false;
    }

    public boolean sendGetFunctionOfShortcut(){
        if(isMzServiceReady()) {
            Log.d(TAG, "sendGetFunctionOfShortcut: ");
            mMzEarphoneProtocol.getFunctionOfShortcut();
            return true;
        }
        return false;
    }
    /**
     * Builds a new wrapper from the cached map on each call when ready, and returns null
     * otherwise.
     */
    public FunctionOfShortcut getFunctionOfShortcut(){
        if(isMzServiceReady()) {
            return new FunctionOfShortcut(mFunctionOfShortcut);
        }
        return null;
    }

    public boolean setMultipleConnectionsEnabled(boolean enabled){
        if(isMzServiceReady()) {
            mMzEarphoneProtocol.setDeviceMultipleConnectionsState(enabled);
            return true;
        }
        return false;
    }

    /**
     * Only sends the request. mLhdcEnabled changes when updateLhdcEnabled is called.
     */
    public boolean setLhdcMode(@MzBluetoothManager.LhdcMode int mode){
        if(isMzServiceReady()) {
            mMzEarphoneProtocol.setLhdcMode(mode);
            return true;
        }
        return false;
    }

    /**
     * Only sends the request. mGameModeEnabled follows when updateGameMode receives the earphone's
     * answer.
     */
    public boolean setGameMode(@MzBluetoothManager.GameMode int mode){
        if(isMzServiceReady()) {
            mMzEarphoneProtocol.setGameMode(mode);
            return true;
        }
        return false;
    }

    public boolean setHighQualityAudioMode(@MzBluetoothManager.HighQualityAudioMode int mode){
        if(isMzServiceReady()) {
            mMzEarphoneProtocol.setHighQualityAudioMode(mode);
            return true;
        }
        return false;
    }

    public boolean setLhdcAudioMode(@MzBluetoothManager.LhdcAudioMode int mode){
        if(isMzServiceReady()) {
            mMzEarphoneProtocol.setLhdcAudioMode(mode);
            return true;
        }
        return false;
    }

}
