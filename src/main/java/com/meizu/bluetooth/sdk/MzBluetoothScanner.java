/*
 * Runs a Bluetooth LE scan filtered on one service UUID and passes each result to the registered
 * IMzBleScanCallback listeners. The constructor fetches the adapter and the LE scanner.
 * startBleScan builds the filter and settings and starts scanning with the shared mScanCallback,
 * which stopBleScan must pass back to stop that same scan. Each match is turned into an MzfpDevice
 * by MzfpDeviceAuth.getMzfpDevice and handed to each listener in registration order, so listeners
 * should be registered before scanning starts.
 */
package com.meizu.bluetooth.sdk;

import android.Manifest;
import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.ParcelUuid;
import android.os.PowerManager;
import android.util.Log;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class MzBluetoothScanner {
    private static final String TAG = "MzBluetoothScanner";

    private BluetoothLeScanner mBluetoothLeScanner;
    private BluetoothAdapter mBluetoothAdapter;
    private BluetoothManager mBluetoothManager;
    private PowerManager mPowerManager;

    /**
     * Both are set by startBleScan: the check time is the start time in ms, and the overflow time
     * is 60 s later.
     */
    private long mFoundDeviceCheckTime = 0;
    private long mFoundDeviceOverflowTime = 0;

    private List<MzfpDevice> mMzfpDeviceList = new ArrayList<>();
    /**
     * A plain ArrayList, so duplicates are kept: a listener added twice is told twice per result.
     */
    List<IMzBleScanCallback> mScanCallbacksList = new ArrayList<>();

    public static int MANUFACTURE_ID = 939;
    public static String MEIZU_SERVICE_UUID = "0000fca2-0000-1000-8000-00805f9b34fb";

    private Context mContext;

    public MzBluetoothScanner(Context context) {
        mContext = context;
        initScanner();
    }

    public void initScanner() {
        Log.d(TAG, "initScanner: ");
        mPowerManager = (PowerManager) mContext.getSystemService(Context.POWER_SERVICE);
        mBluetoothManager = (BluetoothManager) mContext.getSystemService(Context.BLUETOOTH_SERVICE);
        mBluetoothAdapter = mBluetoothManager.getAdapter();
        // getBluetoothLeScanner returns null while Bluetooth is off, which is why startBleScan
        // runs this method again when the scanner is null.
        mBluetoothLeScanner = mBluetoothAdapter.getBluetoothLeScanner();
    }

    /**
     * Null callbacks are ignored.
     */
    public void registMzScanCallback(IMzBleScanCallback callback) {
        if (callback == null) {
            return;
        }
        mScanCallbacksList.add(callback);
        Log.d(TAG, "regist callback list size = " + mScanCallbacksList.size());
    }

    public void startBleScan() {
        if (mBluetoothLeScanner == null) {
            Log.d(TAG, "scanner is null ");
            initScanner();
        }
        if (mBluetoothLeScanner == null) {
            Log.d(TAG, "scanner is still null ");
            return;
        }
        List<ScanFilter> filters = new ArrayList<>();
        ScanFilter.Builder scanFilterBuilder = new ScanFilter.Builder();
        ParcelUuid parcelUuid = ParcelUuid.fromString(MEIZU_SERVICE_UUID);
        Log.d(TAG, "startBleScan: " + parcelUuid);
        scanFilterBuilder.setServiceUuid(parcelUuid);
        Log.d(TAG, "startBleScan: addr filter not null");
        filters.add(scanFilterBuilder.build());
        ScanSettings.Builder scanSettingsBuilder = new ScanSettings.Builder();
        // Scans legacy advertisements only. CALLBACK_TYPE_ALL_MATCHES reports every matching
        // advertisement, not only the first from each device. Balanced mode sits between the
        // low-latency and low-power scan modes.
        scanSettingsBuilder.setLegacy(true);
        scanSettingsBuilder.setCallbackType(ScanSettings.CALLBACK_TYPE_ALL_MATCHES);
        scanSettingsBuilder.setScanMode(ScanSettings.SCAN_MODE_BALANCED);
        // The timestamps are recorded before the permission check, so they change even when no
        // scan starts. For example, a start at 1,000,000 ms sets the overflow time to 1,060,000
        // ms.
        mFoundDeviceCheckTime = System.currentTimeMillis();
        long deviceOverflowTime = mFoundDeviceCheckTime + 60000L;
        this.mFoundDeviceOverflowTime = deviceOverflowTime;
        // The BLUETOOTH_SCAN runtime permission exists only from Android 12 (S); older versions
        // skip this check and scan directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                && ContextCompat.checkSelfPermission(mContext, Manifest.permission.BLUETOOTH_SCAN) != PackageManager.PERMISSION_GRANTED) {
            Log.d(TAG,"no bluetooth permission");
            return;
        }
        mBluetoothLeScanner.startScan(filters, scanSettingsBuilder.build(), mScanCallback);
    }

    @SuppressLint("MissingPermission")
    public void stopBleScan() {
        if (mBluetoothLeScanner == null) {
            Log.d(TAG, "scanner is null ");
            return;
        }

        // Must be the same mScanCallback instance that was passed to startScan, or that scan is
        // not stopped.
        mBluetoothLeScanner.stopScan(mScanCallback);
    }

    public void unregistMzScanCallback(IMzBleScanCallback callback) {
        if (callback == null) {
            return;
        }
        // List.remove drops only the first matching entry, so a listener registered twice needs
        // two calls.
        mScanCallbacksList.remove(callback);
        Log.d(TAG, "unregist callback list size = " + mScanCallbacksList.size());
    }

    public ScanCallback mScanCallback = new ScanCallback() {
        @Override
        public void onBatchScanResults(List<ScanResult> results) {
            super.onBatchScanResults(results);
            Log.d(TAG, "onBatchScanResults: ");
        }

        // Scan failures are only logged; listeners are not told.
        @Override
        public void onScanFailed(int errorCode) {
            super.onScanFailed(errorCode);
            Log.d(TAG, "onScanFailed: ");
        }

        // Runs for each matching advertisement. Whatever getMzfpDevice returns is passed as it is
        // to each listener in list order.
        @SuppressLint("MissingPermission")
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            super.onScanResult(callbackType, result);
            MzfpDevice mzfpDevice = MzfpDeviceAuth.getMzfpDevice(result);
            for (IMzBleScanCallback callback : mScanCallbacksList) {
                callback.onMeiZuDeviceFound(mzfpDevice);
            }
        }
    };

    /**
     * Logs the action and the BluetoothDevice extra of each broadcast it receives.
     */
    private BroadcastReceiver deviceFoundReceiver = new BroadcastReceiver() {
        @SuppressLint("MissingPermission")
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            BluetoothDevice device =
                    intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            Log.d(TAG, "onReceive: action " + action + " device: " + device);

        }
    };
}
