/*
 * Turns a BLE scan result into an MzfpDevice, or returns null. getMzfpDevice takes the service
 * data for one UUID and splits off a 4-byte trailer holding a CRC and a 16-bit random key. It
 * XOR-decodes the remaining bytes with that key, checks the CRC16 of the decoded bytes against the
 * trailer, and parses fields at fixed byte offsets. A null result, device or record, missing
 * service data, a payload under 21 bytes or a CRC mismatch each yield null.
 */
package com.meizu.bluetooth.sdk;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.os.ParcelUuid;
import android.util.Log;

public class MzfpDeviceAuth {

    private static String TAG = "MzfpDeviceAuth";
    private static String MEIZU_SERVICE_UUID = "0000fca2-0000-1000-8000-00805f9b34fb";

    /**
     * XORs each byte with the key's low byte and then its high byte, which equals one XOR with
     * k1^k2. For key 0x1234, k1=0x34 and k2=0x12, so every byte is XORed with 0x26. Null or empty
     * input returns null.
     */
    private static byte[] decryptAdv(byte[] data, int key) {
        byte[] res = null;
        if (data != null && data.length > 0) {
            int size = data.length;
            res = new byte[size];
            byte b;
            int k1 = key & 0xff;
            int k2 = (key >> 8) & 0xff;
            for (int i = 0; i < size; i++) {
                b = (byte) ((data[i] ^ k1) & 0xff);
                res[i] = (byte) (b ^ k2);
            }
        }
        return res;
    }

    public static MzfpDevice getMzfpDevice(ScanResult result) {
        if (result == null) {
            Log.e(TAG, "result is null");
            return null;
        }

        BluetoothDevice device = result.getDevice();
        if (device == null) {
            Log.e(TAG, "result device is null");
            return null;
        }

        ScanRecord record = result.getScanRecord();
        if (record == null) {
            Log.e(TAG, "record is null");
            return null;
        }

        byte[] data = record.getServiceData(ParcelUuid.fromString(MEIZU_SERVICE_UUID));
        if (data == null) {
            Log.e(TAG, "service data is null ");
            return null;
        }

        int dataLen = data.length;
        Log.e(TAG, "service data length: " + dataLen);
        Log.e(TAG, "service data is: " + MzfpHexUtil.bytesToHexString(data));

        // The parser reads decoded bytes 0 through 16, so at least 17 payload bytes plus the
        // 4-byte trailer are required.
        if (dataLen < 17 + 4) {
            Log.e(TAG, "service data too short");
            return null;
        }

        // The key sits little-endian in the last two bytes; trailer bytes 0x34, 0x12 give 0x1234.
        // The & 0xffff drops the sign extension of the high byte, and & 0xff keeps the low byte
        // unsigned.
        int frame_random = ((((int) data[dataLen - 1]) << 8) & 0xffff) | (data[dataLen - 2] & 0xff);
        // The CRC uses the same little-endian layout in the two bytes before the key.
        int frame_crc = ((((int) data[dataLen - 3]) << 8) & 0xffff) | (data[dataLen - 4] & 0xff);

        Log.e(TAG, " frame_crc: " + Integer.toHexString(frame_crc)
                + " frame_random: " + Integer.toHexString(frame_random));

        // The trailer is excluded, so the CRC is computed over the decoded payload only.
        byte[] enData = new byte[dataLen - 4];
        for (int i = 0; i < dataLen - 4; i++) {
            enData[i] = data[i];
        }

        Log.e(TAG, "encrypt data: " + MzfpHexUtil.bytesToHexString(enData));
        byte[] decryDatas = decryptAdv(enData, frame_random);

        Log.e(TAG, "dencrypt data: " + MzfpHexUtil.bytesToHexString(decryDatas));
        int res = MzfpCrc.crc16(decryDatas, decryDatas.length);

        Log.d(TAG, "local crc: " + Integer.toHexString(res));

        if (res != frame_crc) {
            Log.e(TAG, "crc check error !");
            return null;
        }

        // These bytes are read signed, so values of 0x80 and above become negative ints. The
        // connected fragment masks battery values with 0x7f before use.
        int version = decryDatas[0];
        int mask = decryDatas[1];
        int apperance = decryDatas[2];
        int boxIndex = 3;
        int batleftIndex = 4;
        int batrightIndex = 5;
        int boxBattery = decryDatas[boxIndex];
        int leftBattery = decryDatas[batleftIndex];
        int rightBattery = decryDatas[batrightIndex];
        // Model id is big-endian over bytes 6–8. Bytes 01 02 03 give 0x010203, and toHexString
        // renders it as "10203" without leading zeros.
        int mode_id0 = decryDatas[8] & 0xff;
        int mode_id1 = (decryDatas[7] << 8) & 0xff00;
        int mode_id2 = (decryDatas[6] << 16) & 0xff0000;
        int curModeId = mode_id0 | mode_id1 | mode_id2;


        // Device id is big-endian over bytes 9–12. toHexString treats it as unsigned, so
        // 0xFF000001 becomes "ff000001", not a negative number.
        int device_id0 = decryDatas[12] & 0xff;
        int device_id1 = (decryDatas[11] << 8) & 0xff00;
        int device_id2 = (decryDatas[10] << 16) & 0xff0000;
        int device_id3 = (decryDatas[9] << 24) & 0xff000000;
        int deviceId = device_id0 | device_id1 | device_id2 | device_id3;


        // Only bytes 13–16 are copied into the 8-byte array. The last four stay zero and appear as
        // zeros in the token hex string.
        byte[] tokenBytes = new byte[8];
        for (int i = 0; i < 4; i++) {
            tokenBytes[i] = decryDatas[i + 13];
        }

        String deviceId_str = Integer.toHexString(deviceId);
        String mode_id_str = Integer.toHexString(curModeId);
        String token_str = MzfpHexUtil.bytesToHexString(tokenBytes);
        // Lowercasing keeps token strings comparable regardless of the case bytesToHexString
        // produces.
        token_str = (token_str != null) ? token_str.toLowerCase() : token_str;
        Log.e(TAG, "decrypt dat: " + MzfpHexUtil.bytesToHexString(decryDatas));
        Log.e(TAG, "crc is: " + Integer.toHexString(res));
        Log.e(TAG, "mode id: " + mode_id_str + " device id: " + deviceId_str);
        Log.e(TAG, "bat box:  " + boxBattery + " bat left: " + leftBattery + " bat right: " + rightBattery);

        MzfpDevice mzfpDevice = new MzfpDevice(version, mask, apperance, frame_random,
                boxBattery, leftBattery, rightBattery, mode_id_str, deviceId_str,
                token_str, device);
        Log.e(TAG, "mzfpDevice has founded !!");
        return mzfpDevice;
    }
}
