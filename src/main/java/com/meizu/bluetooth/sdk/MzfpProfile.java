/*
 * Manages one BLE GATT link to a headset device: it connects over LE, runs a fixed setup sequence
 * (MTU request, service discovery, then enabling notifications on four characteristics), routes
 * outgoing writes to one of three write characteristics, and reports incoming notifications,
 * connection changes and per-characteristic notify results through IMzfpProfileCallback. Every
 * GATT operation goes through one FIFO queue that allows only one operation in flight. The head
 * command is dispatched as a Handler message on the main looper. A GATT callback, or a 500 ms
 * timeout message, then decides whether to drop that head and start the next command or to re-send
 * it. Setup steps advance only when their own queued command completes or is discarded after three
 * timeouts, so connect() must come first and the sequence restarts from scratch after each
 * disconnect.
 */
package com.meizu.bluetooth.sdk;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicBoolean;

// headphone connect device service profile
    final class MzfpProfile extends Handler {
        /**
         * Log tag shared by every log line in the class; DBG is not read anywhere in the shown
         * code.
         */
        private static final String TAG = "MzfpProfile";
        private static final boolean DBG = true;

        /**
         * UUID strings are compared with equals() against the lowercase form produced by
         * UUID.toString(), so callers of writeData must pass these exact lowercase strings for a
         * write to be routed.
         */
        public static final String SERVICE_UUID = "12bb9af4-7c55-11ed-a1eb-0242ac120002";
        public static final String CHARACTERISTIC_READ_UUID = "00002b29-0000-1000-8000-00805f9b34fb";  // common
        public static final String CHARACTERISTIC_WRITE_UUID = "12bb9fb8-7c55-11ed-a1eb-0242ac120002"; //sdk
        public static final String CHARACTERISTIC_NOTIFY_UUID = "12bb9eaa-7c55-11ed-a1eb-0242ac120002"; // data

        public static final String MZ_OTA_SERVICE_UUID = "12bb9af8-7c55-11ed-a1eb-0242ac120002";
        public static final String MZ_OTA_CHARACTERISTIC_WRITE_NOTIFY_UUID = "12bb9af9-7c55-11ed-a1eb-0242ac120002"; // device -> phone (notify) | phone -> device (write)

        public static final String MZ_AUDIO_SERVICE_UUID = "0000fdb3-0000-1000-8000-00805f9b34fb";
        public static final String MZ_AUDIO_CHARACTERISTIC_NOTIFY_UUID = "451e2604-c16d-4ca2-bb0a-6fb114ed26f2"; //device -> phone (notify)
        public static final String MZ_AUDIO_CHARACTERISTIC_WRITE_NOTIFY_UUID = "6557435b-f052-466b-811f-16efcc61e5ab"; // phone -> device (write)

        /**
         * Standard Client Characteristic Configuration descriptor; writing
         * ENABLE_NOTIFICATION_VALUE to it asks the peer to send notifications, and
         * onDescriptorWrite uses it to recognise notify-setup results.
         */
        public static final String CONFIG_UUID = "00002902-0000-1000-8000-00805f9b34fb";

        /**
         * These values match the platform's profile connection states, which is why they are
         * compared directly with the newState argument of onConnectionStateChange.
         */
        public static final int STATE_DISCONNECTED              = 0;
        public static final int STATE_CONNECTING                = 1;
        public static final int STATE_CONNECTED                 = 2;
        public static final int STATE_DISCONNECTING             = 3;

        public static final String MZFP_SPP_UUID = "00001101-0000-1000-8000-00805F9B34FB"; // use system UUID make spp

        // message what
        protected static final int EVENT_MZ_GATT_INIT      = 100;
        protected static final int EVENT_SEND_DATA         = 200;
        /**
         * Posted 500 ms after a command is dispatched; if no GATT callback removes it first, it
         * counts as a timeout and triggers a retry of the head command.
         */
        protected static final int EVENT_SEND_GATT_CMD_RESPONSE_CHECK = 300;

        /**
         * Passed to updateMzGattInitNext to rewind the setup sequence; chosen outside the 101 to
         * 106 step range so it is never mistaken for a step.
         */
        protected static final int MZ_GATT_INIT_RESET = 1000;

        // gatt send data process cmd
        protected final static int PROCESS_GATT_CMD_STATE_DISCONNECTED = 100;
        protected final static int PROCESS_GATT_CMD_STATE_RETRY = 101;
        protected final static int PROCESS_GATT_CMD_WITHOUT_RESPONSE = 102;

        // gatt init event
        protected final static int GATT_INIT_BASE = 100;
        /**
         * Setup steps run strictly in ascending order from 101 to 106; gattInitEvent holds the
         * current step, and a value of 100 (base) or above 106 (max) means no step is pending.
         */
        protected final static int GATT_REQUEST_MTU = GATT_INIT_BASE + 1;
        protected final static int GATT_DISCOVER_SERVICES = GATT_INIT_BASE + 2;
        protected final static int GATT_SET_MZ_SERVICE_NOTIFY = GATT_INIT_BASE + 3;
        protected final static int GATT_SET_TELVAZA_WRITE_SERVICE_NOTIFY = GATT_INIT_BASE + 4;
        protected final static int GATT_SET_TELVAZA_NOTIFY_SERVICE_NOTIFY = GATT_INIT_BASE + 5;
        protected final static int GATT_SET_OTA_SERVICE_NOTIFY = GATT_INIT_BASE + 6;
        /**
         * The last setup step; once gattInitEvent moves past this value no further setup commands
         * are queued.
         */
        protected final static int GATT_INIT_MAX = GATT_SET_OTA_SERVICE_NOTIFY;

        /**
         * One queued unit of work: type is used directly as the Handler message what, and obj is
         * the payload handed to handleMessage (an MzGattInt for setup steps, an MzGattSendData for
         * writes).
         */
        public class MzGattCmd {
            public int type;
            public Object obj;

            public MzGattCmd(Object obj, int type) {
                this.obj = obj;
                this.type = type;
            }

            @Override
            public String toString() {
                return "MzGattCmd{" +
                        "type=" + type +
                        '}';
            }
        }

        /**
         * Payload of a setup command, carrying the step number (101 to 106) that handleMessage
         * switches on.
         */
        public class MzGattInt {
            public int cmd;
            public MzGattInt(int cmd) {
                this.cmd = cmd;
            }

            @Override
            public String toString() {
                return "MzGattInt{" +
                        "cmd=" + cmd +
                        '}';
            }
        }

        /**
         * Payload of a write command; uuid selects the target characteristic in mzGattWriteData,
         * and isWithoutResponse only affects the OTA characteristic.
         */
        public class MzGattSendData {
            public byte[] data;
            public boolean isWithoutResponse;
            public String uuid;

            public MzGattSendData( byte[] data, boolean isWithoutResponse, String uuid) {
                this.data = data;
                this.isWithoutResponse = isWithoutResponse;
                this.uuid = uuid;
            }

            @Override
            public String toString() {
                return "MzGattSendData{" +
                        "data=" + Arrays.toString(data) +
                        ", isWithoutResponse=" + isWithoutResponse +
                        ", uuid='" + uuid + '\'' +
                        '}';
            }
        }

        /**
         * Listener for the three outputs of the profile: notification data, raw connection-state
         * changes, and the success or failure of each notify-descriptor write.
         */
        public interface IMzfpProfileCallback {
            void onMzfpProfileDataReceived(MzfpDevice mzfpDevice, String uuid, byte[] data);
            void onMzfpProfileConnectionStateChanged(MzfpDevice mzfpDevice,int connectionState);
            void onMzfpProfileServiceReady(MzfpDevice mzfpDevice, String uuid, boolean ok);
        }

        // useless
        public static final int EARPHONE_CMD_GET_ELECTRICITY = 1;
        public static final int EARPHONE_CMD_REC_ELECTRICITY = 0x81;
        public static final int EARPHONE_PSM = 0xff01;

        /**
         * mBluetoothGatt is the live GATT client; it is set by connect(), and the disconnect
         * callback closes it and sets it to null under the object lock so that the synchronized
         * write and setup methods never see a closed client.
         */
        private BluetoothDevice mDevice;
        private MzBluetoothDevice mMzBluetoothDevice;
        private int mConnectionState;
        private BluetoothGatt mBluetoothGatt;
        public IMzfpProfileCallback mMzfpProfileCallback;

        private Context mContext;

        private MzBluetoothService mzBluetoothService;

        private BluetoothAdapter mBluetoothAdapter = null;
        private BluetoothManager mBluetoothManager = null;
        /**
         * Characteristic handles are filled in by onServicesDiscovered and stay null until
         * discovery finds the matching service; every write and notify method checks for null
         * before use.
         */
        private BluetoothGattCharacteristic mMzfpReadCharacteristic;
        private BluetoothGattCharacteristic mMzfpWriteCharacteristic;
        private BluetoothGattCharacteristic mMzfpNotifyCharacteristic;
        private BluetoothGattCharacteristic mOtaWriteNotifyCharacteristic;
        private BluetoothGattCharacteristic mTelvaZaNotifyCharacteristic;
        private BluetoothGattCharacteristic mTelvaZaWriteCharacteristic;

        private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, android.content.Intent intent) {
                String action = intent.getAction();
                if (action.equals(BluetoothDevice.ACTION_FOUND)) {
                    BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                }
            }
        };

        /**
         * Consecutive timeouts for the command at the head of the queue; reset to 0 on any
         * success, on disconnect, and whenever a command is discarded.
         */
        private int processGattCmdTimeoutRetry = 0;

        /**
         * True while a command has been dispatched and its completion has not yet been handled;
         * processNextGattCmd dispatches nothing while it is set, which keeps only one GATT
         * operation outstanding.
         */
        AtomicBoolean mzGattCmdIng = new AtomicBoolean(false);
        /**
         * The head of the queue is the command currently in flight: it is only peeked when
         * dispatched and is removed on completion or discard, so a retry re-sends the same
         * command.
         */
        ConcurrentLinkedQueue<MzGattCmd> mzGattCmdQueue = new ConcurrentLinkedQueue<>();

        /**
         * Current setup step; starts at the base value so that the first advance, made on connect,
         * lands on the MTU request.
         */
        int gattInitEvent = GATT_INIT_BASE;
        /**
         * Makes sure only the first MTU change after a (re)connect completes the queued MTU
         * command; later changes are ignored until a disconnect resets it.
         */
        boolean gattMtuInitOk = false;

        /**
         * Handler messages are processed on the main looper, so every GATT operation is started
         * from the main thread, while GATT callbacks may arrive on other threads and reach the
         * queue through synchronized methods.
         */
        public MzfpProfile(MzBluetoothDevice device, MzBluetoothService service) {
            super(Looper.getMainLooper()); // don't know what looper fit best
            mMzBluetoothDevice = device;
            mDevice = device.getBluetoothDevice();
            mzBluetoothService = service;
            mContext = service;
            // The service is used as the Context for connectGatt and for looking up system
            // services.
            mConnectionState = MzfpProfile.STATE_DISCONNECTED;

            mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            mBluetoothManager  = (BluetoothManager)mContext.getSystemService(Context.BLUETOOTH_SERVICE);

            IntentFilter filter = new IntentFilter();
            filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
            filter.addAction(BluetoothDevice.ACTION_FOUND);
            filter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
            filter.addAction(BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED);


        }

        /**
         * Each completion callback reports its status to updateProcessMzGattCmdState, which is the
         * only place where the in-flight command is finished and the next one started.
         */
        BluetoothGattCallback mBluetoothGattCallback = new BluetoothGattCallback(){

            @SuppressLint("MissingPermission")
            @Override
            public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
                super.onConnectionStateChange(gatt, status, newState);

                Log.d(TAG, "onConnectionStateChange: status = " + status + " newState: " + newState);
                // Events that arrive after the client has already been closed and set to null are
                // ignored entirely, including the profile callback.
                if(mBluetoothGatt != null) {
                    // Repeated reports of the same state do not restart the init sequence, but the
                    // profile callback below still fires for each one. A disconnect always closes
                    // the client, also after an attempt that never connected.
                    if (mConnectionState != newState || newState == STATE_DISCONNECTED) {
                        mConnectionState = newState;
                        // Reaching CONNECTED advances the step from 100 to 101, which queues the
                        // MTU request and starts the setup sequence.
                        if (newState == STATE_CONNECTED) {
                            Log.d(TAG, "onConnectionStateChange: STATE_CONNECTED !");
                            updateMzGattInitNext(0);
                        }
                        if (newState == STATE_DISCONNECTED) {
                            // 断开时，发现过程的 gatt 需要清除，导致 device cache 混乱 ，过程的所有指令需要重置掉
                            synchronized (MzfpProfile.this) {
                                mBluetoothGatt.close();
                                mBluetoothGatt = null;
                            }
                            Log.d(TAG, "onConnectionStateChange:  STATE_DISCONNECTED ! ");

                            // The reset must run before the queue is cleared: with the step back
                            // at 100, no new setup command is queued, and the following call then
                            // empties the queue and returns without dispatching anything.
                            updateMzGattInitNext(MZ_GATT_INIT_RESET);
                            updateProcessMzGattCmdState(PROCESS_GATT_CMD_STATE_DISCONNECTED);

                            mMzfpReadCharacteristic = null;
                            mMzfpWriteCharacteristic = null;
                            mMzfpNotifyCharacteristic = null;
                            mOtaWriteNotifyCharacteristic = null;
                        }
                    }

                    // Fires for every state report that reaches this point, including repeated
                    // ones and the disconnect that ends a connect attempt.
                    if (mMzfpProfileCallback != null) {
                        mMzfpProfileCallback.onMzfpProfileConnectionStateChanged(mMzBluetoothDevice.getMzfpDevice(), newState);
                    }
                }

            }

            @Override
            public void onPhyUpdate(BluetoothGatt gatt, int txPhy, int rxPhy, int status) {
                super.onPhyUpdate(gatt, txPhy, rxPhy, status);
            }

            @Override
            public void onPhyRead(BluetoothGatt gatt, int txPhy, int rxPhy, int status) {
                super.onPhyRead(gatt, txPhy, rxPhy, status);
            }

            @Override
            public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
                super.onReadRemoteRssi(gatt, rssi, status);
                Log.d(TAG, "onReadRemoteRssi: ");
            }

            @Override
            public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
                super.onMtuChanged(gatt, mtu, status);
                Log.d(TAG, "onMtuChanged: " + mtu);
                // highest priority cmd
                if(!gattMtuInitOk){
                    gattMtuInitOk = true;
                    updateProcessMzGattCmdState(status);
                }
            }

            @SuppressLint("MissingPermission")
            @Override
            public void onServicesDiscovered(BluetoothGatt gatt, int status) {
                super.onServicesDiscovered(gatt, status);
                Log.d(TAG, "onServicesDiscovered: status : " + status);

                // Each of the three service lookups returns early when the service is absent,
                // without reporting a status; the discovery command then completes only through
                // the 500 ms timeout, which re-runs discovery, and after the third timeout the
                // command is dropped and setup moves on to the notify steps.
                if(gatt == null) {
                    return;
                }

                if (status == BluetoothGatt.GATT_SUCCESS) {
                    List<BluetoothGattService> services = gatt.getServices();

                    Log.d(TAG, "onServicesDiscovered: service cont = " + services.size());
                    for (BluetoothGattService service : services) {
                        Log.d(TAG, "onServicesDiscovered: service uuid " + service.getUuid().toString());
                        for (BluetoothGattCharacteristic characteristic : service.getCharacteristics()) {
                            Log.d(TAG, "onServicesDiscovered: characteristic uuid: " + characteristic.getUuid().toString());
                        }
                        Log.d(TAG, "onServicesDiscovered: --------------------------------------------------------------------------------");
                    }

                    // The OTA service is looked up first and the main command service last, so a
                    // missing OTA or audio service also leaves the main service's characteristics
                    // unset.
                    UUID mzOtAUuid = UUID.fromString(MZ_OTA_SERVICE_UUID);
                    BluetoothGattService mzOtaService = gatt.getService(mzOtAUuid);

                    if (mzOtaService == null) {
                        Log.d(TAG, "onServicesDiscovered: mzOtAService service not found return");
                        return;
                    }
                    UUID mzOtaWriteNotifyUuid = UUID.fromString(MZ_OTA_CHARACTERISTIC_WRITE_NOTIFY_UUID);
                    mOtaWriteNotifyCharacteristic = mzOtaService.getCharacteristic(mzOtaWriteNotifyUuid);

                    // audio do
                    UUID telvaZaUuid = UUID.fromString(MZ_AUDIO_SERVICE_UUID);
                    BluetoothGattService mzTelvaZaService = gatt.getService(telvaZaUuid);
                    if (mzTelvaZaService == null) {
                        Log.d(TAG, "onServicesDiscovered: mzTelvaZaService service not found return");
                        return;
                    }
                    UUID telvaZaNotifyUuid = UUID.fromString(MZ_AUDIO_CHARACTERISTIC_NOTIFY_UUID);
                    mTelvaZaNotifyCharacteristic = mzTelvaZaService.getCharacteristic(telvaZaNotifyUuid);

                    UUID telvaZaWriteUuid = UUID.fromString(MZ_AUDIO_CHARACTERISTIC_WRITE_NOTIFY_UUID);
                    mTelvaZaWriteCharacteristic = mzTelvaZaService.getCharacteristic(telvaZaWriteUuid);

                    // check other services exist, for mzfp cmd sdk
                    UUID serviceUuid = UUID.fromString(SERVICE_UUID);
                    BluetoothGattService service = gatt.getService(serviceUuid);
                    if (service == null) {
                        Log.d(TAG, "onServicesDiscovered: mz service not found return");
                        return;
                    }
                    UUID readCharacteristicUuid = UUID.fromString(CHARACTERISTIC_READ_UUID);
                    mMzfpReadCharacteristic = service.getCharacteristic(readCharacteristicUuid);

                    UUID writeCharacteristicUuid = UUID.fromString(CHARACTERISTIC_WRITE_UUID);
                    mMzfpWriteCharacteristic = service.getCharacteristic(writeCharacteristicUuid);

                    UUID notifyCharacteristicUuid = UUID.fromString(CHARACTERISTIC_NOTIFY_UUID);
                    mMzfpNotifyCharacteristic = service.getCharacteristic(notifyCharacteristicUuid);

                    // Success here finishes the discovery command and queues step 103, which
                    // enables notifications on the main notify characteristic found above.
                    updateProcessMzGattCmdState(status);
                }else{
                    // A failed discovery status is any non-zero value, so it takes the retry
                    // branch and discovery is requested again, up to three attempts in total.
                    updateProcessMzGattCmdState(status);
                }
            }

            @Override
            public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
                super.onCharacteristicRead(gatt, characteristic, status);
                Log.d(TAG, "onCharacteristicRead: ");
            }

            @SuppressLint("MissingPermission")
            @Override
            public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
                super.onCharacteristicWrite(gatt, characteristic, status);
                Log.d(TAG, "onCharacteristicWrite: status: " + status);
                String uuid = characteristic.getUuid().toString();
                byte[] value = characteristic.getValue();

                // Ends both queued data writes and nothing else; a non-success status counts as a
                // retry, so the same data is written again until it succeeds or three attempts
                // fail.
                updateProcessMzGattCmdState(status);
            }

            @SuppressLint("MissingPermission")
            @Override
            public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value) {
                super.onCharacteristicChanged(gatt, characteristic);
                String uuid = characteristic.getUuid().toString();
                Log.d(TAG, "onCharacteristicChanged: " + "uuid= "+ uuid + " data = " + MzfpHexUtil.bytesToHexString(characteristic.getValue()));

                // Incoming notifications bypass the command queue and are forwarded directly with
                // the value delivered to the callback.
                if (mMzfpProfileCallback != null) {
                    mMzfpProfileCallback.onMzfpProfileDataReceived(mMzBluetoothDevice.getMzfpDevice(), uuid, value);
                }
            }

            @SuppressLint({"MissingPermission", "NewApi"})
            @Override
            public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status, @NonNull byte[] value) {
                super.onDescriptorRead(gatt, descriptor, status);
                Log.d(TAG, "onDescriptorRead: status: "+ status + " value: " + MzfpHexUtil.bytesToHexString(value));
            }

            @SuppressLint("MissingPermission")
            @Override
            public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
                super.onDescriptorWrite(gatt, descriptor, status);
                Log.d(TAG, "onDescriptorWrite: status: "+ status);

                BluetoothGattCharacteristic characteristic = descriptor.getCharacteristic();

                String cUuid = characteristic.getUuid().toString();
                String dUuid = descriptor.getUuid().toString();
                Log.d(TAG, "onDescriptorWrite: " +
                        "c uuid: " + cUuid +
                        " d uuid: " + dUuid);

                // check notify config uuid
                if (dUuid.endsWith(CONFIG_UUID)) {
                    updateServicesStatus(cUuid, status);
                }

                // Descriptor writes come only from enableNotify, so this completes the current
                // setup notify step and lets updateMzGattInitNext queue the next one.
                updateProcessMzGattCmdState(status);
            }

            @Override
            public void onReliableWriteCompleted(BluetoothGatt gatt, int status) {
                super.onReliableWriteCompleted(gatt, status);
                Log.d(TAG, "onReliableWriteCompleted: ");
            }
        };

        // Handler
        @Override
        public void handleMessage(Message message) {
            Log.d(TAG, "handleMessage: " + message.what);
            // Runs on the main looper; each branch starts at most one GATT operation and, except
            // for the timeout branch, arms the 500 ms response check.
            switch (message.what) {
                case EVENT_MZ_GATT_INIT:
                {
                    // Setup steps are resolved against the step number carried in the message, not
                    // against gattInitEvent, so a retried command repeats its own step.
                    MzGattInt mzcmd = (MzGattInt)message.obj;
                    if (mzcmd != null) {
                        switch (mzcmd.cmd) {
                            case GATT_REQUEST_MTU:
                                requestMtu();
                                break;
                            case GATT_DISCOVER_SERVICES:
                                discoverServices();
                                break;
                            case GATT_SET_MZ_SERVICE_NOTIFY:
                                setMzServiceNotify();
                                break;
                            case GATT_SET_TELVAZA_WRITE_SERVICE_NOTIFY:
                                setTelvazaWriteServiceNotify();
                                break;
                            case GATT_SET_TELVAZA_NOTIFY_SERVICE_NOTIFY:
                                setTelvazaNotifyServiceNotify();
                                break;
                            // Last setup step: besides enabling OTA notifications, it tells the
                            // owning device object to refresh its status; this runs again on each
                            // retry of this step.
                            case GATT_SET_OTA_SERVICE_NOTIFY:
                                setOtaServiceNotify();
                                // send end to update MzBluetoothDevice
                                mMzBluetoothDevice.updateDeviceStatus();
                                break;
                            // A step number outside 101 to 106 rewinds the sequence to the base
                            // value; the range check below then fails, so no timeout check is
                            // armed for it.
                            default: // maybe this event happened in connecting, reset all the cmd
                                updateMzGattInitNext(MZ_GATT_INIT_RESET);
                                break;
                        }

                        // The check is armed only while a step is pending; after a reset to 100 it
                        // is skipped, so a command dispatched in that state never times out and
                        // the queue stays busy until a GATT callback reports a status.
                        if (gattInitEvent > GATT_INIT_BASE && gattInitEvent <= GATT_INIT_MAX) {
                            sendMzGattCmdResponseCheckMessage();
                        }
                    }

                }
                  break;
                case EVENT_SEND_DATA:
                    // The response check is armed even when mzGattWriteData returns false (for
                    // example an unknown uuid or a missing characteristic); such a command ends
                    // after three 500 ms timeouts, about 1.5 s, and is then discarded.
                    MzGattSendData sendData = (MzGattSendData)message.obj;
                    mzGattWriteData(sendData);
                    sendMzGattCmdResponseCheckMessage();
                    break;
                case EVENT_SEND_GATT_CMD_RESPONSE_CHECK:
                    // Timeout path: the expected GATT callback did not arrive within 500 ms, so
                    // the head command is re-sent or, on the third timeout, dropped.
                    updateProcessMzGattCmdState(PROCESS_GATT_CMD_STATE_RETRY);
                    break;
                default:
                    break;
            }
        }

        /**
         * Factory that only logs and calls the constructor; it does not connect.
         */
        public static MzfpProfile make(MzBluetoothDevice device, MzBluetoothService service) {
            Log.i(TAG, "make for device " + device.getBluetoothDevice());
            return new MzfpProfile(device, service);
        }

        /**
         * Only drops the service reference; the GATT client and the command queue are left as they
         * are, and disconnect() handles the link.
         */
        public void close() {
            Log.d(TAG, "close: ");
            mzBluetoothService = null;
        }

        public int getConnectionState(){return mConnectionState;}
        public BluetoothDevice getDevice(){return mDevice;}

        /**
         * Read under the object lock, like the state updates made by the synchronized methods.
         */
        public boolean isConnected() {
            synchronized (this) {
                return mConnectionState == STATE_CONNECTED;
            }
        }

        /**
         * Starts an LE connection that is not auto-reconnected and prefers the 2M PHY; the
         * returned client must be stored before callbacks arrive, because onConnectionStateChange
         * ignores events while mBluetoothGatt is null.
         */
        @SuppressLint("MissingPermission")
        public void connect() {
            if (mDevice == null) {
                Log.d(TAG, "connect : device is null");
                return;
            }

            // use TRANSPORT_LE
            mBluetoothGatt = mDevice.connectGatt(mContext, false, mBluetoothGattCallback, BluetoothDevice.TRANSPORT_LE, BluetoothDevice.PHY_LE_2M_MASK);
        }

        /**
         * Asks for disconnection only; closing the client, resetting setup and clearing the queue
         * all happen later, when onConnectionStateChange reports DISCONNECTED.
         */
        @SuppressLint("MissingPermission")
        public void disconnect() {
            if (mDevice == null) {
                Log.d(TAG, "disconnect Gatt: device is null");
                return;
            }
            if (mBluetoothGatt == null) {
                Log.d(TAG, "disconnect Gatt: gatt is null");
                return;
            }
            mBluetoothGatt.disconnect();
        }

        /**
         * Only one callback is kept; registering again replaces the previous one, and passing null
         * stops all reports.
         */
        public void registerProfileCallback(IMzfpProfileCallback callback) {
            mMzfpProfileCallback = callback;
        }

        // Service uuid
        @SuppressLint({"MissingPermission", "NewApi"})
        private void enableNotify(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            // Enables notifications for one characteristic by writing the notify value to its
            // configuration descriptor, if present, and by turning on local notification delivery;
            // only the descriptor write produces the callback that completes the queued setup
            // step.
            if (gatt == null || characteristic == null) {
                Log.d(TAG, "enableNotify gatt or characteristic is null");
                return;
            }

            Log.d(TAG, "enableNotify descriptor uuid: " + characteristic.getUuid());

            List<BluetoothGattDescriptor> descriptors = characteristic.getDescriptors();
            if (descriptors != null) {
                if (descriptors.size() > 0) {
                    for (BluetoothGattDescriptor descriptor : descriptors) {
                        String uuid = descriptor.getUuid().toString();
                        Log.d(TAG, "enableNotify descriptor uuid: " + descriptor.getUuid());
                        // Exact string match; a characteristic without this descriptor starts no
                        // descriptor write, so its setup step completes only through the timeout
                        // and discard path.
                        if (uuid.equals(CONFIG_UUID)) {
                            byte[] value = descriptor.getValue();
                            if (value != null) {
                                // Logs true when the cached descriptor value does not yet have the
                                // notify bit set; it is diagnostic only and does not change what
                                // is written.
                                Log.d(TAG, "enableNotify descriptor config value: " + ((value[0] & BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE[0]) == 0));
                            }

                            // The write goes through the field rather than the gatt argument; both
                            // refer to the same client for every caller in this class.
                            if (descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE)) {
                                mBluetoothGatt.writeDescriptor(descriptor);
                            }
                        }
                    }
                }
            }

            // Local registration is done whether or not a descriptor write was started, so
            // incoming notifications reach onCharacteristicChanged once the peer sends them.
            gatt.setCharacteristicNotification(characteristic, true);
        }

        /**
         * Requests an MTU of 512; the size actually agreed with the peer is only reported to
         * onMtuChanged and logged there.
         */
        @SuppressLint("MissingPermission")
        private synchronized void requestMtu() {
            Log.d(TAG, "requestMtu: ");
            if (mBluetoothGatt == null) {
                Log.d(TAG, "requestMtu: mBluetoothGatt is null");
                return;
            }
            if (isConnected()) {
                mBluetoothGatt.requestMtu(512);
            }
        }

        /**
         * Discovery result arrives in onServicesDiscovered, which fills the characteristic fields
         * used by the later notify and write steps.
         */
        @SuppressLint("MissingPermission")
        private synchronized void discoverServices() {
            Log.d(TAG, "discoverServices: ");
            if (mBluetoothGatt == null) {
                Log.d(TAG, "discoverServices: mBluetoothGatt is null");
                return;
            }

            if (isConnected()) {
                mBluetoothGatt.discoverServices();
            }
        }

        /**
         * Step 103. When the characteristic is missing or the link is not connected, no GATT call
         * is made, and the step finishes through the timeout and discard path.
         */
        @SuppressLint("MissingPermission")
        public synchronized void setMzServiceNotify() {
            Log.d(TAG, "setMzServiceNotify: ");
            if ((mBluetoothGatt == null )|| mMzfpNotifyCharacteristic == null) {
                Log.d(TAG, "setMzServiceNotify: mBluetoothGatt or mMzfpNotifyCharacteristic is null");
                return;
            }

            if (isConnected()) {
                enableNotify(mBluetoothGatt, mMzfpNotifyCharacteristic);
            }
        }

        /**
         * Step 106, the last setup step; the OTA characteristic is used both for notifications and
         * for OTA writes.
         */
        @SuppressLint("MissingPermission")
        public synchronized void setOtaServiceNotify() {
            Log.d(TAG, "setOtaServiceNotify: ");
            if (mBluetoothGatt == null || mOtaWriteNotifyCharacteristic == null) {
                Log.d(TAG, "setOtaServiceNotify: mBluetoothGatt or mOtaWriteNotifyCharacteristic is null");
                return;
            }

            if (isConnected()) {
                enableNotify(mBluetoothGatt, mOtaWriteNotifyCharacteristic);
            }
        }

        /**
         * Step 104: enables notifications on the audio write characteristic, which is also the
         * write target for audio data.
         */
        @SuppressLint("MissingPermission")
        public synchronized void setTelvazaWriteServiceNotify() {
            Log.d(TAG, "setTelvazaWriteServiceNotify: ");
            if (mBluetoothGatt == null || mTelvaZaWriteCharacteristic == null) {
                Log.d(TAG, "setTelvazaWriteServiceNotify: mBluetoothGatt or mTelvaZaWriteCharacteristic is null");
                return;
            }

            if (isConnected()) {
                enableNotify(mBluetoothGatt, mTelvaZaWriteCharacteristic);
            }
        }

        /**
         * Step 105. Unlike the other notify setters, it starts the descriptor write without
         * checking the connection state.
         */
        @SuppressLint("MissingPermission")
        public synchronized void setTelvazaNotifyServiceNotify() {
            Log.d(TAG, "setTelvazaNotifyServiceNotify: ");
            if (mBluetoothGatt == null || mTelvaZaNotifyCharacteristic == null) {
                Log.d(TAG, "setTelvazaNotifyServiceNotify: mBluetoothGatt or mTelvaZaNotifyCharacteristic is null");
                return;
            }

            enableNotify(mBluetoothGatt, mTelvaZaNotifyCharacteristic);
        }

        /**
         * OTA writes set the write type on the shared characteristic object before each write, so
         * the type always matches the request being sent.
         */
        @SuppressLint("MissingPermission")
        private synchronized boolean writeOtaData(@NonNull byte[] data, boolean isWithoutResponse) {
            Log.d(TAG, "writeOtaData ");
            if (mOtaWriteNotifyCharacteristic == null || mBluetoothGatt == null) {
                Log.d(TAG, "writeOtaData: mOtaWriteNotifyCharacteristic or mBluetoothGatt is null ");
                return false;
            }

            Log.d(TAG, "writeOtaData: " + MzfpHexUtil.bytesToHexString(data));
            Log.d(TAG, "writeOtaData: uuid " + mOtaWriteNotifyCharacteristic.getUuid().toString());

            if (isWithoutResponse) {
                // use write without response type
                mOtaWriteNotifyCharacteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
            } else {
                mOtaWriteNotifyCharacteristic.setWriteType(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT);
            }

            mOtaWriteNotifyCharacteristic.setValue(data);
            mBluetoothGatt.writeCharacteristic(mOtaWriteNotifyCharacteristic);
            return true;
        }

        /**
         * Audio writes keep whatever write type the characteristic already has.
         */
        @SuppressLint("MissingPermission")
        private synchronized boolean writeTelvaZaData(@NonNull byte[] data) {
            Log.d(TAG, "writeTelvaZaData ");
            if (mTelvaZaWriteCharacteristic == null || mBluetoothGatt == null) {
                Log.d(TAG, "writeTelvaZaData: mTelvaZaWriteCharacteristic or mBluetoothGatt is null ");
                return false;
            }

            Log.d(TAG, "writeTelvaZaData: " + MzfpHexUtil.bytesToHexString(data));
            Log.d(TAG, "writeTelvaZaData: uuid " + mTelvaZaWriteCharacteristic.getUuid().toString());

            mTelvaZaWriteCharacteristic.setValue(data);
            mBluetoothGatt.writeCharacteristic(mTelvaZaWriteCharacteristic);
            return true;
        }

        /**
         * All three write helpers return true once the write is handed to the client, whatever the
         * result of writeCharacteristic; success or failure is known only from
         * onCharacteristicWrite.
         */
        @SuppressLint("MissingPermission")
        private synchronized boolean writeMzfpData(@NonNull byte[] data) {
            if (mMzfpWriteCharacteristic == null || mBluetoothGatt == null) {
                Log.d(TAG, "writeMzfpData: mMzfpWriteCharacteristic or mBluetoothGatt is null ");
                return false;
            }

            Log.d(TAG, "writeMzfpData: " + MzfpHexUtil.bytesToHexString(data));
            Log.d(TAG, "writeMzfpData: uuid " + mMzfpWriteCharacteristic.getUuid().toString());

            // use default write type
            mMzfpWriteCharacteristic.setValue(data);
            mBluetoothGatt.writeCharacteristic(mMzfpWriteCharacteristic);
            return true;
        }

        /**
         * Public entry for outgoing data: the request is only queued, and true means it was
         * accepted, not that it was written; the actual write happens later on the main looper,
         * after every command ahead of it.
         */
        public boolean writeData(String uuid, byte[] data, boolean isWithoutResponse) {
            if (data == null || TextUtils.isEmpty(uuid)) {
                Log.d(TAG, "writeData: data is null or uuid is null");
                return false;
            }
            MzGattSendData sendData = new MzGattSendData(data, isWithoutResponse, uuid);

            // Writes share the queue with setup commands, so data queued while connecting waits
            // until the setup steps ahead of it finish or are discarded.
            addMzGattCmdToQueue(new MzGattCmd(sendData, EVENT_SEND_DATA));
            return true;
        }

        /**
         * Routes a dequeued write to the matching characteristic by exact uuid string; an unknown
         * uuid starts no GATT operation and returns false.
         */
        public boolean mzGattWriteData(MzGattSendData data) {
            if (data == null) {
                Log.d(TAG, "writeData: data is null or uuid is null");
                return false;
            }

            Log.d(TAG, "mzGattWriteData: " + data.toString());
            String uuid = data.uuid;
            byte[] value = data.data;
            boolean isWithoutResponse = data.isWithoutResponse;

            if (CHARACTERISTIC_WRITE_UUID.equals(uuid)) {
                return writeMzfpData(value);
            }

            if (MZ_OTA_CHARACTERISTIC_WRITE_NOTIFY_UUID.equals(uuid)) {
                return writeOtaData(value, isWithoutResponse);
            }

            if (MZ_AUDIO_CHARACTERISTIC_WRITE_NOTIFY_UUID.equals(uuid)) {
                return writeTelvaZaData(value);
            }

            return false;
        }

        // ================================ mz gatt cmd queue processing ======================================= //
        public void updateServicesStatus(String uuid, int status) {
            Log.d(TAG, "updateServicesStatus: uuid " + uuid + " status " + status);
            // return if not server notify check request
            if (TextUtils.isEmpty(uuid)) {
                return;
            }

            if(mMzfpProfileCallback != null) {
                mMzfpProfileCallback.onMzfpProfileServiceReady(mMzBluetoothDevice.getMzfpDevice(), uuid, status == BluetoothGatt.GATT_SUCCESS);
            }
        }

        /**
         * Moves the setup sequence: 0 advances one step, MZ_GATT_INIT_RESET rewinds to the base
         * value, and any other value keeps the current step. Whenever the resulting step is
         * pending (101 to 106), a command for it is queued; for example, after step 106 completes,
         * an advance gives 107 and nothing more is queued.
         */
        public synchronized void updateMzGattInitNext(int event) {
            switch (event) {
                case MZ_GATT_INIT_RESET:
                    // reset
                    gattInitEvent = GATT_INIT_BASE;
                    gattMtuInitOk = false;
                    break;
                case 0:
                    gattInitEvent++;
                    break;
                default:
                    break;
            }

            if (gattInitEvent > GATT_INIT_BASE && gattInitEvent <= GATT_INIT_MAX) {
                MzGattInt mzcmd = new MzGattInt(gattInitEvent);
                addMzGattCmdToQueue(new MzGattCmd(mzcmd, EVENT_MZ_GATT_INIT));
            }

            Log.d(TAG, "updateMzGattInitNext: gattInitEvent " + gattInitEvent);
        }

        public synchronized void updateProcessMzGattCmdState(int status) {
            Log.d(TAG, "updateProcessMzGattCmdState: " + status);
            Log.d(TAG, "updateProcessMzGattCmdState: processGattCmdTimeoutRetry " + processGattCmdTimeoutRetry);

            // remove check message
            removeMessages(EVENT_SEND_GATT_CMD_RESPONSE_CHECK);
            mzGattCmdIng.set(false);

            // The status is either a GATT status from a callback or one of the PROCESS_GATT_CMD_*
            // values; any value other than success, without-response or disconnected is treated as
            // a retry.
            switch (status) {
                case BluetoothGatt.GATT_SUCCESS:
                case PROCESS_GATT_CMD_WITHOUT_RESPONSE:

                    processGattCmdTimeoutRetry = 0;

                    // The finished command is the head of the queue; if the queue is already
                    // empty, there is nothing to advance or dispatch.
                    MzGattCmd cmd = mzGattCmdQueue.poll();
                    if (cmd != null) {
                        // update init cmd
                        if (cmd.type == EVENT_MZ_GATT_INIT) {
                            // Finishing a setup command queues the next step; that enqueue already
                            // dispatches it, because the busy flag was cleared above, so the final
                            // processNextGattCmd call finds the flag set and does nothing.
                            updateMzGattInitNext(0);
                        }

                        Log.d(TAG, "updateProcessMzGattCmdState success: " + cmd.toString());
                    } else {
                        return;
                    }
                    break;
                // Drops every queued command, including pending writes, and returns without
                // dispatching, leaving the queue idle until new work is added.
                case PROCESS_GATT_CMD_STATE_DISCONNECTED:
                    Log.d(TAG, "updateProcessMzGattCmdState: device is disconnected");
                    processGattCmdTimeoutRetry = 0;
                    mzGattCmdQueue.clear();
                    return;
                case PROCESS_GATT_CMD_STATE_RETRY:
                default:
                    Log.d(TAG, "updateProcessMzGattCmdState: retry");
                    processGattCmdTimeoutRetry++;
                    // Example: the first and second timeouts re-send the head command; the third
                    // reaches 3, drops it and resets the count, so a command that never completes
                    // is abandoned after about 1.5 s.
                    if (processGattCmdTimeoutRetry >= 3) {
                        Log.d(TAG, "updateProcessMzGattCmdState: processGattCmdTimeoutRetry >= 3, discard this data");
                        processGattCmdTimeoutRetry = 0;

                        // A discarded setup step still advances the sequence, so one failing step
                        // does not stop the steps after it.
                        MzGattCmd cmd1 = mzGattCmdQueue.poll();
                        if (cmd1 != null) {
                            // update init cmd
                            if (cmd1.type == EVENT_MZ_GATT_INIT) {
                                updateMzGattInitNext(0);
                            }
                        } else {
                            return;
                        }
                    } else {
                        // Retries re-dispatch the head without removing it; handleMessage then
                        // re-runs the same operation and arms a new check.
                        reProcessCmd();
                        return;
                    }
                    break;
            }

            // Starts the next queued command after a success or a discard.
            processNextGattCmd();
        }

        /**
         * The command type becomes the message what, and its payload becomes message obj.
         */
        public void sendMzGattCmdMessage(MzGattCmd cmd) {
            Log.d(TAG, "sendMzGattCmdMessage: " + cmd.toString());
            sendMessage(obtainMessage(cmd.type, cmd.obj));
        }

        public void sendMzGattCmdResponseCheckMessage() {
            Log.d(TAG, "sendMzGattCmdResponseCheckMessage: ");
            // Fixed 500 ms response window; updateProcessMzGattCmdState removes this message when
            // a callback arrives first.
            sendMessageDelayed(obtainMessage(EVENT_SEND_GATT_CMD_RESPONSE_CHECK), 500);
        }

        /**
         * Adding a command also tries to dispatch immediately, so on an idle queue the new command
         * starts at once.
         */
        public synchronized void addMzGattCmdToQueue(MzGattCmd cmd) {
            if (cmd != null) {
                Log.d(TAG, "addMzGattCmdToQueue: " + cmd.type);
                mzGattCmdQueue.offer(cmd);
            }
            // Runs even when cmd is null, which just retries dispatch of whatever is at the head.
            processNextGattCmd();
        }

        /**
         * Dispatches the head command only when nothing is in flight; the message is posted, so
         * the GATT call itself runs later on the main looper.
         */
        public void processNextGattCmd() {
            boolean ing = mzGattCmdIng.get();
            Log.d(TAG, "processNextGattCmd: mzGattCmdIng " + ing);
            if (!ing) {
                // Peeked, not polled: the command stays at the head until
                // updateProcessMzGattCmdState removes it, so a retry can re-send it.
                MzGattCmd cmd = mzGattCmdQueue.peek();
                if (cmd != null) {
                    // Set before posting, so that a second caller cannot dispatch the same head
                    // before the first message is handled.
                    mzGattCmdIng.set(true);
                    // cmd have object value
                    sendMzGattCmdMessage(cmd);
                } else {
                    Log.d(TAG, "processNextGattCmd: null");
                    mzGattCmdIng.set(false);
                }
            }
        }

        /**
         * Re-sends the head command; this works only because updateProcessMzGattCmdState clears
         * the busy flag before calling it.
         */
        public void reProcessCmd() {
            // retry this cmd
            Log.d(TAG, "reProcessCmd: ");
            processNextGattCmd();
        }

}
