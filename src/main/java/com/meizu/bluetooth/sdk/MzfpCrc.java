package com.meizu.bluetooth.sdk;

/**
 * The CRC16 that guards both the advertisement frame (MzfpDeviceAuth) and every data frame on the
 * earphone link (MzEnetProtocol, MzEarphoneProtocol): CRC-16/CCITT, polynomial 0x1021, start value
 * 0xFFFF, no reflection, no final XOR.
 */
public final class MzfpCrc {
    private MzfpCrc() {
    }

    public static int crc16(byte[] data, int length) {
        int crc = 0xFFFF;
        for (int i = 0; i < length; i++) {
            crc ^= (data[i] & 0xFF) << 8;
            for (int bit = 0; bit < 8; bit++) {
                crc = (crc & 0x8000) != 0 ? ((crc << 1) ^ 0x1021) : (crc << 1);
            }
            crc &= 0xFFFF;
        }
        return crc;
    }
}
