/*
 * Keeps the app-wide record of discovered and connected fast-pair devices. Each MzfpDevice is
 * wrapped in an MzBluetoothDevice that is created on first sight and reused afterwards. The
 * found-devices map is keyed by Bluetooth address, and the connected-devices map by the wrapper's
 * device id. updateMzpfDevice and the list form of addMzfpDevice feed the maps,
 * removeOverTiemMzfpDevice prunes stale entries, and the getters return snapshots as new lists.
 * After a batch update, every callback the service returns is sent the full found and connected
 * lists.
 */
package com.meizu.bluetooth.sdk;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Manager for Mzfp  devices.
 */
public class MzfpDeviceManager {
    private static final String TAG = "MzfpDeviceManager";
    private static MzfpDeviceManager mMzfpDeviceManager;
    /**
     * 30 * 60 * 1000 = 1,800,000 ms, which is 30 minutes. An unbonded device found longer ago than
     * this is dropped by removeOverTiemMzfpDevice.
     */
    public static int NEXT_SHOW_TIME = 30 * 60 * 1000;
    private Context mContext;
    private MzBluetoothService mzBluetoothService;
    ConcurrentHashMap<String, MzBluetoothDevice> mFoundMzBluetoothDevices; // all found devices
    /**
     * Keyed by device id rather than address. Removal from this map therefore needs the id, as
     * removeDevice and updateConnectedDevices do.
     */
    ConcurrentHashMap<String, MzBluetoothDevice> mConnectMzBluetoothDevices;

    public void addMzfpDevice(MzfpDevice mzfpDevice) {
        // Creates and stores a wrapper if the address is new. The put below then re-stores the
        // same wrapper, now pointing at this latest MzfpDevice.
        MzBluetoothDevice mzBluetoothDevice = getMzBluetoothDevice(mzfpDevice);
        mzBluetoothDevice.mMzfpDevice = mzfpDevice;
        mFoundMzBluetoothDevices.put(mzfpDevice.getBluetoothDevice().getAddress(), mzBluetoothDevice);
    }

    public MzBluetoothDevice hasMzfpDevice(MzfpDevice mMzfpDevice) {
        if (mMzfpDevice == null) {
            return null;
        }
        return hasMzfpDevice(mMzfpDevice.getBluetoothDevice().getAddress());
    }

    public MzBluetoothDevice hasMzfpDevice(String address) {
        // TextUtils.isEmpty also covers null. This matters because ConcurrentHashMap.get throws on
        // a null key. An empty or null address returns null without a lookup.
        if (!TextUtils.isEmpty(address)) {
            return mFoundMzBluetoothDevices.get(address);
        }
        return null;
    }

    public void addMzfpDevice(List<MzfpDevice> list) {
        Log.d(TAG, "addMzfpDevice: ");

        Iterator<MzfpDevice> iterator = list.iterator();
        while (iterator.hasNext()) {
            MzfpDevice mzfpDevice = iterator.next();
            MzBluetoothDevice mzBluetoothDevice = getMzBluetoothDevice(mzfpDevice);
            // The connection state is queried twice, once for the log and once for the update. The
            // device wrapper then holds the second result.
            Log.d(TAG, "addMzfpDevice: mConnectedState " + mzBluetoothService.getMzfpConnectionState(mzfpDevice));
            mzBluetoothDevice.updateConnectedState(mzBluetoothService.getMzfpConnectionState(mzfpDevice));
            // connected
            if (mzBluetoothDevice.mConnectedState == 2) {
                mConnectMzBluetoothDevices.put(mzBluetoothDevice.getDeviceId(), mzBluetoothDevice);

                boolean isServiceReady = mzBluetoothService.isMzfpServiceReady(mzfpDevice, "12bb9eaa-7c55-11ed-a1eb-0242ac120002");
                // Readiness is stored inverted: a ready service gives 0 and a service that is not
                // ready gives 1. The same mapping is used for the OTA service on the next call.
                mzBluetoothDevice.updateMzServicesState(isServiceReady == false ? 1 : 0);

                isServiceReady = mzBluetoothService.isMzfpServiceReady(mzfpDevice, "12bb9af9-7c55-11ed-a1eb-0242ac120002");
                mzBluetoothDevice.updateOtaServicesState(isServiceReady == false ? 1 : 0);

                boolean isNotificationsSet = mzBluetoothService.isMzfpServiceReady(mzfpDevice, "6557435b-f052-466b-811f-16efcc61e5ab");
                mzBluetoothDevice.updateTelvazaWriteNotificationsSet(isNotificationsSet);

                isNotificationsSet = mzBluetoothService.isMzfpServiceReady(mzfpDevice, "451e2604-c16d-4ca2-bb0a-6fb114ed26f2");
                mzBluetoothDevice.updateTelvazaNotifyNotificationsSet(isNotificationsSet);

                // Runs after both notification flags are set, so it sees the values just read from
                // the service.
                mzBluetoothDevice.updateTelvazaServicesState();

            }
        }
        IMzBluetoothCallBack callBack;
        // Every callback gets the complete found and connected lists, not just the devices in this
        // batch. An empty input list still triggers the notification.
        ArrayList<IMzBluetoothCallBack> callBackList = mzBluetoothService.retrieveCallbacks();
        Iterator iterator2 = callBackList.iterator();
        while (iterator2.hasNext()) {
            callBack = (IMzBluetoothCallBack) iterator2.next();

            try {
                callBack.onUpdateFoundDevices(getFoundDevices());
                callBack.onUpdateConnectedDevices(getConnectedDevices());
            } catch (RemoteException e) {
                // A RemoteException from one callback is logged, and the loop carries on with the
                // rest.
                Log.e(TAG, "RuntimeException",e);
            }
        }
    }

    /**
     * construct
     */
    private MzfpDeviceManager(Context context, MzBluetoothService mzBluetoothService) {
        mContext = context;
        this.mzBluetoothService = mzBluetoothService;
        mFoundMzBluetoothDevices = new ConcurrentHashMap<String, MzBluetoothDevice>();
        mConnectMzBluetoothDevices = new ConcurrentHashMap<String, MzBluetoothDevice>();
    }

    /**
     * Retrieve the singleton instance of this class.
     */
    public static MzfpDeviceManager getManager(Context context, MzBluetoothService mzBluetoothService) {
        // The context and service are used only on the first call. Later calls return the existing
        // instance unchanged until clearAll resets it.
        if (mMzfpDeviceManager == null) {
            mMzfpDeviceManager = new MzfpDeviceManager(context, mzBluetoothService);
        }
        return mMzfpDeviceManager;
    }

    /**
     * clear all data
     */
    public void clearAll() {
        Log.d(TAG, "clearAll: ");
        mFoundMzBluetoothDevices.clear();
        mConnectMzBluetoothDevices.clear();
        // Dropping the static reference makes the next getManager build a new instance. A caller
        // still holding this object keeps it with both maps emptied.
        mMzfpDeviceManager = null;
    }

    public MzBluetoothDevice getConnectDeviceWithId(String id) {
        Log.d(TAG, "getConnectDeviceWithId: ");
        return mConnectMzBluetoothDevices.get(id);
    }


    public List<MzfpDevice> getConnectedDevices() {
        MzBluetoothDevice mzBluetoothDevice;
        List<MzfpDevice> devices = new ArrayList<MzfpDevice>();
        Iterator<MzBluetoothDevice> iterator = mConnectMzBluetoothDevices.values().iterator();
        while (iterator.hasNext()) {
            mzBluetoothDevice = iterator.next();
            if (mzBluetoothDevice != null) {
                devices.add(mzBluetoothDevice.getMzfpDevice());
            }
        }
        return devices;
    }

    public String getDeviceIdByAddress(String address) {
        Log.d(TAG, "getDeviceIdByAddress: ");
        // The address must be in the found map. For an unknown address, get returns null and the
        // call throws NullPointerException.
        return mFoundMzBluetoothDevices.get(address).getDeviceId();
    }

    public MzBluetoothDevice getFoundDeviceWithAddress(String address) {
        Log.d(TAG, "getFoundDeviceWithAddress: ");
        return mFoundMzBluetoothDevices.get(address);
    }

    public MzBluetoothDevice getFoundDeviceWithId(String uuid) {
        MzBluetoothDevice mzfpDeviceFea1;
        // Linear scan over the found map that returns the first wrapper with a matching id.
        // Iteration order of a ConcurrentHashMap is not defined. Each stored wrapper must have a
        // non-null device id.
        for (String address : mFoundMzBluetoothDevices.keySet()) {
            mzfpDeviceFea1 = mFoundMzBluetoothDevices.get(address);
            if (mzfpDeviceFea1.getDeviceId().equals(uuid)) {
                return mzfpDeviceFea1;
            }
        }
        return null;
    }

    /**
     * @return all found devices
     */
    public List<MzfpDevice> getFoundDevices() {
        MzBluetoothDevice device;
        List<MzfpDevice> deviceList = new ArrayList<MzfpDevice>();
        Iterator<MzBluetoothDevice> iterator = mFoundMzBluetoothDevices.values().iterator();
        while (iterator.hasNext()) {
            device = iterator.next();
            if (device != null) {
                deviceList.add(device.getMzfpDevice());
            }
        }
        return deviceList;
    }

    /**
     * @return the bluetooth device
     */
    public MzBluetoothDevice getMzBluetoothDevice(MzfpDevice mzfpDevice) {
        Log.d(TAG, "getMzBluetoothDevice: ");
        MzBluetoothDevice device;

        // The lookup uses the Bluetooth address, so an MzfpDevice with the same address maps onto
        // the existing wrapper even if it is a different object.
        if (mFoundMzBluetoothDevices.containsKey(mzfpDevice.getBluetoothDevice().getAddress())) {
            Log.d(TAG, "getMzBluetoothDevice: found exsites mzfpDevice" + mzfpDevice.toString());
            device = mFoundMzBluetoothDevices.get(mzfpDevice.getBluetoothDevice().getAddress());
        } else {
            Log.d(TAG, "getMzBluetoothDevice: new mzfpDevice" + mzfpDevice.toString());
            device = new MzBluetoothDevice(mzfpDevice, mzBluetoothService, mContext);
            mFoundMzBluetoothDevices.put(mzfpDevice.getBluetoothDevice().getAddress(), device);
        }
        return device;
    }

    /**
     * Remove the given mzBluetoothDevice from Manager.
     */
    public void removeDevice(MzBluetoothDevice mzBluetoothDevice) {
        Log.d(TAG, "removeDevice:  deviceid "+ mzBluetoothDevice.getDeviceId() + " address " + mzBluetoothDevice.getAddress());
        // Both maps are cleared of this device, using the address for the found map and the id for
        // the connected map.
        mFoundMzBluetoothDevices.remove(mzBluetoothDevice.getAddress());
        mConnectMzBluetoothDevices.remove(mzBluetoothDevice.getDeviceId());
    }

    @SuppressLint("MissingPermission")
    public void removeOverTiemMzfpDevice() {
        BluetoothDevice bluetoothDevice;
        MzfpDevice mzfpDevice;
        MzBluetoothDevice device;
        Log.d(TAG, "removeOverTiemMzfpDevice: ");
        long nowtime = System.currentTimeMillis();

        // ConcurrentHashMap's key set allows removal while iterating, so entries can be deleted
        // inside this loop.
        for (String address : mFoundMzBluetoothDevices.keySet()) {
            device = mFoundMzBluetoothDevices.get(address);
            bluetoothDevice = device.getBluetoothDevice();
            mzfpDevice = device.getMzfpDevice();
            if (bluetoothDevice.getBondState() == BluetoothDevice.BOND_BONDED) {
                continue;
            }
            // Example: found at 1,000,000 ms and checked at 2,900,000 ms gives a difference of
            // 1,900,000, which is not below 1,800,000, so the entry is removed. Bonded devices are
            // kept whatever their age.
            if (nowtime - mzfpDevice.getFoundTime() < NEXT_SHOW_TIME) {
                continue;
            }
            // Only the found map is pruned; the connected map is left unchanged.
            mFoundMzBluetoothDevices.remove(address);
        }
    }

    public void updateConnectedDevices(MzBluetoothDevice mzBluetoothDevice, boolean connectState) {
        if (connectState == true) {
            // true adds or replaces the entry under the device id, and false removes it. Both are
            // keyed by id, not by address.
            mConnectMzBluetoothDevices.put(mzBluetoothDevice.getDeviceId(), mzBluetoothDevice);
        } else {
            mConnectMzBluetoothDevices.remove(mzBluetoothDevice.getDeviceId());
        }
    }

    /**
     * Update the connection state when register callback happened.
     */
    public void updateDevicesConnectedStateWhenRegisterCallback( ) {
        Log.d(TAG, "updateDevicesConnectedStateWhenRegisterCallback: ");
        MzBluetoothDevice deviceFea1;

        for (String address : mFoundMzBluetoothDevices.keySet()) {
            deviceFea1 = mFoundMzBluetoothDevices.get(address);
            // Each found device, connected or not, is asked to report its own connection state.
            deviceFea1.notifyConnectedState();
        }
    }

    /**
     * @param mzfpDevice device info
     */
    public void updateMzpfDevice(MzfpDevice mzfpDevice) {
        Log.d(TAG, "updateMzpfDevice: ");
        if (mzfpDevice == null) {
            return;
        }
        // remove unbonded devices found longer than NEXT_SHOW_TIME ago
        removeOverTiemMzfpDevice();
        String address = mzfpDevice.getBluetoothDevice().getAddress();
        // Pruning runs before this lookup. An unbonded entry older than 30 minutes is therefore
        // already gone, and its show time is not carried over.
        if (mFoundMzBluetoothDevices.containsKey(address)) {
            // keep the show time of the already known device
            MzBluetoothDevice exist_device = mFoundMzBluetoothDevices.get(address);
            MzfpDevice bluetoothDevice = exist_device.getMzfpDevice();
            long showtime = bluetoothDevice.getShowTime();
            // A show time of 0 is treated as unset. Only a non-zero earlier value overwrites the
            // new device's show time.
            if (showtime != 0) {
                mzfpDevice.setShowTime(showtime);
            }

        }
        Log.d(TAG, "updateMzfpDevice: show time: " + mzfpDevice.getShowTime());
        // The wrapper for this address then points at the new MzfpDevice, which now carries the
        // earlier show time.
        addMzfpDevice(mzfpDevice);
    }
}
