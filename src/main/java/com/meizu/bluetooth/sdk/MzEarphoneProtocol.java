/*
 * Encodes earphone commands into length-prefixed frames and decodes the earphone's replies into
 * updates on the MzBluetoothDevice. Each set or get method builds a frame with getDataBytes and
 * passes it to sendMzData. A frame is a two-byte little-endian length, then a command byte, then
 * the payload. sendMzData writes the frame through MzBluetoothService when
 * isMzfpServiceConnected() is true, and otherwise through a locally owned MzfpProfile. Incoming
 * bytes arrive in one of two ways: as whole frames through mlinkReceiveDataHandle, which checks a
 * six-byte head and CRC and routes by PSM, or as chunks posted to this Handler and reassembled by
 * receivedMzDataHandle. Reassembled payloads reach onMzDataReceived, which switches on the reply
 * command byte and calls the matching MzBluetoothDevice update method.
 */
package com.meizu.bluetooth.sdk;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.HashMap;

/**
 * Extends Handler on the main looper so that posted chunks and parsed frames are processed on the
 * main thread. The reassembly fields below are only touched from receivedMzDataHandle, so chunks
 * of one stream have to be passed in order, one call at a time.
 */
public class MzEarphoneProtocol extends Handler {

    String androidVersion;
    /* Earphone PSM */
    public static final int EARPHONE_PSM = 0xFF01;
    /**
     * Little-endian 16-bit PSM values from the frame head that mlinkReceiveDataHandle switches on:
     * EARPHONE_PSM payloads are parsed here, the audio and OTA ones only go to the callback. The
     * same values are handed to MzEnetProtocol.mzEnetSendData when sending.
     */
    public static final int EARPHONE_AUDIO_PSM = 0xFF02;
    public static final int EARPHONE_OTA_PSM = 0xFF03;

    /**
     * Earphone set cmd
     */
    public static final int EARPHONE_CMD_SET_NOISE = 0x1;
    /**
     * Command bytes placed right after the length prefix by getDataBytes. Several get methods
     * reuse these set codes with an empty payload as a query. For example, getNoiseControlMode
     * sends 0x04 with nothing after it.
     */
    public static final int EARPHONE_CMD_SET_DEIVE_NAME = 0x2;
    public static final int EARPHONE_CMD_GET_FIRMWARE_VERSION = 0x3;
    public static final int EARPHONE_CMD_SET_NOISE_MODE = 0x4;
    public static final int EARPHONE_CMD_SET_SOUND_ADJUSTMENT_MODE = 0x5;
    public static final int EARPHONE_CMD_SET_SPATIAL_SOUND_FIELD = 0x6;
    public static final int EARPHONE_CMD_SET_FUNCTION_OF_SHORTCUT = 0x7;
    public static final int EARPHONE_CMD_SET_DEVICE_MULTIPLE_CONNECTIONS_STATE = 0x8;
    public static final int EARPHONE_CMD_SET_DEVICE_FIND_STATE = 0x9;
    public static final int EARPHONE_CMD_SET_TELVAZA_MODELID = 0xa;
    public static final int EARPHONE_CMD_SET_HIGH_QUALITY_AUDIO_MODE = 0xe;
    public static final int EARPHONE_CMD_SET_EQ_MODE = 0x10;
    public static final int EARPHONE_CMD_SET_LHDC_MODE = 0x13;
    public static final int EARPHONE_CMD_SET_GAME_MODE = 0x15;
    public static final int EARPHONE_CMD_SET_EQ_CONFIG = 0x16;

    /**
     * Earphone get cmd
     */
    public static final int EARPHONE_CMD_CLOSE_DEVICE_MULTIPLE_CONNECTIONS = 0x0;
    /**
     * Values here mix two kinds. Some are whole command bytes, such as the wearing, EQ, LHDC,
     * game, codec and all-info queries. Others are subcommand bytes sent as the first payload byte
     * under EARPHONE_CMD_SET_DEVICE_MULTIPLE_CONNECTIONS_STATE (0x08). Many share the value 0x0,
     * so a value only means something together with the command byte it goes with.
     */
    public static final int EARPHONE_CMD_OPEN_DEVICE_MULTIPLE_CONNECTIONS = 0x1;
    public static final int EARPHONE_CMD_GET_TELVAZA_MODELID = 0x0;
    public static final int EARPHONE_CMD_GET_DEVICE_FIND_DATA = 0x0;
    public static final int EARPHONE_CMD_GET_FUNCTION_OF_SHORTCUT = 0x0;
    public static final int EARPHONE_CMD_GET_HIGH_QUALITY_AUDIO_MODE = 0x0;
    public static final int EARPHONE_CMD_GET_NOISE_MODE = 0x0;
    public static final int EARPHONE_CMD_GET_SOUND_ADJUSTMENT_MODE = 0x0;
    public static final int EARPHONE_CMD_GET_SPATIAL_SOUND_FIELD = 0x2;
    public static final int EARPHONE_CMD_GET_ELECTRICITY = 0x1;
    public static final int EARPHONE_CMD_GET_DEVICE_MULTIPLE_CONNECTIONS_LIST = 0x2;
    public static final int EARPHONE_CMD_GET_DEVICE_MULTIPLE_PAIR_LIST = 0x3;
    public static final int EARPHONE_CMD_CONNECT_DEVICE = 0x4;
    public static final int EARPHONE_CMD_REMOVE_DEVICE_PAIR = 0x5;
    public static final int EARPHONE_CMD_DISCONNECT_DEVICE_CONNECTION = 0x6;
    public static final int EARPHONE_CMD_GET_DEVICE_MULTIPLE_CONNECTIONS_STATE = 0x7;
    public static final int EARPHONE_CMD_GET_WEARING_STATE = 0xd;
    public static final int EARPHONE_CMD_GET_EQ_MODE = 0x0f;
    public static final int EARPHONE_CMD_GET_EQ_CONFIG = 0x11;
    public static final int EARPHONE_CMD_GET_LHDC_SUPPORT = 0x12;
    public static final int EARPHONE_CMD_GET_GAME_MODE = 0x14;
    public static final int EARPHONE_CMD_GET_CODEC_TYPE = 0x17;
    public static final int EARPHONE_CMD_GET_ALL_DEVICE_INFO = 0x7F;

    /**
     * Earphone rcv cmd
     */

    public static final int EARPHONE_CMD_REC_NOISE = 0x2;

    /**
     * Reply command bytes read from data[2] in onMzDataReceived. Most equal the request code with
     * bit 0x80 set: firmware version 0x03 becomes 0x83, and the all-info query 0x7F becomes 0xFF.
     */
    public static final int EARPHONE_CMD_REC_ELECTRICITY = 0x81;
    public static final int EARPHONE_CMD_REC_DEIVE_NAME = 0x82;
    public static final int EARPHONE_CMD_REC_FIRMWARE_VERSION = 0x83;
    public static final int EARPHONE_CMD_REC_NOISE_MODE = 0x84;
    public static final int EARPHONE_CMD_REC_SOUND_ADJUSTMENT_MODE = 0x85;
    public static final int EARPHONE_CMD_REC_SPATIAL_SOUND_FIELD = 0x86;
    public static final int EARPHONE_CMD_REC_FUNCTION_OF_SHORTCUT = 0x87;
    public static final int EARPHONE_CMD_REC_DEVICE_MULTIPLE_CONNECTIONS_STATE = 0x88;
    public static final int EARPHONE_CMD_REC_DEVICE_FIND_STATE = 0x89;
    public static final int EARPHONE_CMD_REC_TELVAZA_MODELID = 0x8a;
    public static final int EARPHONE_CMD_REC_WEARING_STATE = 0x8d;
    public static final int EARPHONE_CMD_REC_HIGH_QUALITY_AUDIO_MODE = 0x8e;
    public static final int EARPHONE_CMD_REC_GET_EQ_MODE = 0x8f;
    public static final int EARPHONE_CMD_REC_SET_EQ_MODE = 0x90;
    public static final int EARPHONE_CMD_REC_GET_EQ_CONFIG = 0x91;
    public static final int EARPHONE_CMD_REC_GET_LHDC_SUPPORT = 0x92;
    public static final int EARPHONE_CMD_REC_SET_LHDC_MODE = 0x93;
    public static final int EARPHONE_CMD_REC_GET_GAME_MODE = 0x94;
    public static final int EARPHONE_CMD_REC_SET_GAME_MODE = 0x95;
    public static final int EARPHONE_CMD_REC_SET_EQ_CONFIG = 0x96;
    public static final int EARPHONE_CMD_REC_GET_CODEC_TYPE = 0x97;

    public static final int EARPHONE_CMD_REC_ALL_DEVICE_INFO = 0xFF;

    // Handler messages
    protected static final int EVENT_MZ_ORIGINAL_DATA_RECEIVED = 1;
    /**
     * ORIGINAL marks raw chunks that still need reassembly by receivedMzDataHandle. DATA marks a
     * finished payload that goes straight to onMzDataReceived.
     */
    protected static final int EVENT_MZ_DATA_RECEIVED = 2;

    /**
     * The device receives every decoded state change; the service and profile are the two write
     * paths chosen in the send methods.
     */
    private MzBluetoothDevice mMzBluetoothDevice;
    private MzBluetoothService mzBluetoothService;
    private MzfpProfile mMzfpProfile;

    /**
     * Null means PSM-routed data from mlinkReceiveDataHandle is parsed locally (EARPHONE_PSM) or
     * dropped (audio, OTA) with no forwarding.
     */
    public IMzDataReceivedCallback mMzDataReceivedCallback;

    private static final String TAG = "MzEarphoneProtocol";
    /**
     * Reassembly state kept across receivedMzDataHandle calls: f_head gathers the six head bytes
     * with h_count as fill level, data_buffer gathers data_length payload bytes with d_count as
     * fill level. Every successful frame and every bad-length head resets them all to zero or
     * null.
     */
    int frame_length = 0; //len
    int frame_psm = 0;
    int frame_crc = 0;
    int local_crc = 0;
    int data_length = 0;
    byte[] data_buffer = null;
    int r_dat_length = 0;
    byte[] f_head = new byte[6];
    int h_count = 0;
    int d_count = 0;

    /**
     * A local MzfpProfile is created only when the service is not connected at construction. In
     * that case sendMzData, sendTelvazaData and sendOtaData write through this profile instead of
     * the service.
     */
    public MzEarphoneProtocol(MzBluetoothDevice bluetoothDevice, MzBluetoothService iService) {
        super(Looper.getMainLooper());
        androidVersion = Build.VERSION.RELEASE;
        mMzBluetoothDevice = bluetoothDevice;
        mzBluetoothService = iService;
        if (!mzBluetoothService.isMzfpServiceConnected()) {
            mMzfpProfile = new MzfpProfile(mMzBluetoothDevice, mzBluetoothService);
        }
    }

    /**
     * byte[] to int[]
     */
    public static int[] byteArrayToIntArray(byte[] data) {
        // Each byte is sign-extended, so 0xF4 becomes -12 rather than 244; null input gives null.
        if (data == null) return null;
        int[] dataInt = new int[data.length];
        for (int i = 0; i < data.length; i++) {
            dataInt[i] = data[i];
        }
        return dataInt;
    }

    /**
     * Drops both write paths. Every send method dereferences mzBluetoothService, so none of them
     * may be called after close.
     */
    public void close() {
        Log.d(TAG, "close: ");
        if (mMzfpProfile != null) {
            mMzfpProfile.close();
        }
        mMzfpProfile = null;
        mzBluetoothService = null;
    }

    /**
     * The payload is subcommand 0x04 followed by the bytes from getMacBytes, wrapped under command
     * 0x08. With six MAC bytes the frame is 08 00 08 04 plus the six bytes, the length 8 counting
     * command, subcommand and MAC.
     */
    public void connectDevice(String mac) {
        byte[] cmdData = new byte[1];
        cmdData[0] = EARPHONE_CMD_CONNECT_DEVICE;
        byte[] macAddress = MzEnetProtocol.getMacBytes(mac);
        Log.d(TAG, "connectDevice: mac " + mac + ", macAddress " + MzEnetProtocol.bytesToString(macAddress));
        byte[] data = getCmdDataBytes(cmdData, macAddress);
        data = getDataBytes((byte) EARPHONE_CMD_SET_DEVICE_MULTIPLE_CONNECTIONS_STATE, data);
        Log.d(TAG, "changeDeviceMultipleConnectionsState: data " + MzEnetProtocol.bytesToString(data) + ", mac " + mac);
        sendMzData(data);
    }

    /**
     * Same layout as connectDevice but with subcommand 0x06. The reply arrives as 0x88 and is
     * decoded into the connection list.
     */
    public void disconnectDeviceConnection(String mac) {
        byte[] cmdData = new byte[1];
        cmdData[0] = EARPHONE_CMD_DISCONNECT_DEVICE_CONNECTION;
        byte[] macAddress = MzEnetProtocol.getMacBytes(mac);
        Log.d(TAG, "disconnectDeviceConnection: mac " + mac + ", macAddress " + MzEnetProtocol.bytesToString(macAddress));
        byte[] data = getCmdDataBytes(cmdData, macAddress);
        data = getDataBytes((byte) EARPHONE_CMD_SET_DEVICE_MULTIPLE_CONNECTIONS_STATE, data);
        Log.d(TAG, "disconnectDeviceConnection: data " + MzEnetProtocol.bytesToString(data) + ", mac " + mac);
        sendMzData(data);
    }

    /**
     * The reply 0xFF carries many length-prefixed sub-replies, which onMzDataReceived splits and
     * parses one by one.
     */
    public void getAllDeviceInfo() {
        byte[] data = getDataBytes((byte) EARPHONE_CMD_GET_ALL_DEVICE_INFO, null);
        Log.d(TAG, "getAllDeviceInfo: data " + MzEnetProtocol.bytesToString(data));
        sendMzData(data);
    }

    /**
     * Sends 0x11 with no mode byte, unlike getEqConfig, which appends the mode.
     */
    public void getAllEqConfig() {
        byte[] data = getDataBytes((byte) EARPHONE_CMD_GET_EQ_CONFIG, null);
        Log.d(TAG, "getAllEqConfig: data " + MzEnetProtocol.bytesToString(data));
        sendMzData(data);
    }

    /**
     * An empty array yields the same frame as null in getDataBytes: 01 00 0A.
     */
    public void getTelvazaModelId() {
        byte[] data = getDataBytes((byte) EARPHONE_CMD_SET_TELVAZA_MODELID, new byte[]{});
        Log.d(TAG, "getTelvazaModelId: data " + MzEnetProtocol.bytesToString(data));
        sendMzData(data);
    }

    /**
     * get data bytes
     */
    public byte[] getCmdDataBytes(byte[] cmdData, byte[] macAddress) {
        // With a null MAC only the command bytes are returned, and the array passed in is returned
        // itself, not copied.
        if (macAddress == null) {
            return cmdData;
        }
        byte[] buffer = new byte[cmdData.length + macAddress.length];
        for (int i = 0; i < cmdData.length; i++) {
            buffer[i] = cmdData[i];
        }
        for (int i = 0; i < macAddress.length; i++) {
            buffer[cmdData.length + i] = macAddress[i];
        }
        return buffer;
    }

    /**
     * get data bytes
     */
    public byte[] getDataBytes(byte cmd, byte[] data) {
        // The result is [length low, length high, cmd, data...], where length counts cmd plus
        // data. For example, cmd 0x10 with data {0x03} gives 02 00 10 03, and cmd 0x01 with null
        // or empty data gives 01 00 01.
        byte[] buffer = new byte[1];
        if (data != null) {
            buffer = new byte[data.length + 1];
            buffer[0] = cmd;
            for (int i = 1; i <= data.length; i++) {
                buffer[i] = data[i - 1];
            }
        } else {
            buffer[0] = cmd;
        }
        // The length is written as a little-endian short, the same order getReceivedDataLength and
        // the frame-head parsing read back.
        ByteBuffer c = ByteBuffer.allocate(2);
        c.order(ByteOrder.LITTLE_ENDIAN);
        c.putShort((short) buffer.length);
        byte[] len = c.array();
        Log.d(TAG, buffer.length + " len " + MzEnetProtocol.bytesToString(len));
        byte[] newBuff = new byte[len.length + buffer.length];
        for (int i = 0; i < len.length; i++) {
            newBuff[i] = len[i];
        }
        for (int i = 0; i < buffer.length; i++) {
            newBuff[len.length + i] = buffer[i];
        }
        return newBuff;
    }

    /**
     * Queries with the find-state command itself and no payload; the 0x89 reply is decoded as left
     * and right ring flags.
     */
    public void getDeviceBuzzerRingState() {
        byte[] data = getDataBytes((byte) EARPHONE_CMD_SET_DEVICE_FIND_STATE, new byte[]{});
        Log.d(TAG, "getDeviceBuzzerRingState: data " + MzEnetProtocol.bytesToString(data));
        sendMzData(data);
    }

    /**
     * Needs at least five bytes but reads only the first two as a little-endian value; shorter
     * input gives 0. The high byte is not masked, so a value of 0x80 or more in data[1] makes the
     * result negative.
     */
    public int getDeviceModel(byte[] data) {
        if (data.length >= 5) {
            return (data[1] << 8) | (data[0] & 0xFF);
        } else {
            return 0;
        }
    }

    /**
     * Subcommand 0x02 under command 0x08; the reply lists connected devices as name and MAC
     * records.
     */
    public void getDeviceMultipleConnectionsList() {
        byte[] data = getDataBytes((byte) EARPHONE_CMD_SET_DEVICE_MULTIPLE_CONNECTIONS_STATE, new byte[]{EARPHONE_CMD_GET_DEVICE_MULTIPLE_CONNECTIONS_LIST});
        Log.d(TAG, "getDeviceMultipleConnectionsList: data " + MzEnetProtocol.bytesToString(data));
        sendMzData(data);
    }

    /**
     * Subcommand 0x07 under command 0x08; the reply carries the on/off state in its second payload
     * byte.
     */
    public void getDeviceMultipleConnectionsState() {
        byte[] data = getDataBytes((byte) EARPHONE_CMD_SET_DEVICE_MULTIPLE_CONNECTIONS_STATE, new byte[]{EARPHONE_CMD_GET_DEVICE_MULTIPLE_CONNECTIONS_STATE});
        Log.d(TAG, "getDeviceMultipleConnectionsState: data " + MzEnetProtocol.bytesToString(data));
        sendMzData(data);
    }

    /**
     * Subcommand 0x03 under command 0x08; the reply is decoded into the pair list map.
     */
    public void getDeviceMultiplePairList() {
        byte[] data = getDataBytes((byte) EARPHONE_CMD_SET_DEVICE_MULTIPLE_CONNECTIONS_STATE, new byte[]{EARPHONE_CMD_GET_DEVICE_MULTIPLE_PAIR_LIST});
        Log.d(TAG, "getDeviceMultiplePairList: data " + MzEnetProtocol.bytesToString(data));
        sendMzData(data);
    }

    /**
     * The reply 0x8D packs four flags into one byte, decoded in onMzDataReceived.
     */
    public void getEarphoneWearingStatus() {
        byte[] data = getDataBytes((byte) EARPHONE_CMD_GET_WEARING_STATE, null);
        Log.d(TAG, "getEarphoneWearingStatus: data " + MzEnetProtocol.bytesToString(data));
        sendMzData(data);
    }

    /**
     * The reply 0x81 carries three level bytes, each with a charging flag in its top bit.
     */
    public void getElectricityOfEarphone() {
        byte[] data = getDataBytes((byte) EARPHONE_CMD_GET_ELECTRICITY, null);
        Log.d(TAG, "getElectricityOfEarphone: data " + MzEnetProtocol.bytesToString(data));
        sendMzData(data);
    }

    /**
     * The mode is truncated to its low byte.
     */
    public void getEqConfig(@MzBluetoothManager.EqMode int mode) {
        byte[] data = getDataBytes((byte) EARPHONE_CMD_GET_EQ_CONFIG, new byte[]{(byte) (mode & 0xFF)});
        Log.d(TAG, "getEqConfig: data " + MzEnetProtocol.bytesToString(data));
        sendMzData(data);
    }

    /**
     * The 0x8F reply's first byte becomes the EQ mode.
     */
    public void getEqMode() {
        byte[] data = getDataBytes((byte) EARPHONE_CMD_GET_EQ_MODE, null);
        Log.d(TAG, "getEqMode: data " + MzEnetProtocol.bytesToString(data));
        sendMzData(data);
    }

    /**
     * The 0x83 reply payload is decoded as a string with the platform default charset.
     */
    public void getFirmwareVersion() {
        byte[] data = getDataBytes((byte) EARPHONE_CMD_GET_FIRMWARE_VERSION, null);
        Log.d(TAG, "getFirmwareVersion: data " + MzEnetProtocol.bytesToString(data));
        sendMzData(data);
    }

    /**
     * Uses the set code 0x07 as a query; the 0x87 reply is a list of byte pairs.
     */
    public void getFunctionOfShortcut() {
        byte[] data = getDataBytes((byte) EARPHONE_CMD_SET_FUNCTION_OF_SHORTCUT, new byte[]{});
        Log.d(TAG, "getFunctionOfShortcut: data " + MzEnetProtocol.bytesToString(data));
        sendMzData(data);
    }

    /**
     * The same update method handles both the 0x94 get reply and the 0x95 set reply.
     */
    public void getGameMode() {
        byte[] data = getDataBytes((byte) EARPHONE_CMD_GET_GAME_MODE, null);
        Log.d(TAG, "getGameMode: data " + MzEnetProtocol.bytesToString(data));
        sendMzData(data);
    }

    /**
     * The 0x8E reply also carries the second byte that getLhdcAudioMode relies on.
     */
    public void getHighQualityAudioMode() {
        byte[] data = getDataBytes((byte) EARPHONE_CMD_SET_HIGH_QUALITY_AUDIO_MODE, new byte[]{});
        Log.d(TAG, "getHighQualityAudioMode: data " + MzEnetProtocol.bytesToString(data));
        sendMzData(data);
    }

    /**
     * Sends exactly the same request as getHighQualityAudioMode. The LHDC audio mode is taken from
     * the same reply when its first byte is 2.
     */
    public void getLhdcAudioMode() {
        getHighQualityAudioMode();
    }

    /**
     * The 0x92 reply needs two bytes: a support flag and an enabled flag.
     */
    public void getLhdcSupport() {
        byte[] data = getDataBytes((byte) EARPHONE_CMD_GET_LHDC_SUPPORT, null);
        Log.d(TAG, "getLhdcSupport: data " + MzEnetProtocol.bytesToString(data));
        sendMzData(data);
    }

    /**
     * Returns the field as is, so the result is null when the service was connected at
     * construction or after close.
     */
    public MzfpProfile getMzfpProfile() {
        Log.d(TAG, "getMzfpProfile: ");
        if (mMzfpProfile != null) {
            return mMzfpProfile;
        }
        return null;
    }

    /**
     * The 0x84 reply is decoded only when its first byte is 2, and the reduction mode only when
     * the control mode byte is also 2.
     */
    public void getNoiseControlMode() {
        byte[] data = getDataBytes((byte) EARPHONE_CMD_SET_NOISE_MODE, new byte[]{});
        Log.d(TAG, "getNoiseControlMode: data " + MzEnetProtocol.bytesToString(data));
        sendMzData(data);
    }

    /**
     * Both modes come from the same 0x84 reply, so this only repeats getNoiseControlMode.
     */
    public void getNoiseReductionMode() {
        getNoiseControlMode();
    }

    /**
     * Reads the first two bytes little-endian; fewer than two gives 0. The high byte is
     * sign-extended, so 0x80 or more in len[1] gives a negative result, which is why the parsing
     * loops check len < 0.
     */
    public int getReceivedDataLength(byte[] len) {
        if (len.length >= 2) {
            return (len[1] << 8) | (len[0] & 0xFF);
        } else {
            return 0;
        }
    }

    /**
     * The 0x85 reply's first byte is the adjustment mode; a second byte is read only when the mode
     * has both low bits set.
     */
    public void getSoundAdjustmentMode() {
        byte[] data = getDataBytes((byte) EARPHONE_CMD_SET_SOUND_ADJUSTMENT_MODE, new byte[]{});
        Log.d(TAG, "getSoundAdjustmentMode: data " + MzEnetProtocol.bytesToString(data));
        sendMzData(data);
    }

    /**
     * The 0x97 reply must have at least two bytes, type and subtype.
     */
    public void getSourceCodecType() {
        byte[] data = getDataBytes((byte) EARPHONE_CMD_GET_CODEC_TYPE, null);
        Log.d(TAG, "getSourceCodecType: data " + MzEnetProtocol.bytesToString(data));
        sendMzData(data);
    }

    /**
     * Only bit 0 of the 0x86 reply is read as the enabled flag.
     */
    public void getSpatialSoundFieldEnabled() {
        byte[] data = getDataBytes((byte) EARPHONE_CMD_SET_SPATIAL_SOUND_FIELD, new byte[]{});
        Log.d(TAG, "getSpatialSoundFieldEnabled: data " + MzEnetProtocol.bytesToString(data));
        sendMzData(data);
    }

    /**
     * Runs on the main looper: ORIGINAL chunks go through reassembly, DATA messages are already
     * whole payloads from receivedMzDataHandle.
     */
    @Override
    public void handleMessage(Message msg) {
        Log.d(TAG, "handleMessage: " + msg.what);
        switch (msg.what) {
            case EVENT_MZ_ORIGINAL_DATA_RECEIVED:
                receivedMzDataHandle((byte[]) msg.obj, msg.what);
                break;
            case EVENT_MZ_DATA_RECEIVED:
                onMzDataReceived((byte[]) msg.obj);
                break;
            default:
                break;
        }
    }

    /**
     * Parses one complete frame in a single array: a six-byte head (length, PSM, CRC, each
     * little-endian), then the payload. Unlike receivedMzDataHandle, nothing is buffered between
     * calls.
     */
    public void mlinkReceiveDataHandle(byte[] data) {
        int length = data.length;
        Log.d(TAG, "mlinkReceiveDataHandle length: " + length);
        // Six bytes or fewer cannot hold any payload after the head.
        if (length <= 6) {
            Log.d(TAG, "mlinkReceiveDataHandle length error");
            return;
        }
        byte[] data_len = new byte[2];
        byte[] data_psm = new byte[2];
        byte[] data_crc = new byte[2];
        System.arraycopy(data, 0, data_len, 0, 2);
        System.arraycopy(data, 2, data_psm, 0, 2);
        System.arraycopy(data, 4, data_crc, 0, 2);

        // Bytes are masked before shifting, so these three values are always 0 to 65535.
        int len = (data_len[0] & 0xFF) + ((data_len[1] & 0xFF) << 8);
        int psm = (data_psm[0] & 0xFF) + ((data_psm[1] & 0xFF) << 8);
        int crc = (data_crc[0] & 0xFF) + ((data_crc[1] & 0xFF) << 8);
        Log.d(TAG, "mlinkReceiveDataHandle frame_length: " + len);
        Log.d(TAG, "mlinkReceiveDataHandle frame_psm: " + psm);
        Log.d(TAG, "mlinkReceiveDataHandle frame_crc: " + crc);
        // A length mismatch is only logged; the CRC check below still decides whether the frame is
        // used.
        if (len != length) {
            Log.d(TAG, "mlinkReceiveDataHandle data length error");
        }

        //get recevice data
        byte[] data_temp = Arrays.copyOfRange(data, 6, length);

        //crc16 verify
        int local_crc = MzfpCrc.crc16(data_temp, data_temp.length);
        Log.d(TAG, "mlinkReceiveDataHandle local_crc: " + local_crc);
        // The checksum covers only the payload after the head, matching the way
        // receivedMzDataHandle checks data_buffer.
        if (crc != local_crc) {
            Log.d(TAG, "mlinkReceiveDataHandle crc check error");
            return;
        }

        Log.d(TAG, "mlinkReceiveDataHandle data: " + MzfpHexUtil.bytesToHexString(data_temp));
        Log.d(TAG, "mlinkReceiveDataHandle notify register data received!");
        // EARPHONE_PSM payloads are parsed here first and then also forwarded. Payloads with any
        // other PSM than the three known ones are dropped silently.
        if (EARPHONE_PSM == psm) { //mz data processing
            onMzDataReceived(data_temp);
            if (mMzDataReceivedCallback != null) {
                mMzDataReceivedCallback.onMzDataReceived(data_temp);
            }
        } else if (EARPHONE_AUDIO_PSM == psm) {//audio do application data
            if (mMzDataReceivedCallback != null) {
                mMzDataReceivedCallback.onTelvazaDataReceived(data_temp);
            }
        } else if (EARPHONE_OTA_PSM == psm) { //ota upgrade data
            if (mMzDataReceivedCallback != null) {
                mMzDataReceivedCallback.onOtaDataReceived(data_temp);
            }
        }
    }

    /**
     * The payload layout is [length low, length high, reply cmd, data...], the same as
     * getDataBytes produces. Inputs shorter than three bytes, or with a zero length field, are
     * ignored. The length is not otherwise compared with the array size. The data bytes after the
     * command go to sData, and each case reads only the indexes it needs.
     */
    public void onMzDataReceived(byte[] data) {
        if (data == null || data.length < 3) {
            Log.d(TAG, "onMzDataReceived: data error");
            return;
        }
        Log.d(TAG, "onMzDataReceived: " + MzEnetProtocol.bytesToString(data));
        // Only a zero value is rejected here. For example, 02 00 84 ... passes with length 2.
        int length = getReceivedDataLength(data);
        Log.d(TAG, "data received size: " + length);
        if (length == 0) {
            Log.d(TAG, "onMzDataReceived: data error");
            return;
        }

        byte[] sData = Arrays.copyOfRange(data, 3, data.length);
        Log.d(TAG, "real data: " + MzEnetProtocol.bytesToString(sData));
        byte cmdType = (byte) (data[2] & 0xff);
        Log.d(TAG, "onMzDataReceived cmdType: " + MzEnetProtocol.bytesToString(new byte[]{cmdType}));
        int cmdl = data[2] & 0xff;
        Log.d(TAG, "onMzDataReceived cmdl: " + cmdl);
        switch (cmdl) {
            // sData is a run of records, each with a two-byte length and then that many bytes, the
            // length counting the command byte. Each record is sliced together with its prefix and
            // fed back into this method. For example, 04 00 81 5A 32 64 is parsed as one
            // electricity reply with data 5A 32 64.
            case EARPHONE_CMD_REC_ALL_DEVICE_INFO:
                Log.d(TAG, "EARPHONE_CMD_REC_ALL_DEVICE_INFO: ");
                int offset = 0;
                while (offset < sData.length) {
                    Log.d(TAG, "EARPHONE_CMD_REC_ALL_DEVICE_INFO: data.length " + sData.length + "" + offset);
                    // Moves past the two length bytes first; if they would run past the end, the
                    // remaining bytes are ignored.
                    offset += 2;
                    if (offset > sData.length) {
                        break;
                    }
                    int len = getReceivedDataLength(Arrays.copyOfRange(sData, offset - 2, offset));
                    Log.d(TAG, "EARPHONE_CMD_REC_ALL_DEVICE_INFO: len " + len);
                    // A negative length (high byte 0x80 or more) or one longer than what remains
                    // ends the loop, and records already parsed keep their effect.
                    if (len < 0 || offset + len > sData.length) {
                        Log.d(TAG, "EARPHONE_CMD_REC_ALL_DEVICE_INFO: length error");
                        break;
                    }
                    // The slice starts at offset - 2 so the nested call sees its own length prefix
                    // at index 0.
                    byte[] data_temp = Arrays.copyOfRange(sData, offset - 2, offset + len);
                    Log.d(TAG, "EARPHONE_CMD_REC_ALL_DEVICE_INFO: sData " + MzEnetProtocol.bytesToString(data_temp));
                    onMzDataReceived(data_temp);
                    offset += len;
                }
                break;
            case EARPHONE_CMD_REC_ELECTRICITY:
                Log.d(TAG, "onMzDataReceived: EARPHONE_CMD_REC_ELECTRICITY");
                // Fewer than three bytes leaves the stored levels unchanged.
                if (sData.length >= 3) {
                    byte level = sData[0];
                    byte charge = sData[1];
                    byte level_sheep = sData[2];

                    // The top bit of each byte is a charging flag and the low seven bits are the
                    // level. For example, 0xE4 gives charging with level 100, and 0x32 gives not
                    // charging with level 50.
                    boolean isInCharging = ((level & 0x80) == 0x80);
                    boolean isInCharging_sheep = ((charge & 0x80) == 0x80);
                    boolean isEarphoneSheepInCharging = ((level_sheep & 0x80) == 0x80);

                    int levelInt = (level & 0x7f);
                    int sheepDotInt = (charge & 0x7f);
                    int earphoneSheepDotInt = (level_sheep & 0x7f);

                    mMzBluetoothDevice.updateElectricityOfEarphone(levelInt, isInCharging, sheepDotInt,
                            isInCharging_sheep, earphoneSheepDotInt, isEarphoneSheepInCharging);
                }
                break;
            // Decoded twice with the platform default charset, once for the log and once for the
            // update.
            case EARPHONE_CMD_REC_DEIVE_NAME:
                Log.d(TAG, "onMzDataReceived: EARPHONE_CMD_REC_DEIVE_NAME");
                String deviceName = new String(sData);
                Log.d(TAG, "deviceName: " + deviceName);
                mMzBluetoothDevice.updateDeviceName(new String(sData));
                break;
            case EARPHONE_CMD_REC_FIRMWARE_VERSION:
                Log.d(TAG, "onMzDataReceived: EARPHONE_CMD_REC_FIRMWARE_VERSION");
                String version = new String(sData);
                Log.d(TAG, "version: " + version);
                mMzBluetoothDevice.updateFirmwareVersion(new String(sData));
                break;
            case EARPHONE_CMD_REC_NOISE_MODE:
                Log.d(TAG, "onMzDataReceived: EARPHONE_CMD_REC_NOISE_MODE");
                byte noiseMode = sData[0];
                // The first byte must be 2 and at least three bytes present. The control mode is
                // always updated, and the reduction mode only when the control mode is 2.
                if (noiseMode == 2 && sData.length >= 3) {
                    byte mode = sData[1];
                    mMzBluetoothDevice.updateNoiseControlMode(mode);
                    if (mode == 2) {
                        byte mode_anc = sData[2];
                        mMzBluetoothDevice.updateNoiseReductionMode(mode_anc);
                    }
                }
                break;
            case EARPHONE_CMD_REC_SOUND_ADJUSTMENT_MODE:
                Log.d(TAG, "onMzDataReceived: EARPHONE_CMD_REC_SOUND_ADJUSTMENT_MODE");
                byte adjustmentMode = sData[0];
                mMzBluetoothDevice.updateSoundAdjustmentMode(adjustmentMode);
                if (sData.length >= 2) {
                    // Only when both low bits of the mode are set (3, 7, 11, ...) is the second
                    // byte passed on as the sound effect mode. This matches
                    // setHarmanSoundEffectMode sending {3, mode}.
                    if ((adjustmentMode & 3) == 3) {
                        byte mHarmanMode = sData[1];
                        mMzBluetoothDevice.updateHarmanSoundEffectMode(mHarmanMode);
                    }
                }
                break;
            // Higher bits of the byte are ignored.
            case EARPHONE_CMD_REC_SPATIAL_SOUND_FIELD:
                Log.d(TAG, "onMzDataReceived: EARPHONE_CMD_REC_SPATIAL_SOUND_FIELD");
                byte enable = sData[0];
                boolean isSpatialAudioEnabled = ((enable & 0b00000001) == 0b00000001);
                mMzBluetoothDevice.updateSpatialSoundFieldEnabled(isSpatialAudioEnabled);
                break;
            case EARPHONE_CMD_REC_FUNCTION_OF_SHORTCUT:
                Log.d(TAG, "onMzDataReceived: EARPHONE_CMD_REC_FUNCTION_OF_SHORTCUT");
                // Odd lengths or an empty payload are ignored entirely rather than parsed in part.
                if (sData.length >= 2 && sData.length % 2 == 0) {
                    HashMap<Integer, Integer> map = new HashMap<>();
                    for (int i = 0; i < sData.length; i = i + 2) {
                        // The bytes are cast with sign extension, and a repeated key keeps only
                        // its last value.
                        map.put((int) sData[i], (int) sData[i + 1]);
                    }
                    mMzBluetoothDevice.updateFunctionOfShortcut(map);
                }
                break;
            case EARPHONE_CMD_REC_DEVICE_MULTIPLE_CONNECTIONS_STATE:
                // The first data byte is the subcommand echoed back, and it picks the decoding
                // below. Subcommands not listed fall through with no update.
                switch (sData[0]) {
                    case EARPHONE_CMD_GET_DEVICE_MULTIPLE_CONNECTIONS_LIST:
                    case EARPHONE_CMD_CONNECT_DEVICE:
                    case EARPHONE_CMD_DISCONNECT_DEVICE_CONNECTION: {
                        Log.d(TAG, "onMzDataReceived: EARPHONE_CMD_GET_DEVICE_MULTIPLE_CONNECTIONS_LIST");
                        HashMap<String, String> map = new HashMap<>();
                        // Each record after the subcommand is [name length (2 bytes), name, MAC
                        // length (2 bytes), MAC]. A subcommand with no records still sends an
                        // empty map to the device.
                        if (sData.length > 1) { // cml + data
                            int len = 1;
                            while (len < sData.length) { // get all connection devices info
                                // Each of the two length fields is checked first for room and then
                                // for sign and fit. Any failure ends the loop and keeps only the
                                // entries decoded so far.
                                len += 2;
                                if (len > sData.length) {
                                    break;
                                }
                                int nameLen = getReceivedDataLength(Arrays.copyOfRange(sData, len - 2, len));
                                Log.d(TAG, "nameLength: " + nameLen);
                                if (nameLen < 0 || len + nameLen > sData.length) {
                                    break;
                                }
                                byte[] byteName = Arrays.copyOfRange(sData, len, len + nameLen);
                                String name = new String(byteName);
                                Log.d(TAG, "name: " + name);
                                len += nameLen;
                                len += 2;
                                if (len > sData.length) {
                                    break;
                                }
                                int macLen = getReceivedDataLength(Arrays.copyOfRange(sData, len - 2, len));
                                Log.d(TAG, "macLength: " + macLen);
                                if (macLen < 0 || len + macLen > sData.length) {
                                    break;
                                }
                                byte[] mac = new byte[macLen];
                                // The MAC arrives in reverse byte order, so wire bytes 66 55 44 33
                                // 22 11 become 11 22 33 44 55 66 before getMacString.
                                for (int j = 0; j < macLen; j++) { // reverse macAddress
                                    mac[j] = sData[len + macLen - j - 1];
                                }
                                len += macLen;
                                String address = MzEnetProtocol.getMacString(mac);
                                Log.d(TAG, "macAddress: " + address);
                                // The key is the address, so two records with the same MAC leave
                                // only the later name.
                                map.put(address, new String(byteName));
                            }
                        }
                        mMzBluetoothDevice.updateDeviceMultipleConnectionList(map);
                        break;
                    }

                    // Same record format and bounds checks as the connection list, but the result
                    // goes to the pair list.
                    case EARPHONE_CMD_GET_DEVICE_MULTIPLE_PAIR_LIST:
                    case EARPHONE_CMD_REMOVE_DEVICE_PAIR: {
                        Log.d(TAG, "onMzDataReceived: EARPHONE_CMD_GET_DEVICE_MULTIPLE_PAIR_LIST");
                        HashMap<String, String> map = new HashMap<>();
                        if (sData.length > 1) { // cml + data
                            int len = 1;
                            while (len < sData.length) { // get all paired devices info
                                len += 2;
                                if (len > sData.length) {
                                    break;
                                }
                                int nameLen = getReceivedDataLength(Arrays.copyOfRange(sData, len - 2, len));
                                Log.d(TAG, "nameLength: " + nameLen);
                                if (nameLen < 0 || len + nameLen > sData.length) {
                                    break;
                                }
                                byte[] byteName = Arrays.copyOfRange(sData, len, len + nameLen);
                                String name = new String(byteName);
                                Log.d(TAG, "name: " + name);
                                len += nameLen;
                                len += 2;
                                if (len > sData.length) {
                                    break;
                                }
                                int macLen = getReceivedDataLength(Arrays.copyOfRange(sData, len - 2, len));
                                Log.d(TAG, "macLength: " + macLen);
                                if (macLen < 0 || len + macLen > sData.length) {
                                    break;
                                }
                                byte[] mac = new byte[macLen];
                                for (int j = 0; j < macLen; j++) { // reverse macAddress
                                    mac[j] = sData[len + macLen - j - 1];
                                }
                                len += macLen;
                                String address = MzEnetProtocol.getMacString(mac);
                                Log.d(TAG, "macAddress: " + address);
                                map.put(address, new String(byteName));
                            }
                        }
                        mMzBluetoothDevice.updateDeviceMultiplePairList(map);
                        break;
                    }

                    case EARPHONE_CMD_CLOSE_DEVICE_MULTIPLE_CONNECTIONS:
                    case EARPHONE_CMD_OPEN_DEVICE_MULTIPLE_CONNECTIONS:
                    case EARPHONE_CMD_GET_DEVICE_MULTIPLE_CONNECTIONS_STATE:
                        Log.d(TAG, "onMzDataReceived: EARPHONE_CMD_GET_DEVICE_MULTIPLE_CONNECTIONS_STATE");
                        // Expects a state byte after the subcommand; only its bit 0 is used. This
                        // covers the replies to open, close and state queries alike.
                        byte connectionState = sData[1];
                        boolean isConnectMultipleDevices = ((connectionState & 0b00000001) == 0b00000001);
                        mMzBluetoothDevice.updateDeviceMultipleConnectionsState(isConnectMultipleDevices);
                        break;
                }
                break;
            case EARPHONE_CMD_REC_DEVICE_FIND_STATE:
                Log.d(TAG, "onMzDataReceived: EARPHONE_CMD_REC_DEVICE_FIND_STATE");
                if (sData.length == 1) {
                    byte deviceFindState = sData[0];
                    // Both bits of a side must be set: 0x11 for left and 0x22 for right. Thus 0x33
                    // means both sides are ringing, and 0x30 means neither. This mirrors the
                    // encoding in setDeviceBuzzerRingState.
                    boolean mLeftRingEnabled = ((deviceFindState & 0x11) == 0x11);
                    boolean mRightRingEnabled = ((deviceFindState & 0x22) == 0x22);
                    mMzBluetoothDevice.updateDeviceBuzzerRingState(mLeftRingEnabled, mRightRingEnabled);
                }
                break;
            case EARPHONE_CMD_REC_TELVAZA_MODELID:
                Log.d(TAG, "onMzDataReceived: EARPHONE_CMD_REC_TELVAZA_MODELID");
                String telvazaModelId = new String(sData);
                Log.d(TAG, "telvazaModelId: " + telvazaModelId);
                mMzBluetoothDevice.updateTelvazaModelId(new String(sData));
                break;
            // Bits 0 and 1 are the in-ear flags, and bits 4 and 5 are the PPG flags, decoded in
            // that order.
            case EARPHONE_CMD_REC_WEARING_STATE:
                Log.d(TAG, "onMzDataReceived: EARPHONE_CMD_REC_WEARING_STATE");
                byte wearState = sData[0];
                boolean earOutIsLeft = ((wearState & 0b00000001) == 0b00000001);
                boolean earInIsRight = ((wearState & 0b00000010) == 0b00000010);
                boolean leftPPG = ((wearState & 0b00010000) == 0b00010000);
                boolean rightPPG = ((wearState & 0b00100000) == 0b00100000);
                mMzBluetoothDevice.updateEarphoneWearingStatus(earOutIsLeft, earInIsRight, leftPPG, rightPPG);
                break;
            case EARPHONE_CMD_REC_HIGH_QUALITY_AUDIO_MODE:
                Log.d(TAG, "onMzDataReceived: EARPHONE_CMD_REC_HIGH_QUALITY_AUDIO_MODE");
                if (sData.length >= 2) {
                    byte mHighQualityMode = sData[0];
                    byte mAqcMode = sData[1];
                    mMzBluetoothDevice.updateHighQualityAudioMode(mHighQualityMode);
                    // The second byte is passed on as the LHDC audio mode only when the
                    // high-quality mode is 2. The high-quality mode itself is always updated.
                    if (mHighQualityMode == 2) {
                        mMzBluetoothDevice.updateLhdcAudioMode(mAqcMode);
                    }
                }
                break;
            // Get (0x8F) and set (0x90) replies both feed updateEqMode with the first data byte.
            case EARPHONE_CMD_REC_GET_EQ_MODE:
                Log.d(TAG, "onMzDataReceived: EARPHONE_CMD_REC_EQ_MODE");
                Log.d(TAG, "Get EQ mode data: " + MzEnetProtocol.bytesToString(sData));
                byte eqId = sData[0];
                mMzBluetoothDevice.updateEqMode(eqId);
                break;
            case EARPHONE_CMD_REC_SET_EQ_MODE:
                Log.d(TAG, "onMzDataReceived: EARPHONE_CMD_RES_EQ_MODE");
                Log.d(TAG, "Set EQ mode data: " + MzEnetProtocol.bytesToString(sData));
                byte setEqId = sData[0];
                mMzBluetoothDevice.updateEqMode(setEqId);
                break;
            // The whole data section, command byte excluded, is passed as sign-extended ints.
            case EARPHONE_CMD_REC_GET_EQ_CONFIG:
                Log.d(TAG, "onMzDataReceived: EARPHONE_CMD_REC_EQ_CONFIG");
                Log.d(TAG, "Get EQ config data: " + MzEnetProtocol.bytesToString(sData));
                mMzBluetoothDevice.updateEqConfig(byteArrayToIntArray(sData));
                break;
            // A reply shorter than two bytes changes neither flag.
            case EARPHONE_CMD_REC_GET_LHDC_SUPPORT:
                Log.d(TAG, "onMzDataReceived: EARPHONE_CMD_REC_GET_LHDC");
                Log.d(TAG, "Get lhdc data: " + MzEnetProtocol.bytesToString(sData));
                if (sData.length >= 2) {
                    byte isLhdcSupported = sData[0];
                    byte isLhdcEnable = sData[1];
                    mMzBluetoothDevice.updateLhdcSupport(isLhdcSupported);
                    mMzBluetoothDevice.updateLhdcEnabled(isLhdcEnable);
                }
                break;
            // A set reply carries only the enabled flag, so support is left as it was.
            case EARPHONE_CMD_REC_SET_LHDC_MODE:
                Log.d(TAG, "onMzDataReceived: EARPHONE_CMD_REC_SET_LHDC");
                Log.d(TAG, "Set lhdc data: " + MzEnetProtocol.bytesToString(sData));
                byte isLhdcEnable = sData[0];
                mMzBluetoothDevice.updateLhdcEnabled(isLhdcEnable);
                break;
            // Get and set replies both go to updateGameMode with their first byte.
            case EARPHONE_CMD_REC_GET_GAME_MODE:
                Log.d(TAG, "onMzDataReceived: EARPHONE_CMD_REC_GET_GAME_MODE");
                Log.d(TAG, "Get game data: " + MzEnetProtocol.bytesToString(sData));
                byte isGameModeSupport = sData[0];
                mMzBluetoothDevice.updateGameMode(isGameModeSupport);
                break;
            case EARPHONE_CMD_REC_SET_GAME_MODE:
                Log.d(TAG, "onMzDataReceived: EARPHONE_CMD_REC_SET_GAME_MODE");
                Log.d(TAG, "Set game data: " + MzEnetProtocol.bytesToString(sData));
                byte gameMode = sData[0];
                mMzBluetoothDevice.updateGameMode(gameMode);
                break;
            // Same decoding as the 0x91 get reply.
            case EARPHONE_CMD_REC_SET_EQ_CONFIG:
                Log.d(TAG, "onMzDataReceived: EARPHONE_CMD_REC_SET_EQ_CONFIG");
                Log.d(TAG, "Set EQ config data: " + MzEnetProtocol.bytesToString(sData));
                mMzBluetoothDevice.updateEqConfig(byteArrayToIntArray(sData));
                break;
            // Fewer than two bytes is ignored.
            case EARPHONE_CMD_REC_GET_CODEC_TYPE:
                Log.d(TAG, "onMzDataReceived: EARPHONE_CMD_REC_GET_CODEC_TYPE");
                Log.d(TAG, "Get codec type data: " + MzEnetProtocol.bytesToString(sData));
                if (sData.length >= 2) {
                    byte codecType = sData[0];
                    byte codecSubType = sData[1];
                    mMzBluetoothDevice.updateSourceCodeType(codecType, codecSubType);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Posts a finished payload to the main looper. The array is handed over as is, and
     * receivedMzDataHandle drops its own reference right after.
     */
    public void receiveDataMessage(byte[] data) {
        Log.d(TAG, "receiveDataMessage: ");
        Message msg = obtainMessage(EVENT_MZ_DATA_RECEIVED, data);
        sendMessage(msg);
    }

    /**
     * Entry point for raw notification chunks. Posting keeps the reassembly fields on the main
     * thread in arrival order.
     */
    public void receiveOriginalMzDataMessage(byte[] data) {
        Log.d(TAG, "receiveOriginalMzDataMessage: ");
        Message msg = obtainMessage(EVENT_MZ_ORIGINAL_DATA_RECEIVED, data);
        sendMessage(msg);
    }

    /**
     * Rebuilds frames that may be split across calls or packed several to a call. Up to six bytes
     * fill the head; once complete, the head gives the payload length (frame_length - 6), and
     * payload bytes are gathered into data_buffer. Bytes left after a frame completes are fed back
     * through a recursive call as the start of the next head.
     */
    public void receivedMzDataHandle(byte[] data, int msgWhat) {
        int frame_head = 6;
        int cp_len = 0;
        Log.d(TAG, "receivedMzDataHandle: data length: " + data.length);
        Log.d(TAG, "receivedMzDataHandle: data : " + MzEnetProtocol.bytesToString(data));
        // This branch runs only while the head is incomplete. Once h_count reaches six, the next
        // calls go straight to the payload step below.
        if (h_count < frame_head) {
            //frame introduction buffer(len ,psm ,crc)
            int f_len = 0;
            // f_len counts the bytes of this chunk used for the head, so the head can be finished
            // from bytes split across calls.
            for (int i = 0; i < data.length; i++) {
                f_head[h_count] = data[i];
                h_count++;
                f_len++;
                if (h_count >= frame_head) {
                    break;
                }
            }

            // only parse once the whole frame head has arrived
            if (h_count >= frame_head) {
                //Parse frame introduction
                //frame length
                frame_length = (int) ((int) (f_head[0] & 0xFF) + (int) ((f_head[1] << 8) & 0xFFFF));
                //frame protocol
                frame_psm = (int) ((int) (f_head[2] & 0xFF) + (int) ((f_head[3] << 8) & 0xFFFF));
                //frame crc
                frame_crc = (int) ((int) (f_head[4] & 0xFF) + (int) ((f_head[5] << 8) & 0xFFFF));

                // A length shorter than the head cannot be valid, so all state is cleared and the
                // rest of this chunk is dropped.
                if (frame_length < frame_head) {
                    Log.d(TAG, "receivedMzDataHandle: frame length error");
                    frame_length = 0;
                    frame_crc = 0;
                    frame_psm = 0;
                    h_count = 0;
                    d_count = 0;
                    data_length = 0;
                    Arrays.fill(f_head, 0, f_head.length, (byte) 0);
                    data_buffer = null;
                    return;
                }

                // d_count is the count of payload bytes already in this chunk after the head. For
                // example, frame_length 10 and a 12-byte chunk give data_length 4 and d_count 6.
                this.d_count = data.length - f_len;
                this.data_length = frame_length - frame_head;
                data_buffer = new byte[this.data_length];

                // Too few bytes for the whole payload: they are stored at the buffer start, and
                // later calls append via the payload step.
                if (d_count < data_length) {
                    Log.d(TAG, "receivedMzDataHandle: continue receive frame head..");
                    System.arraycopy(data, data.length - this.d_count, this.data_buffer, 0, this.d_count);
                    return;
                }

                if (d_count == data_length) {
                    System.arraycopy(data, data.length - this.d_count, this.data_buffer, 0, this.d_count);
                } else {
                    // cp_len is the surplus past this frame. In the 12-byte example, cp_len = 6 -
                    // 4 = 2, and those two bytes start the next frame.
                    cp_len = d_count - data_length;
                    System.arraycopy(data, data.length - this.d_count, this.data_buffer, 0, data_length);
                }
                // On a CRC mismatch only h_count is reset, so the next chunk starts a new head,
                // and the surplus bytes are not parsed.
                local_crc = MzfpCrc.crc16(data_buffer, data_buffer.length);
                Log.i(TAG, "receivedMzDataHandle: local_crc: " + local_crc + " frame_crc: " + frame_crc);
                if (local_crc != frame_crc) {
                    Log.d(TAG, "receivedMzDataHandle: crc check error");
                    h_count = 0; // the bad frame is dropped; the next notification starts a new head
                    return;
                }

                // A frame finished in its first chunk is parsed directly only for ORIGINAL
                // messages. Frames finished in later chunks are posted instead through
                // receiveDataMessage.
                if (msgWhat == EVENT_MZ_ORIGINAL_DATA_RECEIVED) {
                    onMzDataReceived(this.data_buffer);
                }

                // The full reset has to come before the recursive call, because the leftover bytes
                // must start in a clean head state.
                data_length = 0;
                frame_length = 0;
                frame_crc = 0;
                frame_psm = 0;
                local_crc = 0;
                r_dat_length = 0;
                h_count = 0;
                d_count = 0;
                Arrays.fill(f_head, 0, f_head.length, (byte) 0);
                data_buffer = null;
                Log.d(TAG, "receivedMzDataHandle: temp_count: " + cp_len);
                if (cp_len > 0) {
                    byte[] temp_order = new byte[cp_len];
                    System.arraycopy(data, data.length - cp_len, temp_order, 0, cp_len);
                    receivedMzDataHandle(temp_order, msgWhat);
                }
                Log.d(TAG, "receivedMzDataHandle: receive frame head success d_count: " + d_count + "data_length: " + data_length);
            }

            // Also reached after a frame finished above, since h_count was reset to 0. This keeps
            // that path from falling into the payload step.
            if (h_count < frame_head) {
                Log.d(TAG, "receivedMzDataHandle: continue receive frame head...");
                return;
            }
        }

        // The payload step for chunks arriving after the head. If the chunk fits in the remaining
        // space, it is appended, and the frame finishes only when d_count reaches data_length
        // exactly.
        if (d_count + data.length <= data_length) {
            Log.d(TAG, "receivedMzDataHandle: continue receive frame data....");
            System.arraycopy(data, 0, this.data_buffer, this.d_count, data.length);
            this.d_count += data.length;

            // A full buffer is checked against the head CRC and then posted, not parsed directly.
            if (this.d_count == data_length) {
                local_crc = MzfpCrc.crc16(data_buffer, data_buffer.length);
                Log.d(TAG, "receivedMzDataHandle: local_crc: " + local_crc + " frame_crc: " + frame_crc);
                if (local_crc != frame_crc) {
                    Log.d(TAG, "receivedMzDataHandle: crc check error");
                    h_count = 0;
                    return;
                }

                //Buffer full, launch reading
                receiveDataMessage(this.data_buffer);

                // Reset so the next chunk is read as a fresh head.
                data_length = 0;
                frame_length = 0;
                frame_crc = 0;
                frame_psm = 0;
                local_crc = 0;
                r_dat_length = 0;
                h_count = 0;
                d_count = 0;
                Arrays.fill(f_head, 0, f_head.length, (byte) 0);
                data_buffer = null;
            }
        } else {
            Log.d(TAG, "receivedMzDataHandle: continue callback self");
            // num is the number of bytes still missing from this frame. For example, with
            // data_length 8, d_count 5 and a 7-byte chunk, num is 3 and the last 4 bytes go to the
            // next frame.
            int num = data_length - this.d_count;
            // the first num bytes complete the current frame, the rest belongs to the next one
            System.arraycopy(data, 0, this.data_buffer, this.d_count, data_length - d_count);
            // A bad CRC drops the rest of the chunk along with the frame, so the bytes after num
            // are not parsed.
            local_crc = MzfpCrc.crc16(data_buffer, data_buffer.length);
            Log.d(TAG, "receivedMzDataHandle: local_crc: " + local_crc + " frame_crc: " + frame_crc);
            if (local_crc != frame_crc) {
                Log.d(TAG, "receivedMzDataHandle: crc check error");
                h_count = 0;
                return;
            }

            //Buffer full, launch reading
            Log.d(TAG, "receivedMzDataHandle: notify one frame to register");
            // The frame is posted before the state reset and the recursive call, so frames are
            // queued in stream order.
            receiveDataMessage(this.data_buffer);

            data_length = 0;
            frame_length = 0;
            frame_crc = 0;
            frame_psm = 0;
            local_crc = 0;
            r_dat_length = 0;
            h_count = 0;
            d_count = 0;
            Arrays.fill(f_head, 0, f_head.length, (byte) 0);
            data_buffer = null;
            Log.d(TAG, "receivedMzDataHandle: recallback self");
            // The bytes after num start the next frame and are fed back as a new chunk.
            byte[] temp_order = new byte[data.length - num];
            System.arraycopy(data, num, temp_order, 0, temp_order.length);
            receivedMzDataHandle(temp_order, msgWhat);
        }
    }

    /**
     * Only one callback is kept; a second registration replaces the first.
     */
    public void registerMzDataReceivedCallback(IMzDataReceivedCallback callback) {
        mMzDataReceivedCallback = callback;
    }

    /**
     * Subcommand 0x05 plus the MAC under command 0x08. The 0x88 reply is decoded into the updated
     * pair list.
     */
    public void removeDevicePair(String mac) {
        byte[] cmdData = new byte[1];
        cmdData[0] = EARPHONE_CMD_REMOVE_DEVICE_PAIR;
        byte[] macAddress = MzEnetProtocol.getMacBytes(mac);
        Log.d(TAG, "removeDevicePair: mac " + mac + ", macAddress " + MzEnetProtocol.bytesToString(macAddress));
        byte[] data = getCmdDataBytes(cmdData, macAddress);
        data = getDataBytes((byte) EARPHONE_CMD_SET_DEVICE_MULTIPLE_CONNECTIONS_STATE, data);
        Log.d(TAG, "removeDevicePair: data " + MzEnetProtocol.bytesToString(data) + ", mac " + mac);
        sendMzData(data);
    }

    /**
     * Through the service the data is wrapped with EARPHONE_AUDIO_PSM only when both 0x30 bits of
     * getMask() are set, and is written raw otherwise. Through the local profile it is written raw
     * to the audio characteristic.
     */
    public void sendTelvazaData(byte[] data) {
        Log.d(TAG, "sendTelvazaData: ");
        if (mzBluetoothService.isMzfpServiceConnected()) {
            MzfpDevice mzfpDevice = mMzBluetoothDevice.getMzfpDevice();
            if (mzfpDevice != null && (mzfpDevice.getMask() & 0x30) == 0x30) {
                Log.d(TAG, "sendTelvazaData by spp : " + data.length);
                byte[] audioData = MzEnetProtocol.mzEnetSendData(EARPHONE_AUDIO_PSM, data);
                mzBluetoothService.writeMzfpData(mzfpDevice, "", audioData, false);
            } else {
                mzBluetoothService.writeMzfpData(mzfpDevice, "", data, false);
            }
        } else {
            mMzfpProfile.writeData(MzfpProfile.MZ_AUDIO_CHARACTERISTIC_WRITE_NOTIFY_UUID, data, false);
        }
    }

    /**
     * send mz data.
     */
    public void sendMzData(byte[] data) {
        // Every path wraps the frame with mzEnetSendData for EARPHONE_PSM. With the service
        // connected, the two branches differ only in their log line.
        Log.d(TAG, "sendMzData: ");
        if (mzBluetoothService.isMzfpServiceConnected()) {
            MzfpDevice mzfpDevice = mMzBluetoothDevice.getMzfpDevice();
            Log.d(TAG, "sendMzData: mask=" + (mzfpDevice != null ? mzfpDevice.getMask() : "no device"));
            // Both branches write the same wrapped bytes, so the mask test has no effect on what
            // is sent here.
            if (mzfpDevice != null && (mzfpDevice.getMask() & 0x30) == 0x30) {
                Log.d(TAG, "sendMzData by spp : " + data.length);
                byte[] mzData = MzEnetProtocol.mzEnetSendData(EARPHONE_PSM, data);
                mzBluetoothService.writeMzfpData(mzfpDevice, "", mzData, false);
            } else {
                Log.d(TAG, "sendMzData by GATT : " + data.length);
                byte[] mzData = MzEnetProtocol.mzEnetSendData(EARPHONE_PSM, data);
                mzBluetoothService.writeMzfpData(mzfpDevice, "", mzData, false);
            }
        } else {
            // This path needs the local profile, which exists only if the service was not
            // connected at construction.
            Log.d(TAG, "sendMzData: by local");
            byte[] mzData = MzEnetProtocol.mzEnetSendData(EARPHONE_PSM, data);
            mMzfpProfile.writeData(MzfpProfile.CHARACTERISTIC_WRITE_UUID, mzData, false);
        }
    }

    /**
     * Send data by spp first, else by gatt
     */
    public void sendOtaData(byte[] data, boolean needResponse) {
        // The needResponse flag is passed unchanged to whichever write path is chosen.
        Log.d(TAG, "sendOtaData: ");
        if (mzBluetoothService.isMzfpServiceConnected()) {
            MzfpDevice mzfpDevice = mMzBluetoothDevice.getMzfpDevice();
            // Only this branch wraps the data with EARPHONE_OTA_PSM.
            if (mzfpDevice != null && (mzfpDevice.getMask() & 0x30) == 0x30) {
                Log.d(TAG, "sendOtaData by spp : length=" + data.length);
                Log.d(TAG, "sendOtaData by spp : before data=" + MzfpHexUtil.bytesToHexString(data));
                byte[] sppData = MzEnetProtocol.mzEnetSendData(EARPHONE_OTA_PSM, data);
                mzBluetoothService.writeMzfpData(mzfpDevice, "", sppData, needResponse);
                Log.d(TAG, "sendOtaData by spp : after data=" + MzfpHexUtil.bytesToHexString(data));
            } else {
                Log.d(TAG, "sendOtaData by GATT : length=" + data.length);
                Log.d(TAG, "sendOtaData by GATT : data=" + MzfpHexUtil.bytesToHexString(data));
                // Without both mask bits, the data goes out unwrapped through the service.
                mzBluetoothService.writeMzfpData(mzfpDevice, "", data, needResponse);
            }
        } else {
            Log.d(TAG, "sendOtaData: by local");
            // The local path writes the OTA bytes unwrapped.
            mMzfpProfile.writeData(MzfpProfile.MZ_OTA_CHARACTERISTIC_WRITE_NOTIFY_UUID, data, needResponse);
        }
    }

    /**
     * The high nibble selects the side and the low nibble, when set, turns ringing on.
     */
    public void setDeviceBuzzerRingState(@MzBluetoothManager.EarphoneSide int mode, boolean state) {
        int value;
        // Side 0 maps to both bits (0x30) and 2 to 0x20; any other value, 1 included, maps to
        // 0x10.
        switch (mode) {
            case 0:
                value = 0x30;
                break;
            case 2:
                value = 0x20;
                break;
            default:
                value = 0x10;
                break;
        }
        byte[] data = new byte[1];
        if (state) {
            // Copying the high nibble into the low one sets the ring bits: 0x30 becomes 0x33, 0x20
            // becomes 0x22, and 0x10 becomes 0x11. With state false only the side nibble is sent.
            data[0] = (byte) (value | (value >> 4));
        } else {
            data[0] = (byte) value;
        }
        data = getDataBytes((byte) EARPHONE_CMD_SET_DEVICE_FIND_STATE, data);
        Log.d(TAG, "setDeviceBuzzerRingState: data " + MzEnetProtocol.bytesToString(data) + ", side " + mode + ", state " + state);
        sendMzData(data);
    }

    /**
     * Sends subcommand 0x01 (open) or 0x00 (close) under command 0x08.
     */
    public void setDeviceMultipleConnectionsState(boolean state) {
        byte[] data = getDataBytes((byte) EARPHONE_CMD_SET_DEVICE_MULTIPLE_CONNECTIONS_STATE,
                new byte[]{(byte) (state ? EARPHONE_CMD_OPEN_DEVICE_MULTIPLE_CONNECTIONS : EARPHONE_CMD_CLOSE_DEVICE_MULTIPLE_CONNECTIONS)});
        Log.d(TAG, "setDeviceMultipleConnectionsState: data " + MzEnetProtocol.bytesToString(data) + ", state " + state);
        sendMzData(data);
    }

    public void setDeviceName(String name) {
        // Encoded with the platform default charset; the reply 0x82 is decoded the same way.
        byte[] byteName = name.getBytes();
        Log.d(TAG, "setDeviceName: nameByte " + MzEnetProtocol.bytesToString(byteName) + ", name " + name);
        byte[] data = getDataBytes((byte) EARPHONE_CMD_SET_DEIVE_NAME, byteName);
        Log.d(TAG, "setDeviceName: data " + MzEnetProtocol.bytesToString(data) + ", name " + name);
        sendMzData(data);
    }

    public void setEqConfig(int[] config) {
        // The payload is fixed at 12 bytes: the value 3, the user EQ flag from the device, and
        // then ten config values truncated to their low bytes. config must hold at least ten
        // entries, and any extras are ignored.
        byte[] eq = new byte[12];
        eq[0] = 3;
        eq[1] = (byte) (mMzBluetoothDevice.isUserEqMode() & 0xFF);
        eq[2] = (byte) (config[0] & 0xFF);
        eq[3] = (byte) (config[1] & 0xFF);
        eq[4] = (byte) (config[2] & 0xFF);
        eq[5] = (byte) (config[3] & 0xFF);
        eq[6] = (byte) (config[4] & 0xFF);
        eq[7] = (byte) (config[5] & 0xFF);
        eq[8] = (byte) (config[6] & 0xFF);
        eq[9] = (byte) (config[7] & 0xFF);
        eq[10] = (byte) (config[8] & 0xFF);
        eq[11] = (byte) (config[9] & 0xFF);
        byte[] data = getDataBytes((byte) EARPHONE_CMD_SET_EQ_CONFIG, eq);
        Log.d(TAG, "setEqConfig: data " + MzEnetProtocol.bytesToString(data));
        sendMzData(data);
    }

    /**
     * The mode is truncated to one byte; the device answers with reply 0x90.
     */
    public void setEqMode(@MzBluetoothManager.EqMode int mode) {
        byte[] data = getDataBytes((byte) EARPHONE_CMD_SET_EQ_MODE, new byte[]{(byte) (mode & 0xFF)});
        Log.d(TAG, "setEqMode: data " + MzEnetProtocol.bytesToString(data));
        sendMzData(data);
    }

    public void setFunctionOfShortcut(@MzBluetoothManager.FunctionOfEarphone int function, @MzBluetoothManager.ShortcutOfEarphone int shortcut) {
        // The shortcut goes first and the function second, the same pair order the 0x87 reply
        // uses.
        byte[] data = getDataBytes((byte) EARPHONE_CMD_SET_FUNCTION_OF_SHORTCUT, new byte[]{(byte) (shortcut & 0xff), (byte) (function & 0xff)});
        Log.d(TAG, "setFunctionOfShortcut: data " + MzEnetProtocol.bytesToString(data) + ", function: " + function + ", shortCut: " + shortcut);
        sendMzData(data);
    }

    /**
     * The reply 0x95 feeds the same game mode update as the get reply.
     */
    public void setGameMode(@MzBluetoothManager.GameMode int mode) {
        byte[] data = getDataBytes((byte) EARPHONE_CMD_SET_GAME_MODE, new byte[]{(byte) (mode & 0xFF)});
        Log.d(TAG, "setGameMode: data " + MzEnetProtocol.bytesToString(data));
        sendMzData(data);
    }

    public void setHarmanSoundEffectMode(@MzBluetoothManager.HarmanSoundEffectMode int mode) {
        // The leading 3 is the adjustment mode that the 0x85 decoder requires (both low bits set)
        // before it reads the second byte as the effect mode.
        byte[] data = getDataBytes((byte) EARPHONE_CMD_SET_SOUND_ADJUSTMENT_MODE, new byte[]{3, (byte) (mode & 0xff)});
        Log.d(TAG, "setHarmanSoundEffectMode: data " + MzEnetProtocol.bytesToString(data) + ", mode " + mode);
        sendMzData(data);
    }

    /**
     * A single-byte payload sets only the high-quality mode; setLhdcAudioMode sends the two-byte
     * form.
     */
    public void setHighQualityAudioMode(@MzBluetoothManager.HighQualityAudioMode int highQualityMode) {
        byte[] data = getDataBytes((byte) EARPHONE_CMD_SET_HIGH_QUALITY_AUDIO_MODE, new byte[]{(byte) (highQualityMode & 0xff)});
        Log.d(TAG, "setHighQualityAudioMode: data " + MzEnetProtocol.bytesToString(data) + ", mode " + highQualityMode);
        sendMzData(data);
    }

    public void setLhdcAudioMode(@MzBluetoothManager.LhdcAudioMode int lhdcMode) {
        // The leading 2 is the high-quality mode under which the 0x8E decoder takes the second
        // byte as the LHDC audio mode.
        byte[] data = getDataBytes((byte) EARPHONE_CMD_SET_HIGH_QUALITY_AUDIO_MODE, new byte[]{2, (byte) (lhdcMode & 0xff)});
        Log.d(TAG, "setLhdcAudioModeMode: data " + MzEnetProtocol.bytesToString(data) + ", mode " + lhdcMode);
        sendMzData(data);
    }

    /**
     * Uses command 0x13, separate from the high-quality audio command 0x0E that the LHDC audio
     * mode travels under.
     */
    public void setLhdcMode(@MzBluetoothManager.LhdcMode int mode) {
        byte[] data = getDataBytes((byte) EARPHONE_CMD_SET_LHDC_MODE, new byte[]{(byte) (mode & 0xFF)});
        Log.d(TAG, "setLhdcMode: data " + MzEnetProtocol.bytesToString(data));
        sendMzData(data);
    }

    public void setNoiseControlMode(@MzBluetoothManager.NoiseControlMode int mode) {
        // The payload is {1, mode}, and the mode is cast straight to a byte.
        byte[] data = getDataBytes((byte) EARPHONE_CMD_SET_NOISE_MODE, new byte[]{EARPHONE_CMD_SET_NOISE, (byte) mode});
        Log.d(TAG, "setNoiseControlMode: data " + MzEnetProtocol.bytesToString(data) + ", mode " + mode);
        sendMzData(data);
    }

    public void setNoiseReductionMode(@MzBluetoothManager.NoiseReductionMode int mode) {
        // The payload is {1, NOISE_REDUCTION_MODE, mode}, so it sets the control mode and the
        // reduction mode in one frame.
        byte[] data = getDataBytes((byte) EARPHONE_CMD_SET_NOISE_MODE,
                new byte[]{EARPHONE_CMD_SET_NOISE, MzBluetoothManager.NoiseControlMode.NOISE_REDUCTION_MODE, (byte) mode});
        Log.d(TAG, "setNoiseReductionMode: data " + MzEnetProtocol.bytesToString(data) + ", mode " + mode);
        sendMzData(data);
    }

    /**
     * The mode is truncated to one byte; the reply 0x85 reports the resulting mode.
     */
    public void setSoundAdjustmentMode(@MzBluetoothManager.SoundAdjustmentMode int mode) {
        byte[] data = getDataBytes((byte) EARPHONE_CMD_SET_SOUND_ADJUSTMENT_MODE, new byte[]{(byte) (mode & 0xFF)});
        Log.d(TAG, "setSoundAdjustmentMode: data " + MzEnetProtocol.bytesToString(data) + ", mode " + mode);
        sendMzData(data);
    }

    /**
     * Sends 1 or 0; the 0x86 decoder reads only bit 0 back.
     */
    public void setSpatialSoundFieldEnabled(boolean isEnabled) {
        byte[] data = getDataBytes((byte) EARPHONE_CMD_SET_SPATIAL_SOUND_FIELD, new byte[]{(byte) (isEnabled ? 1 : 0)});
        Log.d(TAG, "setSpatialSoundFieldEnabled: data " + MzEnetProtocol.bytesToString(data) + ", enabled " + isEnabled);
        sendMzData(data);
    }

    /**
     * After this, data on the audio and OTA PSMs in mlinkReceiveDataHandle is dropped.
     */
    public void unregisterMzDataReceivedCallback() {
        mMzDataReceivedCallback = null;
    }

    /**
     * Receives payloads from mlinkReceiveDataHandle by PSM, always after the six-byte head and the
     * CRC check. onMzDataReceived is called after this class has already parsed the payload.
     */
    public interface IMzDataReceivedCallback {
        void onMzDataReceived(byte[] data);

        void onTelvazaDataReceived(byte[] data);

        void onOtaDataReceived(byte[] data);
    }
}
