/*
 * Static byte helpers for a framed link protocol. They hex-dump bytes for logs, convert MAC
 * strings to and from byte arrays, and wrap a payload in a six-byte header of frame length,
 * channel and CRC. The methods share no state. mzEnetSendData is the only one that builds a frame,
 * and it takes its checksum from MzfpCrc.crc16.
 */
package com.meizu.bluetooth.sdk;

import android.util.Log;

public class MzEnetProtocol {
    private static final String TAG = "MzEnetProtocol";

    /**
     * Each byte is masked to 0..255, padded to two lowercase hex digits and prefixed with "Ox".
     * For example {0x0A, 0xFF} gives "Ox0a Oxff ", ending with a space.
     */
    public static String bytesToString(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            String hex = Integer.toHexString(bytes[i] & 0xFF);
            if (hex.length() == 1) {
                hex = '0' + hex;
            }
            sb.append("Ox").append(hex).append(" ");
        }
        return sb.toString();
    }

    /**
     * Parses the colon-separated hex groups in reverse order, so "11:22:33:44:55:66" becomes
     * {0x66, 0x55, 0x44, 0x33, 0x22, 0x11}. Fewer than six groups leave the trailing bytes zero,
     * and more than six overrun the array and throw.
     */
    public static byte[] getMacBytes(String mac) {
        byte[] result = new byte[6];
        String[] macBytes = mac.split(":");
        for (int i = 0; i < macBytes.length; i++) {
            result[i] = (byte) Integer.parseInt(macBytes[macBytes.length - i - 1], 16);
        }

        return result;
    }

    /**
     * Keeps array order, unlike getMacBytes, and does not zero-pad, so {0x0A, 0x1B} gives "a:1b".
     * An empty array leaves the builder empty and makes substring(1) throw.
     */
    public static String getMacString(final byte[] blemac) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < blemac.length; i++) {
            //mac地址是由:链接的
            builder.append(":");
            //拼接16进制的数字到最后
            String hex = Integer.toHexString(blemac[i] & 0xFF);
            builder.append(hex);
        }
        //返回字符串中到1位置的字符串
        return builder.substring(1);
    }

    //帧头长度：帧长度、通道、crc 各 2 字节
    private static final int TWO_B_PROTOCOL_LENGTH = 6;

    /**
     * @param l2cap_channel l2cap_channel number
     * @param buffer        data buffer
     * @return framed data, or null if buffer is null
     */
    public static byte[] mzEnetSendData(int l2cap_channel, byte[] buffer) {
        if (buffer == null) {
            Log.d(TAG, "data buffer is null error!");
            return null;
        }
        //计算待发送数据长度（实际需添加6B 帧长度）
        int frameLength = buffer.length + TWO_B_PROTOCOL_LENGTH;
        // The CRC covers only the payload bytes, never the header.
        int crc = MzfpCrc.crc16(buffer, buffer.length);

        byte[] frameBuffer = new byte[frameLength];
        Log.d(TAG, "frame psm: " + l2cap_channel + " frame data length: " + frameLength + " frame crc: " + crc);
        // Every header field is stored low byte first and only its low 16 bits are kept. For
        // example, a 10-byte payload gives frameLength 16, written as 0x10, 0x00.
        frameBuffer[0] = (byte) (frameLength & 0xff);
        frameBuffer[1] = (byte) ((frameLength >> 8) & 0xff);


        frameBuffer[2] = (byte) (l2cap_channel & 0xff);
        frameBuffer[3] = (byte) ((l2cap_channel >> 8) & 0xff);

        frameBuffer[4] = (byte) (crc & 0xff);
        frameBuffer[5] = (byte) ((crc >> 8) & 0xff);

        System.arraycopy(buffer, 0, frameBuffer, TWO_B_PROTOCOL_LENGTH, buffer.length);

        return frameBuffer;
    }
}
