/*
 * Acts as a process-wide singleton that stands in front of a bound Android service for earphone
 * control. connectService binds MzBluetoothService for the first client and queues any later
 * clients. The inner ServiceConnection stores the binder proxy, raises a shared connected flag,
 * and then tells the registered ServiceCallbacks that the service is up. On builds that pass
 * isMzDevice, that notice can instead come through a callback handed to the remote
 * connectMzfpService, which reports to the same client list. Nearly every public method checks the
 * flag, forwards one call to the proxy, and turns an unbound state or a RemoteException into a
 * fixed fallback value. Releasing the last client of a bound service cancels any OTA transfer in
 * BesOtaManager, then unbinds and stops the service.
 */
package com.meizu.bluetooth.sdk;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import bluetooth.ota.BesOtaManager;

public class MzBluetoothManager {
    private static final String TAG = "MzBluetoothManager";
    /**
     * Holds the single shared instance. getInstance creates it lazily under the class lock, and no
     * code here resets it, so the manager and its binding last for the rest of the process.
     */
    private static MzBluetoothManager mInstance = null;
    /**
     * Holds true from onServiceConnected until onServiceDisconnected or the full teardown in
     * disconnectService. Every forwarding method reads it first, so a call made while a bind is
     * still pending returns its fallback value instead of reaching the proxy.
     */
    private AtomicBoolean mMzServiceConnected = new AtomicBoolean();
    /**
     * Application context supplied by getInstance; it is used to bind, unbind and stop the
     * service.
     */
    private Context mContext;
    /**
     * Clients waiting for connection notices, wrapped as a synchronized list because client calls
     * and binder callbacks may run on different threads. addServiceCallback keeps null and
     * duplicate entries out. Whether the list is empty decides when a bind starts and when the
     * service is released.
     */
    private List<ServiceCallback> mMzServiceCbs = Collections.synchronizedList(new ArrayList<>());
    /**
     * Binder proxy for the bound service, set in onServiceConnected and cleared in
     * onServiceDisconnected. The forwarding methods use it only after the connected flag check has
     * passed.
     */
    private IMzBluetooth mzBluetooth;
    /**
     * Handed to the remote side by connectMzfpService; when that call returns true, client
     * notification waits for this callback instead of happening in onServiceConnected. Both of its
     * methods pass the notice on only when isMzDevice holds, which is the same condition under
     * which it was registered.
     */
    private ServiceCallback mMzfpServiceCallback= new ServiceCallback() {
        @Override
        public void onConnected() {
            Log.d(TAG, "MzfpService onConnected: ");
            // notifyConnected does nothing unless the binder flag is already true, so a notice
            // that arrives after a teardown is dropped.
            if(isMzDevice()) {
                notifyConnected();
            }
        }

        @Override
        public void onDisconnected() {
            Log.d(TAG, "MzfpService onDisconnected: ");
            // Unlike the connected path, this fans out whatever the binder flag says. It leaves
            // the flag and the proxy untouched, so the forwarding methods keep passing their guard
            // afterwards.
            if(isMzDevice()) {
                notifyDisconnected();
            }
        }
    };
    /**
     * The same connection object is given to bindService and to unbindService. Android identifies
     * the binding by this instance, so a different object could not release the earlier bind.
     */
    private MzBluetoothServiceConnection mConnection = new MzBluetoothServiceConnection();

    /**
     * Full teardown, run only while a binder is held and no client remains; with clients still
     * registered, or with nothing bound, it does nothing.
     */
    public void disconnectService() {
        if (isServiceConnected() && mMzServiceCbs.isEmpty()) {
            BesOtaManager otaManager = BesOtaManager.getInstance();
            Log.d("BesOtaManager", "stopOta: ");
            // Cancels any OTA transfer through the same BesOtaManager call that stopOta uses,
            // before the binding is released.
            otaManager.cancelOta();
            mContext.unbindService(mConnection);
            Intent intent = new Intent(mContext, MzBluetoothService.class);
            // Calling stopService as well as unbindService ends the service even if it was also
            // started, because a started service outlives its last unbind.
            mContext.stopService(intent);
            Log.d(TAG, "Set ServiceConnected to false");
            // The guard above already ensures the list is empty. Clearing it and lowering the flag
            // restores the state in which connectService binds again. No disconnect notice is
            // sent, since no client is left to receive one.
            mMzServiceCbs.clear();
            mMzServiceConnected.set(false);
        }
    }

    /**
     * Releases one client. For example, clients A and B share a bound service:
     * disconnectService(A) removes A and stops there, then disconnectService(B) empties the list
     * and the final check runs the full teardown. A null callback skips the removal but still
     * reaches that check.
     */
    public void disconnectService(ServiceCallback serviceCallback) {
        Log.d(TAG, "disconnectService: ");
        if(serviceCallback != null) {
            // A client released while nothing is bound is told at once that it is disconnected,
            // because no onServiceDisconnected will arrive to tell it.
            if (!isServiceConnected()) {
                serviceCallback.onDisconnected();
            }
            if (mMzServiceCbs.contains(serviceCallback)) {
                mMzServiceCbs.remove(serviceCallback);
                if (!isServiceConnected() && mMzServiceCbs.isEmpty()) {
                    mContext.unbindService(mConnection);
                }
            }
        }
        // While a bind is still pending the flag is false, so the last client's removal above
        // releases that bind instead of the teardown below.
        if(isServiceConnected() && mMzServiceCbs.isEmpty()) {
            // The no-argument overload checks the same condition again, so calling it here cannot
            // tear down a service that another client still holds.
            disconnectService();
        }

    }

    /**
     * Constant holders declared as annotation types. Their values annotate int parameters and
     * return values in this class, but nothing checks that a passed int is one of them.
     */
    public @interface ConnectedState {
        // 设备处于未连接状态
        int STATE_DISCONNECTED = 0;
        // 设备正在连接状态
        int STATE_CONNECTING = 1;
        // 设备处于已连接状态
        int STATE_CONNECTED = 2;
        // 设备正在断开连接状态
        int STATE_DISCONNECTING = 3;
    }

    public @interface ServicesState {
        // 服务已准备好
        int READY = 0;
        // 服务未准备好
        int NOT_READY = 1;

    }

    /**
     * Used by setDeviceBuzzerRingState to choose which part rings: 0 for the case, 1 for the left
     * earphone, 2 for the right.
     */
    public @interface EarphoneSide {
        // 耳机仓
        int EARPHONE_BOX = 0;
        // 左耳机
        int LEFT_EARPHONE = 1;
        // 右耳机
        int RIGHT_EARPHONE = 2;
    }

    /**
     * Each right-hand code is the matching left code plus 16 (1→17, 2→18, 3→19).
     * setFunctionOfShortcut takes these codes as its third argument.
     */
    public @interface ShortcutOfEarphone {
        // 左双击
        int LEFT_DOUBLE_CLICK = 1;
        // 左三击
        int LEFT_TRIPLE_CLICK = 2;
        // 左长按
        int LEFT_PRESS = 3;
        // 右双击
        int RIGHT_DOUBLE_CLICK = 17;
        // 右三击
        int RIGHT_TRIPLE_CLICK = 18;
        // 右长按
        int RIGHT_PRESS = 19;
    }

    /**
     * Codes 0 to 7 for the action a shortcut triggers; setFunctionOfShortcut takes one as its
     * second argument.
     */
    public @interface FunctionOfEarphone {
        // 无
        int NONE = 0;
        // 唤醒 AICY
        int WAKE_UP_AICY = 1;
        // 上一首
        int PREVIOUS_SONG = 2;
        // 下一首
        int NEXT_SONG = 3;
        // 降噪模式设置
        int NOISE_CONTROL_MODE = 4;
        // 增大音量
        int VOLUME_UP = 5;
        // 减小音量
        int VOLUME_DOWN = 6;
        // 播放/暂停
        int PLAY_PAUSE = 7;
    }

    /**
     * Splits left and right like ShortcutOfEarphone, with right codes 17 to 21 equal to left codes
     * 1 to 5 plus 16. Because numbering starts at single click, the two tables give different
     * codes for the same gesture: a left double click is 1 there and 2 here.
     */
    public @interface NewShortcutOfEarphone {
        // 左单击
        int LEFT_SINGLE_CLICK = 1;
        // 左双击
        int LEFT_DOUBLE_CLICK = 2;
        // 左三击
        int LEFT_TRIPLE_CLICK = 3;
        // 左四击
        int LEFT_QUADRUPLE_CLICK = 4;
        // 左长按
        int LEFT_LONG_PRESS = 5;
        // 右单击
        int RIGHT_SINGLE_CLICK = 17;
        // 右双击
        int RIGHT_DOUBLE_CLICK = 18;
        // 右三击
        int RIGHT_TRIPLE_CLICK = 19;
        // 右四击
        int RIGHT_QUADRUPLE_CLICK = 20;
        // 右长按
        int RIGHT_LONG_PRESS = 21;
    }

    /**
     * setGameMode takes this as an int, while getGameMode reports a boolean.
     */
    public @interface GameMode {
        // 关闭
        int OFF = 0;
        // 打开
        int ON = 1;
    }

    /**
     * Passed to setLhdcMode, which forwards it to the remote setLhdcEnabled; getLhdcEnabled
     * reports a boolean.
     */
    public @interface LhdcMode {
        // 关闭
        int OFF = 0;
        // 打开
        int ON = 1;
    }

    /**
     * Values 0 to 3 select one of three presets or the user curve.
     */
    public @interface EqMode {
        // 模式1
        int EQ_MODE_1 = 0;
        // 模式2
        int EQ_MODE_2 = 1;
        // 模式3
        int EQ_MODE_3 = 2;
        // 用户模式
        int EQ_MODE_USER = 3;
        /**
         * Lies outside the 0 to 3 range. When the call cannot be made, getEqMode returns
         * EQ_MODE_1, not this value.
         */
        int EQ_MODE_UNKOWN = 255;
    }

    /**
     * Returned by getSourceCodecType; NONE (0) is also its fallback when unbound or after a remote
     * error.
     */
    public @interface SourceCodecType {
        int SOURCE_CODEC_TYPE_NONE = 0;
        int SOURCE_CODEC_TYPE_SBC = 1;
        int SOURCE_CODEC_TYPE_AAC = 2;
        int SOURCE_CODEC_TYPE_LHDCV3 = 3;
        int SOURCE_CODEC_TYPE_LHDCV5 = 4;
        int SOURCE_CODEC_TYPE_APTX = 5;
        int SOURCE_CODEC_TYPE_APTX_HD = 6;
    }

    /**
     * The values are ordinal codes, not frequencies: a 48000 Hz stream is reported as 2, not
     * 48000. NONE (0) is the fallback of getSampleRate.
     */
    public @interface SampleRate {
        int SAMPLE_RATE_NONE = 0;
        int SAMPLE_RATE_44100 = 1;
        int SAMPLE_RATE_48000 = 2;
        int SAMPLE_RATE_88200 = 3;
        int SAMPLE_RATE_96000 = 4;
        int SAMPLE_RATE_176400 = 5;
        int SAMPLE_RATE_192000 = 6;
    }

    /**
     * 17 and 18 are the only values; getLhdcAudioMode falls back to LHDC_96K.
     */
    public @interface LhdcAudioMode {
        int LHDC_96K = 17;
        int LHDC_192K = 18;
    }

    /**
     * getHighQualityAudioMode falls back to ACC (1) whenever the call cannot be completed.
     */
    public @interface HighQualityAudioMode {
        int ACC = 1;
        int LHDC = 2;
    }

    /**
     * Values start at 1. noiseControlModeToString gives the off label to every value other than 2
     * and 3, so an out-of-range 0 also reads as off.
     */
    public @interface NoiseControlMode {
        // 关闭降噪
        int TURNING_OFF = 1;
        // 降噪
        int NOISE_REDUCTION_MODE = 2;
        // 通透
        int TRANSPARENCY_MODE = 3;
    }

    /**
     * Codes 17 to 20. getNoiseReductionMode falls back to INTELLIGENT_NOISE_REDUCTION, and
     * noiseReductionModeToString uses its label as the default.
     */
    public @interface NoiseReductionMode {
        // 智能降噪
        int INTELLIGENT_NOISE_REDUCTION = 17;
        // 深度降噪
        int DEEP_NOISE_REDUCTION = 18;
        // 均衡降噪
        int BALANCED_NOISE_REDUCTION = 19;
        // 轻度降噪
        int MILD_NOISE_REDUCTION = 20;
    }

    /**
     * Codes 1 to 4. NORMAL_SOUND_EFFECT is the fallback of getSoundAdjustmentMode and the default
     * label of soundAdjustmentModeToString.
     */
    public @interface SoundAdjustmentMode {
        // 普通音效
        int NORMAL_SOUND_EFFECT = 1;
        // 楼氏音效
        int LOU_SOUND_EFFECT = 2;
        // 哈曼音效
        int HARMAN_SOUND_EFFECT = 3;
        // 超重低音
        int STRONG_BASS_EFFECT = 4;

    }

    /**
     * getHarmanSoundEffectMode falls back to NONE (0), and harmanSoundEffectModeToString maps
     * unknown values to the same label.
     */
    public @interface HarmanSoundEffectMode {
        // 无
        int NONE = 0;
        // 男声
        int MALE = 1;
        // 女声
        int FEMALE = 2;
    }

    /**
     * 10, 11 and 12 equal the values of Android's BluetoothDevice.BOND_NONE, BOND_BONDING and
     * BOND_BONDED. getDevicePairedState falls back to STATE_DISPAIRED.
     */
    public @interface PairedState {
        // 设备取消配对状态
        int STATE_DISPAIRED = 10;
        // 设备正在配对状态
        int STATE_PAIRING = 11;
        // 设备已配对状态
        int STATE_PAIRED = 12;
    }

    /**
     * Private, so instances come only from getInstance. The flag starts false, so every forwarding
     * method returns its fallback until a bind completes.
     */
    private MzBluetoothManager(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Context is null");
        }
        this.mContext = context;
        mMzServiceConnected.set(false);
        Log.d(TAG, "MzBluetoothManager: ");
    }

    /**
     * Ignores null and any callback already present, so calling connectService twice with the same
     * object does not produce two onConnected calls per notification.
     */
    private void addServiceCallback(ServiceCallback serviceCallback) {
        if (serviceCallback != null && !mMzServiceCbs.contains(serviceCallback)) {
            mMzServiceCbs.add(serviceCallback);
        }
    }

    /**
     * Synchronized on the class, so two threads asking for the first time cannot build two
     * managers. The context is checked and used only on the first call; later calls return the
     * existing instance and ignore the argument, even when it is null.
     */
    public static synchronized MzBluetoothManager getInstance(Context context) {
        if (mInstance == null) {
            if (context == null) {
                throw new IllegalArgumentException("Context is null");
            }
            // Storing the application context keeps the singleton from holding on to whichever
            // activity or service was passed in.
            context = context.getApplicationContext();
            mInstance = new MzBluetoothManager(context);
        }
        return mInstance;
    }

    /**
     * Returns the current proxy, which is null before the first connection and after
     * onServiceDisconnected.
     */
    private IMzBluetooth getMzBluetooth() {
        return this.mzBluetooth;
    }

    private void notifyConnected() {
        // The flag check matters because this method is also reached from the Mzfp callback, which
        // can arrive when no binder is held.
        if (mMzServiceConnected.get()) {
            Log.d(TAG, "notifyMzServiceConnected: ");
            // Iterates over a copy, so a client may add or remove callbacks from inside
            // onConnected without disturbing the loop.
            for (ServiceCallback serviceCallback : new ArrayList<>(mMzServiceCbs)) {
                serviceCallback.onConnected();
            }
        }
    }

    /**
     * Sends without checking the flag. It is reached from onServiceDisconnected and from the Mzfp
     * callback's onDisconnected.
     */
    private void notifyDisconnected() {
        Log.d(TAG, "notifyMzServiceDisConnected: ");
        for (ServiceCallback serviceCallback : new ArrayList<>(mMzServiceCbs)) {
            serviceCallback.onDisconnected();
        }
    }

    /**
     * Follows the pattern of the forwarding methods below. When unbound it logs and returns false;
     * otherwise it returns the remote result as is, and a RemoteException is logged and turned
     * into false.
     */
    public boolean connect(String address) {
        if (!isServiceConnected()) {
            Log.d(TAG, "service not connected!");
            return false;
        } else {
            try {
                return mzBluetooth.connect(address);
            } catch (RemoteException e) {
                Log.d(TAG, "connect, remote exception", e);
                return false;
            }
        }
    }

    /**
     * Works like connect, but the remote side also receives a service UUID string; it has the same
     * false fallback.
     */
    public boolean connectDevice(String address, String serviceUuid) {
        if (!isServiceConnected()) {
            Log.d(TAG, "service not connected!");
            return false;
        } else {
            try {
                return mzBluetooth.connectDevice(address, serviceUuid);
            } catch (RemoteException e) {
                Log.d(TAG, "connectDevice, remote exception", e);
                return false;
            }
        }
    }

    /**
     * Starts a bind only for the first client while nothing is bound. For example, A calls while
     * idle, is stored, and bindService runs. B calls before the bind completes, is stored, and
     * gets true with no new bind. Both are told through notifyConnected. A later client C, calling
     * after the service is up, gets onConnected at once.
     */
    public boolean connectService(ServiceCallback serviceCallback) {
            if (!isServiceConnected() && mMzServiceCbs.isEmpty()) {
                Log.d(TAG, "Creating MzBluetoothService. If not started yet, start ...");
                addServiceCallback(serviceCallback);
                Intent intent = new Intent(mContext, MzBluetoothService.class);
            // The returned value is bindService's result, which says only whether the bind request
            // was accepted; the actual connection is reported later through the ServiceConnection.
            // The callback stays stored even when this is false.
            boolean bound = mContext.bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
            Log.d(TAG, "bind Service result: " + bound);
            return bound;
        } else {
            // Reached when a binding exists or one is pending. The callback is stored either way,
            // so it also receives later disconnect and reconnect notices.
            addServiceCallback(serviceCallback);
            if (isServiceConnected() && serviceCallback != null) {
                serviceCallback.onConnected();
            }
            // True here means only that the callback was queued or told; nothing was sent to the
            // service.
            return true;
        }
    }
    /**
     * Same guard and false fallback as connect.
     */
    public boolean disConnect(String address) {
        if (!isServiceConnected()) {
            Log.d(TAG, "service not connected!");
            return false;
        } else {
            try {
                return mzBluetooth.disConnect(address);
            } catch (RemoteException e) {
                Log.d(TAG, "disConnect, remote exception", e);
                return false;
            }
        }
    }

    public boolean disconnectDeviceConnection(String address,String serviceUuid) {
        if (!isServiceConnected()) {
            Log.d(TAG, "service not connected!");
            return false;
        } else {
            try {
                return mzBluetooth.disconnectDeviceConnection(address, serviceUuid);
            } catch (RemoteException e) {
                Log.d(TAG, "disconnectDeviceConnection, remote exception", e);
                return false;
            }
        }
    }

    /**
     * Returns null both when unbound and when the remote call fails, so a null result cannot
     * separate a missing value from a failed call.
     */
    public String getTelvazaModelId(String address) {
        if (!isServiceConnected()) {
            Log.d(TAG, "service not connected!");
            return null;
        } else {
            try {
                return mzBluetooth.getTelvazaModelId(address);
            } catch (RemoteException e) {
                Log.d(TAG, "getTelvazaModelId, remote exception", e);
            }
        }
        return null;
    }

    /**
     * Unlike the other getters, this returns a fresh empty list rather than null when unbound or
     * after a RemoteException; otherwise it returns the remote list directly.
     */
    public List<MzfpDevice> getConnectedDevices( ) {
        ArrayList<MzfpDevice> result = new ArrayList<>();
        if (!isServiceConnected()) {
            Log.d(TAG, "service not connected!");
            return result;
        } else {
            try {
                return mzBluetooth.getConnectedDevices();
            } catch (RemoteException e) {
                Log.d(TAG, "getConnectedDevices, remote exception", e);
            }
        }
        return result;
    }

    /**
     * Maps the given address through the remote service. startOta passes the result to the OTA
     * manager as its second address.
     */
    public String getDeviceAddress(String address) {
        if (!isServiceConnected()) {
            Log.d(TAG, "service not connected!");
            return null;
        } else {
            try {
                return mzBluetooth.getDeviceAddress(address);
            } catch (RemoteException e) {
                Log.d(TAG, "getDeviceAddress, remote exception", e);
            }
        }
        return null;
    }

    /**
     * Returns null when unbound or when the remote call fails.
     */
    public DeviceBuzzerRingState getDeviceBuzzerRingState(String address) {
        if (!isServiceConnected()) {
            Log.d(TAG, "service not connected!");
            return null;
        }
        try {
            return mzBluetooth.getDeviceBuzzerRingState(address);
        } catch (RemoteException e) {
            Log.d(TAG, "otaUpdate, remote exception", e);
            return null;
        }
    }

    public String getDeviceIdByAddress(String address) {
        if (!isServiceConnected()) {
            Log.d(TAG, "service not connected!");
            return null;
        } else {
            try {
                return mzBluetooth.getDeviceIdByAddress(address);
            } catch (RemoteException e) {
                Log.d(TAG, "getDeviceIdByAddress, remote exception", e);
            }
        }
        return null;
    }

    public String getDeviceModelId(String address) {
        if (!isServiceConnected()) {
            Log.d(TAG, "service not connected!");
            return null;
        } else {
            try {
                return mzBluetooth.getDeviceModelId(address);
            } catch (RemoteException e) {
                Log.d(TAG, "getDeviceModelId, remote exception", e);
            }
        }
        return null;
    }

    public String getDeviceName(String address) {
        if (!isServiceConnected()) {
            Log.d(TAG, "service not connected!");
            return null;
        } else {
            try {
                return mzBluetooth.getDeviceName(address);
            } catch (RemoteException e) {
                Log.d(TAG, "getDeviceName, remote exception", e);
            }
        }
        return null;
    }

    /**
     * Falls back to STATE_DISPAIRED, so an unbound manager reports every device as unpaired.
     */
    public int getDevicePairedState(String address) {
        if (!isServiceConnected()) {
            Log.d(TAG, "service not connected!");
            return PairedState.STATE_DISPAIRED;
        } else {
            try {
                return mzBluetooth.getDevicePairedState(address);
            } catch (RemoteException e) {
                Log.d(TAG, "isSupportMzfpService, remote exception", e);
                return PairedState.STATE_DISPAIRED;
            }
        }
    }

    public EarphoneWearingStatus getEarphoneWearingStatus(String address) {
        if (!isServiceConnected()) {
            Log.d(TAG, "service not connected!");
            return null;
        } else {
            try {
                return mzBluetooth.getEarphoneWearingStatus(address);
            } catch (RemoteException e) {
                Log.d(TAG, "getEarphoneWearingStatus, remote exception", e);
            }
        }
        return null;
    }

    public ElectricityOfDevice getElectricityOfEarphone(String address) {
        if (!isServiceConnected()) {
            Log.d(TAG, "service not connected!");
            return null;
        } else {
            try {
                return mzBluetooth.getElectricityOfEarphone(address);
            } catch (RemoteException e) {
                Log.d(TAG, "getElectricityOfEarphone, remote exception", e);
            }
        }
        return null;
    }

    public int[] getEqConfig(String address) {
        if (!isServiceConnected()) {
            Log.d(TAG, "service not connected!");
            return null;
        } else {
            try {
                return mzBluetooth.getEqConfig(address);
            } catch (RemoteException e) {
                Log.d(TAG, "getEqConfig, remote exception", e);
            }
        }
        return null;
    }

    /**
     * A caller cannot tell a failed call from a device really in mode 1, because both return
     * EQ_MODE_1 (0).
     */
    @EqMode
    public int getEqMode(String address) {
        if (!isServiceConnected()) {
            Log.d(TAG, "service not connected!");
            return EqMode.EQ_MODE_1;
        } else {
            try {
                return mzBluetooth.getEqMode(address);
            } catch (RemoteException e) {
                Log.d(TAG, "getEqMode, remote exception", e);
            }
        }
        return EqMode.EQ_MODE_1;
    }

    public String getFirmwareVersion(String address) {
        if (!isServiceConnected()) {
            Log.d(TAG, "service not connected!");
            return null;
        } else {
            try {
                return mzBluetooth.getFirmwareVersion(address);
            } catch (RemoteException e) {
                Log.d(TAG, "getFirmwareVersion, remote exception", e);
            }
        }
        return null;
    }

    /**
     * Returns an empty list as its fallback, like getConnectedDevices.
     */
    public List<MzfpDevice> getFoundDevices( ) {
        ArrayList<MzfpDevice> result = new ArrayList<>();
        if (!isServiceConnected()) {
            Log.d(TAG, "service not connected!");
            return result;
        } else {
            try {
                return mzBluetooth.getFoundDevices();
            } catch (RemoteException e) {
                Log.d(TAG, "getFoundDevices, remote exception", e);
            }
        }
        return result;
    }

    public FunctionOfShortcut getFunctionOfShortcut(String address) {
        if (!isServiceConnected()) {
            Log.d(TAG, "service not connected!");
            return null;
        } else {
            try {
                return mzBluetooth.getFunctionOfShortcut(address);
            } catch (RemoteException e) {
                Log.d(TAG, "getFunctionOfShortcut, remote exception", e);
            }
        }
        return null;
    }

    /**
     * Reports a boolean, while setGameMode takes a GameMode int.
     */
    public boolean getGameMode(String address) {
        if (!isServiceConnected()) {
            Log.d(TAG, "service not connected!");
            return false;
        } else {
            try {
                return mzBluetooth.getGameMode(address);
            } catch (RemoteException e) {
                Log.d(TAG, "getGameMode, remote exception", e);
            }
        }
        return false;
    }

    public boolean getGameSoundEffectEnabled(String address) {
        if (!isServiceConnected()) {
            Log.d(TAG, "service not connected!");
            return false;
        } else {
            try {
                return mzBluetooth.getGameSoundEffectEnabled(address);
            } catch (RemoteException e) {
                Log.d(TAG, "getGameSoundEffectEnabled, remote exception", e);
            }
        }
        return false;
    }

    public int getHarmanSoundEffectMode(String address) {
        if (!isServiceConnected()) {
            Log.d(TAG, "service not connected!");
            return HarmanSoundEffectMode.NONE;
        } else {
            try {
                return mzBluetooth.getHarmanSoundEffectMode(address);
            } catch (RemoteException e) {
                Log.d(TAG, "getHarmanSoundEffectMode, remote exception", e);
            }
        }
        return HarmanSoundEffectMode.NONE;
    }

    public boolean getHiFiEnabled(String address) {
        if (!isServiceConnected()) {
            Log.d(TAG, "service not connected!");
            return false;
        } else {
            try {
                return mzBluetooth.getHiFiEnabled(address);
            } catch (RemoteException e) {
                Log.d(TAG, "getHiFiEnabled, remote exception", e);
            }
        }
        return false;
    }

    /**
     * ACC (1) is the fallback both when unbound and after a RemoteException.
     */
    @HighQualityAudioMode
    public int getHighQualityAudioMode(String address) {
        if (!isServiceConnected()) {
            Log.d(TAG, "service not connected!");
            return HighQualityAudioMode.ACC;
        } else {
            try {
                return mzBluetooth.getHighQualityAudioMode(address);
            } catch (RemoteException e) {
                Log.d(TAG, "getHighQualityAudioMode, remote exception", e);
            }
        }
        return HighQualityAudioMode.ACC;
    }

    /**
     * Falls back to LHDC_96K (17) in both failure cases.
     */
    @LhdcAudioMode
    public int getLhdcAudioMode(String address) {
        if (!isServiceConnected()) {
            Log.d(TAG, "service not connected!");
            return LhdcAudioMode.LHDC_96K;
        } else {
            try {
                return mzBluetooth.getLhdcAudioMode(address);
            } catch (RemoteException e) {
                Log.d(TAG, "getLhdcAudioMode, remote exception", e);
            }
        }
        return LhdcAudioMode.LHDC_96K;
    }

    public boolean getLhdcEnabled(String address) {
        if (!isServiceConnected()) {
            Log.d(TAG, "service not connected!");
            return false;
        } else {
            try {
                return mzBluetooth.getLhdcEnabled(address);
            } catch (RemoteException e) {
                Log.d(TAG, "getLhdcEnabled, remote exception", e);
            }
        }
        return false;
    }

    public boolean getLhdcSupport(String address) {
        if (!isServiceConnected()) {
            Log.d(TAG, "service not connected!");
            return false;
        } else {
            try {
                return mzBluetooth.getLhdcSupport(address);
            } catch (RemoteException e) {
                Log.d(TAG, "getLhdcSupport, remote exception", e);
            }
        }
        return false;
    }

    public boolean getMultipleConnectionsEnabled(String address) {
        if (!isServiceConnected()) {
            Log.d(TAG, "service not connected!");
            return false;
        } else {
            try {
                return mzBluetooth.getMultipleConnectionsEnabled(address);
            } catch (RemoteException e) {
                Log.d(TAG, "getMultipleConnectionsEnabled, remote exception", e);
            }
        }
        return false;
    }

    /**
     * Forwards to sendGetMultipleConnectionsList and returns only whether that request call
     * reported success; no list is returned here.
     */
    public boolean getMultipleConnectionsList(String address) {
        if (!isServiceConnected()) {
            Log.d(TAG, "service not connected!");
            return false;
        } else {
            try {
                return mzBluetooth.sendGetMultipleConnectionsList(address);
            } catch (RemoteException e) {
                Log.d(TAG, "getMultipleConnectionsList, remote exception", e);
            }
        }
        return false;
    }

    /**
     * Follows the same pattern, forwarding to sendGetMultiplePairList and returning only its
     * boolean.
     */
    public boolean getMultiplePairList(String address) {
        if (!isServiceConnected()) {
            Log.d(TAG, "service not connected!");
            return false;
        } else {
            try {
                return mzBluetooth.sendGetMultiplePairList(address);
            } catch (RemoteException e) {
                Log.d(TAG, "getMultiplePairList, remote exception", e);
            }
        }
        return false;
    }

    /**
     * Falls back to TURNING_OFF (1).
     */
    @NoiseControlMode
    public int getNoiseControlMode(String address) {
        if (!isServiceConnected()) {
            Log.d(TAG, "service not connected!");
            return NoiseControlMode.TURNING_OFF;
        } else {
            try {
                return mzBluetooth.getNoiseControlMode(address);
            } catch (RemoteException e) {
                Log.d(TAG, "getNoiseControlMode, remote exception", e);
            }
        }
        return NoiseControlMode.TURNING_OFF;
    }

    @NoiseReductionMode
    public int getNoiseReductionMode(String address) {
        if (!isServiceConnected()) {
            Log.d(TAG, "service not connected!");
            return NoiseReductionMode.INTELLIGENT_NOISE_REDUCTION;
        } else {
            try {
                return mzBluetooth.getNoiseReductionMode(address);
            } catch (RemoteException e) {
                Log.d(TAG, "getNoiseReductionMode, remote exception", e);
            }
        }
        return NoiseReductionMode.INTELLIGENT_NOISE_REDUCTION;
    }

    /**
     * Logs on entry, before the guard; falls back to SAMPLE_RATE_NONE (0).
     */
    @SampleRate
    public int getSampleRate(String address) {
        Log.d(TAG, "getSampleRate: ");
        if (!isServiceConnected()) {
            Log.d(TAG, "service not connected!");
            return SampleRate.SAMPLE_RATE_NONE;
        } else {
            try {
                return mzBluetooth.getSampleRate(address);
            } catch (RemoteException e) {
                Log.d(TAG, "getSampleRate, remote exception", e);
            }
        }
        return SampleRate.SAMPLE_RATE_NONE;
    }

    /**
     * Falls back to NORMAL_SOUND_EFFECT (1).
     */
    public int getSoundAdjustmentMode(String address) {
        if (!isServiceConnected()) {
            Log.d(TAG, "service not connected!");
            return SoundAdjustmentMode.NORMAL_SOUND_EFFECT;
        } else {
            try {
                return mzBluetooth.getSoundAdjustmentMode(address);
            } catch (RemoteException e) {
                Log.d(TAG, "getSoundAdjustmentMode, remote exception", e);
            }
        }
        return SoundAdjustmentMode.NORMAL_SOUND_EFFECT;
    }

    @SourceCodecType
    public int getSourceCodecType(String address) {
        Log.d(TAG, "getSourceCodecType: ");
        if (!isServiceConnected()) {
            Log.d(TAG, "service not connected!");
            return SourceCodecType.SOURCE_CODEC_TYPE_NONE;
        } else {
            try {
                return mzBluetooth.getSourceCodecType(address);
            } catch (RemoteException e) {
                Log.d(TAG, "getSourceCodecType, remote exception", e);
            }
        }
        return SourceCodecType.SOURCE_CODEC_TYPE_NONE;
    }

    public boolean getSpatialSoundFieldEnabled(String address) {
        if (!isServiceConnected()) {
            Log.d(TAG, "service not connected!");
            return false;
        } else {
            try {
                return mzBluetooth.getSpatialSoundFieldEnabled(address);
            } catch (RemoteException e) {
                Log.d(TAG, "getSpatialSoundFieldEnabled, remote exception", e);
            }
        }
        return false;
    }

    /**
     * Returns null when unbound or after a remote error; otherwise it returns the remote array
     * directly.
     */
    public String[] getSystemPairMeizuDevice( ) {
        if (!isServiceConnected()) {
            Log.d(TAG, "service not connected!");
            return null;
        } else {
            try {
                return mzBluetooth.getSystemPairMeizuDevice();
            } catch (RemoteException e) {
                Log.d(TAG, "getSystemPairMeizuDevice, remote exception", e);
            }
        }
        return null;
    }

    /**
     * Switches on HarmanSoundEffectMode values: 1 and 2 give the male and female labels, while 0
     * and any other value keep the initial "none" label.
     */
    public String harmanSoundEffectModeToString(@SoundAdjustmentMode int mode) {
        String result = "无";
        switch (mode) {
            case HarmanSoundEffectMode.MALE:
                result = "男声";
                break;
            case HarmanSoundEffectMode.FEMALE:
                result = "女声";
                break;
            case HarmanSoundEffectMode.NONE:
                result = "无";
                break;
            default:
                break;
        }
        return result;
    }

    public boolean isTelvazaServiceReady(String address) {
        if (!isServiceConnected()) {
            Log.d(TAG, "service not connected!");
            return false;
        } else {
            try {
                return mzBluetooth.isTelvazaServiceReady(address);
            } catch (RemoteException e) {
                Log.d(TAG, "isTelvazaServiceReady, remote exception", e);
            }
        }
        return false;
    }

    public boolean isDeviceConnected(String address) {
        if (!isServiceConnected()) {
            Log.d(TAG, "service not connected!");
            return false;
        } else {
            try {
                return mzBluetooth.isDeviceConnected(address);
            } catch (RemoteException e) {
                Log.d(TAG, "isDeviceConnected, remote exception", e);
            }
        }
        return false;
    }

    /**
     * The result comes from the inOtaProgress field of the BesOtaManager singleton, not from the
     * remote service. The binder state only decides whether that field is read at all; when
     * unbound this returns false.
     */
    public boolean isInOtaProgress(Context mContext, String address) {
        if (!isServiceConnected()) {
            Log.d(TAG, "service not connected!");
            return false;
        }
         else {
            BesOtaManager otaManager = BesOtaManager.getInstance();
            Log.d("BesOtaManager", "isInOtaProgress: " + otaManager.inOtaProgress);
            return otaManager.inOtaProgress;
        }
    }

    /**
     * Compares Build.BRAND with the lowercase literal exactly and case-sensitively, so any other
     * capitalization returns false. onServiceConnected and both Mzfp callback methods depend on
     * this result.
     */
    public boolean isMzDevice() {
        String mDeivceLync = Build.BRAND;
        Log.d(TAG, "brand: " + mDeivceLync);
        if (mDeivceLync.equals("meizu")) {
            Log.d(TAG, "isMzDevice: true");
            return true;
        }
        return false;
    }

    public boolean isMzServiceReady(String address) {
        if (!isServiceConnected()) {
            Log.d(TAG, "service not connected!");
            return false;
        } else {
            try {
                return mzBluetooth.isMzServiceReady(address);
            } catch (RemoteException e) {
                Log.d(TAG, "isMzServiceReady, remote exception", e);
            }
        }
        return false;
    }

    public boolean isNeedToUpdateFireware(String address) {
        if (!isServiceConnected()) {
            Log.d(TAG, "service not connected!");
            return false;
        } else {
            try {
                return mzBluetooth.isNeedToUpdateFireware(address);
            } catch (RemoteException e) {
                Log.d(TAG, "isNeedToUpdateFireware, remote exception", e);
            }
        }
        return false;
    }

    /**
     * startOta relies on this check, and it also covers the unbound case.
     */
    public boolean isOtaServiceReady(String address) {
        if (!isServiceConnected()) {
            Log.d(TAG, "service not connected!");
            return false;
        } else {
            try {
                return mzBluetooth.isOtaServiceReady(address);
            } catch (RemoteException e) {
                Log.d(TAG, "isOtaServiceReady, remote exception", e);
            }
        }
        return false;
    }

    /**
     * Reflects the binder flag only, not whether any earphone is connected.
     */
    public boolean isServiceConnected() {
        return mMzServiceConnected.get();
    }

    public boolean isSupportMzfpService( ) {
        if (!isServiceConnected()) {
            Log.d(TAG, "service not connected!");
            return false;
        } else {
            try {
                return mzBluetooth.isSupportMzfpService();
            } catch (RemoteException e) {
                Log.d(TAG, "isSupportMzfpService, remote exception", e);
            }
        }
        return false;
    }

    /**
     * TURNING_OFF has no case of its own, so it reaches the default along with any unknown value
     * and gets the off label.
     */
    public String noiseControlModeToString(@NoiseControlMode int mode) {
        String result;
        switch (mode) {
            case NoiseControlMode.NOISE_REDUCTION_MODE:
                result = "降噪";
                break;
            case NoiseControlMode.TRANSPARENCY_MODE:
                result = "通透";
                break;
            default:
                result = "关闭降噪";
                break;
        }
        return result;
    }

    /**
     * The explicit INTELLIGENT case and the default give the same label, so an unknown code such
     * as 0 reads as intelligent.
     */
    public String noiseReductionModeToString(@NoiseReductionMode int mode) {
        String result;
        switch (mode) {
            case NoiseReductionMode.BALANCED_NOISE_REDUCTION:
                result = "均衡降噪";
                break;
            case NoiseReductionMode.MILD_NOISE_REDUCTION:
                result = "轻度降噪";
                break;
            case NoiseReductionMode.DEEP_NOISE_REDUCTION:
                result = "深度降噪";
                break;
            case NoiseReductionMode.INTELLIGENT_NOISE_REDUCTION:
                result = "智能降噪";
                break;
            default:
                result = "智能降噪";
                break;
        }
        return result;
    }

    /**
     * Same guard and false fallback as the other forwarding methods.
     */
    public boolean pair(String address) {
        if (!isServiceConnected()) {
            Log.d(TAG, "service not connected!");
            return false;
        } else {
            try {
                return mzBluetooth.pair(address);
            } catch (RemoteException e) {
                Log.d(TAG, "pair, remote exception", e);
            }
        }
        return false;
    }

    /**
     * Registers a per-address listener with the remote service. It returns false when unbound, so
     * a registration attempted before onConnected is lost and has to be repeated.
     */
    public boolean registerCallback(String address, IMzBluetoothCallBack callback) {
        if (isServiceConnected()) {
            try {
                return mzBluetooth.registerCallback(address, callback);
            } catch (RemoteException e) {
                Log.d(TAG, "registerCallback, remote exception", e);
            }
        } else {
            Log.d(TAG, "service not connected!");
        }
        return false;
    }

    /**
     * Forwards both strings in the order given: the remote device MAC first, then the address.
     */
    public boolean removeDevicePair(String remoteDeviceMac, String address) {
        if (!isServiceConnected()) {
            Log.d(TAG, "service not connected!");
            return false;
        } else {
            try {
                return mzBluetooth.removeDevicePair(remoteDeviceMac, address);
            } catch (RemoteException e) {
                Log.d(TAG, "removeDevicePair, remote exception", e);
            }
        }
        return false;
    }

    /**
     * Passes the byte array through to the remote call without inspecting it.
     */
    public boolean sendTelvazaData(String address, byte[] bArr) {
        if (!isServiceConnected()) {
            Log.d(TAG, "service not connected!");
            return false;
        } else {
            try {
                return mzBluetooth.sendTelvazaData(address, bArr);
            } catch (RemoteException e) {
                Log.d(TAG, "sendTelvazaData, remote exception", e);
            }
        }
        return false;
    }

    /**
     * Like the other sendGet methods, this returns only the remote call's boolean, not the
     * requested values.
     */
    public boolean sendGetAllInfo(String address) {
        if (!isServiceConnected()) {
            Log.d(TAG, "service not connected!");
            return false;
        } else {
            try {
                return mzBluetooth.sendGetAllInfo(address);
            } catch (RemoteException e) {
                Log.d(TAG, "sendGetAllInfo, remote exception", e);
            }
        }
        return false;
    }

    public boolean sendGetTelvazaModelId(String address) {
        if (!isServiceConnected()) {
            Log.d(TAG, "service not connected!");
            return false;
        } else {
            try {
                return mzBluetooth.sendGetTelvazaModelId(address);
            } catch (RemoteException e) {
                Log.d(TAG, "sendGetTelvazaModelId, remote exception", e);
            }
        }
        return false;
    }

    public boolean sendGetDeviceBuzzerRingState(String address) {
        if (!isServiceConnected()) {
            Log.d(TAG, "service not connected!");
            return false;
        } else {
            try {
                return mzBluetooth.sendGetDeviceBuzzerRingState(address);
            } catch (RemoteException e) {
                Log.d(TAG, "sendGetDeviceBuzzerRingState, remote exception", e);
            }
        }
        return false;
    }

    public boolean sendGetDeviceName(String address) {
        if (!isServiceConnected()) {
            Log.d(TAG, "service not connected!");
            return false;
        } else {
            try {
                return mzBluetooth.sendGetDeviceName(address);
            } catch (RemoteException e) {
                Log.d(TAG, "sendGetDeviceName, remote exception", e);
            }
        }
        return false;
    }

    public boolean sendGetEarphoneWearingStatus(String address) {
        if (!isServiceConnected()) {
            Log.d(TAG, "service not connected!");
            return false;
        } else {
            try {
                return mzBluetooth.sendGetEarphoneWearingStatus(address);
            } catch (RemoteException e) {
                Log.d(TAG, "sendGetEarphoneWearingStatus, remote exception", e);
            }
        }
        return false;
    }

    public boolean sendGetElectricityOfEarphone(String address) {
        if (!isServiceConnected()) {
            Log.d(TAG, "service not connected!");
            return false;
        } else {
            try {
                return mzBluetooth.sendGetElectricityOfEarphone(address);
            } catch (RemoteException e) {
                Log.d(TAG, "sendGetElectricityOfEarphone, remote exception", e);
            }
        }
        return false;
    }

    public boolean sendGetFirmwareVersion(String address) {
        if (!isServiceConnected()) {
            Log.d(TAG, "service not connected!");
            return false;
        } else {
            try {
                return mzBluetooth.sendGetFirmwareVersion(address);
            } catch (RemoteException e) {
                Log.d(TAG, "sendGetFirmwareVersion, remote exception", e);
            }
        }
        return false;
    }

    public boolean sendGetFunctionOfShortcut(String address) {
        if (!isServiceConnected()) {
            Log.d(TAG, "service not connected!");
            return false;
        } else {
            try {
                return mzBluetooth.sendGetFunctionOfShortcut(address);
            } catch (RemoteException e) {
                Log.d(TAG, "sendGetFunctionOfShortcut, remote exception", e);
            }
        }
        return false;
    }

    public boolean sendGetHarmanSoundEffectMode(String address) {
        if (!isServiceConnected()) {
            Log.d(TAG, "service not connected!");
            return false;
        } else {
            try {
                return mzBluetooth.sendGetHarmanSoundEffectMode(address);
            } catch (RemoteException e) {
                Log.d(TAG, "sendGetHarmanSoundEffectMode, remote exception", e);
            }
        }
        return false;
    }

    public boolean sendGetHighQualityAudioMode(String address) {
        if (!isServiceConnected()) {
            Log.d(TAG, "service not connected!");
            return false;
        } else {
            try {
                return mzBluetooth.sendGetHighQualityAudioMode(address);
            } catch (RemoteException e) {
                Log.d(TAG, "sendGetHighQualityAudioMode, remote exception", e);
            }
        }
        return false;
    }

    public boolean sendGetLhdcAudioMode(String address) {
        if (!isServiceConnected()) {
            Log.d(TAG, "service not connected!");
            return false;
        } else {
            try {
                return mzBluetooth.sendGetLhdcAudioMode(address);
            } catch (RemoteException e) {
                Log.d(TAG, "sendGetLhdcAudioMode, remote exception", e);
            }
        }
        return false;
    }

    public boolean sendGetLhdcStatus(String address) {
        if (!isServiceConnected()) {
            Log.d(TAG, "service not connected!");
            return false;
        } else {
            try {
                return mzBluetooth.sendGetLhdcStatus(address);
            } catch (RemoteException e) {
                Log.d(TAG, "sendGetLhdcStatus, remote exception", e);
            }
        }
        return false;
    }

    public boolean sendGetMultipleConnectionsEnabled(String address) {
        if (!isServiceConnected()) {
            Log.d(TAG, "service not connected!");
            return false;
        } else {
            try {
                return mzBluetooth.sendGetMultipleConnectionsEnabled(address);
            } catch (RemoteException e) {
                Log.d(TAG, "sendGetMultipleConnectionsEnabled, remote exception", e);
            }
        }
        return false;
    }

    public boolean sendGetNoiseControlMode(String address) {
        if (!isServiceConnected()) {
            Log.d(TAG, "service not connected!");
            return false;
        } else {
            try {
                return mzBluetooth.sendGetNoiseControlMode(address);
            } catch (RemoteException e) {
                Log.d(TAG, "sendGetNoiseControlMode, remote exception", e);
            }
        }
        return false;
    }

    public boolean sendGetNoiseReductionMode(String address) {
        if (!isServiceConnected()) {
            Log.d(TAG, "service not connected!");
            return false;
        } else {
            try {
                return mzBluetooth.sendGetNoiseReductionMode(address);
            } catch (RemoteException e) {
                Log.d(TAG, "sendGetNoiseReductionMode, remote exception", e);
            }
        }
        return false;
    }

    public boolean sendGetSoundAdjustmentMode(String address) {
        if (!isServiceConnected()) {
            Log.d(TAG, "service not connected!");
            return false;
        } else {
            try {
                return mzBluetooth.sendGetSoundAdjustmentMode(address);
            } catch (RemoteException e) {
                Log.d(TAG, "sendGetSoundAdjustmentMode, remote exception", e);
            }
        }
        return false;
    }

    public boolean sendGetSpatialSoundFieldEnabled(String address) {
        if (!isServiceConnected()) {
            Log.d(TAG, "service not connected!");
            return false;
        } else {
            try {
                return mzBluetooth.sendGetSpatialSoundFieldEnabled(address);
            } catch (RemoteException e) {
                Log.d(TAG, "sendGetSpatialSoundFieldEnabled, remote exception", e);
            }
        }
        return false;
    }

    /**
     * Sends OTA data through the remote service; this path is separate from the BesOtaManager
     * transfer that startOta starts.
     */
    public boolean sendOtaData(String address, byte[] data, boolean z) {
        if (!isServiceConnected()) {
            Log.d(TAG, "service not connected!");
            return false;
        } else {
            try {
                return mzBluetooth.sendOtaData(address, data, z);
            } catch (RemoteException e) {
                Log.d(TAG, "sendOtaData, remote exception", e);
            }
        }
        return false;
    }

    /**
     * Names the earphone part with an EarphoneSide code, plus whether it should ring.
     */
    public boolean setDeviceBuzzerRingState(String remoteDeviceMac, @EarphoneSide int earphoneSide, boolean isRing) {
        if (!isServiceConnected()) {
            Log.d(TAG, "service not connected!");
            return false;
        } else {
            try {
                return mzBluetooth.setDeviceBuzzerRingState(remoteDeviceMac, earphoneSide, isRing);
            } catch (RemoteException e) {
                Log.d(TAG, "otaUpdate, remote exception", e);
            }
        }
        return false;
    }

    /**
     * Takes the name first and the address second, the reverse of most methods here, and forwards
     * them in that order.
     */
    public boolean setDeviceName(String name, String address) {
        if (!isServiceConnected()) {
            Log.d(TAG, "service not connected!");
            return false;
        } else {
            try {
                Log.d(TAG, "setDeviceName: ");
                return mzBluetooth.setDeviceName(name, address);
            } catch (RemoteException e) {
                Log.d(TAG, "setDeviceName, remote exception", e);
            }
        }
        return false;
    }

    /**
     * Passes the array to the remote side as given; no length or range check is done here.
     */
    public boolean setEqConfig(String address, int[] eqConfig) {
        if (!isServiceConnected()) {
            Log.d(TAG, "service not connected!");
            return false;
        } else {
            try {
                return mzBluetooth.setEqConfig(address, eqConfig);
            } catch (RemoteException e) {
                Log.d(TAG, "getEqConfig, remote exception", e);
            }
        }
        return false;
    }

    public boolean setEqMode(String address, @EqMode int i) {
        if (!isServiceConnected()) {
            Log.d(TAG, "service not connected!");
            return false;
        } else {
            try {
                return mzBluetooth.setEqMode(address, i);
            } catch (RemoteException e) {
                Log.d(TAG, "setEqMode, remote exception", e);
            }
        }
        return false;
    }

    /**
     * The second argument carries a FunctionOfEarphone code and the third a ShortcutOfEarphone
     * code. For example, function 7 with shortcut 17 asks for play/pause on a right double click.
     */
    public boolean setFunctionOfShortcut(String remoteDeviceMac, @FunctionOfEarphone int earphoneSide, @ShortcutOfEarphone int shortcutEvent) {
        if (!isServiceConnected()) {
            Log.d(TAG, "service not connected!");
            return false;
        } else {
            try {
                return mzBluetooth.setFunctionOfShortcut(remoteDeviceMac, earphoneSide, shortcutEvent);
            } catch (RemoteException e) {
                Log.d(TAG, "setFunctionOfShortcut, remote exception", e);
            }
        }
        return false;
    }

    /**
     * Takes GameMode 0 or 1 as an int.
     */
    public boolean setGameMode(String address, @GameMode int i) {
        if (!isServiceConnected()) {
            Log.d(TAG, "service not connected!");
            return false;
        } else {
            try {
                return mzBluetooth.setGameMode(address, i);
            } catch (RemoteException e) {
                Log.d(TAG, "setGameMode, remote exception", e);
            }
        }
        return false;
    }

    public boolean setGameSoundEffectEnabled(String address,boolean isEnabled) {
        if (!isServiceConnected()) {
            Log.d(TAG, "service not connected!");
            return false;
        } else {
            try {
                return mzBluetooth.setGameSoundEffectEnabled(address, isEnabled);
            } catch (RemoteException e) {
                Log.d(TAG, "getGameSoundEffectEnabled, remote exception", e);
            }
        }
        return false;
    }

    public boolean setHarmanSoundEffectMode(String address,@HarmanSoundEffectMode int mode) {
        if (!isServiceConnected()) {
            Log.d(TAG, "service not connected!");
            return false;
        } else {
            try {
                return mzBluetooth.setHarmanSoundEffectMode(address, mode);
            } catch (RemoteException e) {
                Log.d(TAG, "setHarmanSoundEffectMode, remote exception", e);
            }
        }
        return false;
    }

    /**
     * Same guard and false fallback, written without the else branch.
     */
    public boolean setHiFiEnabled(String address,boolean isEnabled) {
        if (!isServiceConnected()) {
            Log.d(TAG, "service not connected!");
            return false;
        }
        try {
            return mzBluetooth.setHiFiEnabled( address, isEnabled);
        } catch (RemoteException e) {
            Log.d(TAG, "setHiFiEnabled, remote exception", e);
        }
        return false;
    }

    public boolean setHighQualityAudioMode(String address, @HighQualityAudioMode int mode) {
        if (!isServiceConnected()) {
            Log.d(TAG, "service not connected!");
            return false;
        } else {
            try {
                return mzBluetooth.setHighQualityAudioMode( address, mode);
            } catch (RemoteException e) {
                Log.d(TAG, "setHighQualityAudioMode, remote exception", e);
            }
        }
        return false;
    }

    public boolean setLhdcAudioMode(String address,@LhdcAudioMode int mode) {
        if (!isServiceConnected()) {
            Log.d(TAG, "service not connected!");
            return false;
        } else {
            try {
                return mzBluetooth.setLhdcAudioMode( address,mode);
            } catch (RemoteException e) {
                Log.d(TAG, "setLhdcAudioMode, remote exception", e);
            }
        }
        return false;
    }

    /**
     * Passes an LhdcMode int to the remote setLhdcEnabled call.
     */
    public boolean setLhdcMode(String address, @LhdcMode int mode) {
        if (!isServiceConnected()) {
            Log.d(TAG, "service not connected!");
            return false;
        } else {
            try {
                return mzBluetooth.setLhdcEnabled(address, mode);
            } catch (RemoteException e) {
                Log.d(TAG, "setLhdcMode, remote exception", e);
            }
        }
        return false;
    }

    public boolean setMultipleConnectionsEnabled(String address, boolean z) {
        if (!isServiceConnected()) {
            Log.d(TAG, "service not connected!");
            return false;
        } else {
            try {
                return mzBluetooth.setMultipleConnectionsEnabled(address, z);
            } catch (RemoteException e) {
                Log.d(TAG, "setMultipleConnectionsEnabled, remote exception", e);
            }
        }
        return false;
    }

    public boolean setNoiseControlMode(String address,@NoiseControlMode int mode) {
        if (!isServiceConnected()) {
            Log.d(TAG, "service not connected!");
            return false;
        } else {
            try {
                return mzBluetooth.setNoiseControlMode(address, mode);
            } catch (RemoteException e) {
                Log.d(TAG, "setNoiseControlMode, remote exception", e);
            }
        }
        return false;
    }

    public boolean setNoiseReductionMode(String address,@NoiseReductionMode int mode) {
        if (!isServiceConnected()) {
            Log.d(TAG, "service not connected!");
            return false;
        } else {
            try {
                return mzBluetooth.setNoiseReductionMode(address,mode);
            } catch (RemoteException e) {
                Log.d(TAG, "setNoiseReductionMode, remote exception", e);
            }
        }
        return false;
    }

    /**
     * Takes a SoundAdjustmentMode code from 1 to 4.
     */
    public boolean setSoundAdjustmentMode(String address,int mode) {
        if (!isServiceConnected()) {
            Log.d(TAG, "service not connected!");
            return false;
        } else {
            try {
                return mzBluetooth.setSoundAdjustmentMode(address,mode);
            } catch (RemoteException e) {
                Log.d(TAG, "setSoundAdjustmentMode, remote exception", e);
            }
        }
        return false;
    }

    public boolean setSpatialSoundFieldEnabled(String address,boolean z) {
        if (!isServiceConnected()) {
            Log.d(TAG, "service not connected!");
            return false;
        } else {
            try {
                return mzBluetooth.setSpatialSoundFieldEnabled(address, z);
            } catch (RemoteException e) {
                Log.d(TAG, "setSpatialSoundFieldEnabled, remote exception", e);
            }
        }
        return false;
    }

    /**
     * Unknown codes get the normal label, the same as NORMAL_SOUND_EFFECT.
     */
    public String soundAdjustmentModeToString(@SoundAdjustmentMode int mode) {
        String result;
        switch (mode) {
            case SoundAdjustmentMode.LOU_SOUND_EFFECT:
                result = "楼氏音效";
                break;
            case SoundAdjustmentMode.HARMAN_SOUND_EFFECT:
                result = "哈曼音效";
                break;
            case SoundAdjustmentMode.STRONG_BASS_EFFECT:
                result = "超重低音";
                break;
            case SoundAdjustmentMode.NORMAL_SOUND_EFFECT:
                result = "普通音效";
                break;
            default:
                result = "普通音效";
                break;
        }
        return result;
    }

    /**
     * Makes three remote reads before any OTA work: readiness, then the device mask, then the
     * mapped address. It then hands the transfer to BesOtaManager.startFwConnect and returns that
     * call's result. Arguments reach startFwConnect in this order: the original address, the
     * mapped address, the mask, the image and the callback.
     */
    public boolean startOta(Context mainApplicationContext, String address, byte[] otaData, MzOtaCallback mzOtaCallback) {
        if (!isOtaServiceReady(address)) {
            Log.d(TAG, "ota service not ready!");
            return false;
        } else {
            try {
                // getDeviceMask can throw RemoteException, which is caught below and makes the
                // whole call return false.
                int deviceMask = mzBluetooth.getDeviceMask(address);
                // Calls getDeviceAddress here for the log and again below; each call is a separate
                // remote request.
                Log.d(TAG, "startOta: address=" + getDeviceAddress(address));
                // If getDeviceAddress fails, it returns null, and that null is passed on as the
                // mapped address.
                return BesOtaManager.getInstance().startFwConnect(mainApplicationContext, address, getDeviceAddress(address), deviceMask, otaData, mzOtaCallback);
            } catch (RemoteException e) {
                Log.e(TAG, "startOta error!!!", e);
            }
        }
        return false;
    }

    /**
     * Logs on entry after the guard; has the usual false fallback.
     */
    public boolean startScan( ) {
        if (!isServiceConnected()) {
            Log.d(TAG, "service not connected!");
            return false;
        } else {
            Log.d(TAG, "startScan: ");
            try {
                return mzBluetooth.startScan();
            } catch (RemoteException e) {
                Log.d(TAG, "connect, remote exception", e);
            }
        }
        return false;
    }

    /**
     * Sends the cancel to the BesOtaManager singleton as a whole, not to the given address. It
     * returns true whenever the binder is held, whether or not a transfer was running.
     */
    public boolean stopOta(Context context, String addressOfEarphoneBox) {
        if (!isServiceConnected()) {
            Log.d(TAG, "service not connected!");
            return false;
        } else {
            BesOtaManager otaManager = BesOtaManager.getInstance();
            Log.d("BesOtaManager", "stopOta: ");
            otaManager.cancelOta();
            return true;
        }
    }

    /**
     * Same guard and false fallback as startScan.
     */
    public boolean stopScan( ) {
        if (!isServiceConnected()) {
            Log.d(TAG, "service not connected!");
            return false;
        } else {
            try {
                return mzBluetooth.stopScan();
            } catch (RemoteException e) {
                Log.d(TAG, "connect, remote exception", e);
            }
        }
        return false;
    }

    /**
     * Forwards its one string as the only argument of the remote call.
     */
    public boolean unPair(String serviceUuid) {
        if (!isServiceConnected()) {
            Log.d(TAG, "service not connected!");
            return false;
        } else {
            try {
                return mzBluetooth.unPair(serviceUuid);
            } catch (RemoteException e) {
                Log.d(TAG, "unPair, remote exception", e);
            }
        }
        return false;
    }

    /**
     * Returns silently when unbound; the void return leaves no way to report failure.
     */
    public void unRegisterCallback(IMzBluetoothCallBack callback) {
        Log.d(TAG, "unRegisterCallback: ");
        if (!isServiceConnected()) {
            Log.d(TAG, "service not connected!");
            return;
        }
        try {
            this.mzBluetooth.unRegisterCallback(callback);
        } catch (RemoteException e) {
            Log.d(TAG, "unRegisterCallback, remote exception ", e);
        }
    }

    /**
     * Same guard and false fallback as the other forwarding methods.
     */
    public boolean updateDeviceStatus(String address) {
        if (!isServiceConnected()) {
            Log.d(TAG, "service not connected!");
            return false;
        } else {
            try {
                return mzBluetooth.updateDeviceStatus(address);
            } catch (RemoteException e) {
                Log.d(TAG, "updateDeviceStatus, remote exception", e);
            }
        }
        return false;
    }

    public boolean updateEarphoneInfo( ) {
        if (!isServiceConnected()) {
            Log.d(TAG, "service not connected!");
            return false;
        } else {
            try {
                return mzBluetooth.updateEarphoneInfo();
            } catch (RemoteException e) {
                Log.d(TAG, "updateEarphoneInfo, remote exception", e);
            }
        }
        return false;
    }

    /**
     * Android calls these methods on the main thread. The proxy and the flag are updated before
     * any client is notified.
     */
    public class MzBluetoothServiceConnection implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // asInterface returns null for a null binder, which is what the check below logs.
            mzBluetooth = IMzBluetooth.Stub.asInterface(service);
            Log.d(TAG, "onServiceConnected: ");
            if (mzBluetooth == null) {
                Log.d(TAG, "MzBluetoothService Connect Failed (onServiceConnected)... ");
            } else {
                Log.d(TAG, "MzBluetoothService connected ... ");
            }
            // The flag is raised before connectMzfpService, so notifyConnected finds it true
            // whether it is called below or from the Mzfp callback.
            mMzServiceConnected.set(true);
            boolean result = false;
            if (isMzDevice()) {
                try {
                    // Registers mMzfpServiceCallback with the remote side. A true result hands
                    // client notification to that callback, while false or a RemoteException
                    // leaves result false.
                    result = mzBluetooth.connectMzfpService(mMzfpServiceCallback);
                } catch (RemoteException e) {
                    Log.d(TAG, "connectMzfpService, remote exception", e);
                }
            }
            // Without the Mzfp service, clients are notified right away
            if(!result) {
                notifyConnected();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            // Android calls this when the service's process goes away, not on unbindService. With
            // BIND_AUTO_CREATE, the system may bind again, and onServiceConnected then runs anew.
            Log.d(TAG, "The connection to the service got disconnected!");
            mzBluetooth = null;
            // The flag drops before clients hear of it, so any call they make from onDisconnected
            // returns its fallback instead of using the cleared proxy.
            mMzServiceConnected.set(false);
            // Clients stay in the list, so they receive onConnected again if the service
            // reconnects.
            notifyDisconnected();
        }

        /**
         * Private, so only the outer class creates the one instance held in mConnection.
         */
        private MzBluetoothServiceConnection() {
        }
    }
}
