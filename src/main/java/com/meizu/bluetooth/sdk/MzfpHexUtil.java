/*
 * Converts between bytes, hex strings and fixed-width hex numbers, and builds length-value fields
 * and 8-byte-aligned buffers. ba2HexString and long2HexString emit uppercase, while
 * bytesToHexString, through byteToHexString and intToHexString, emits lowercase. Decoding goes
 * through charToByte, which turns any non-hex character into a zero nibble.
 */
package com.meizu.bluetooth.sdk;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

public class MzfpHexUtil {

    /**
     * Uppercase digits, indexed by a nibble value 0..15.
     */
    private final static char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

    /**
     * Two characters per byte, high nibble first, starting at b[offset]; {0x1F, 0xA0} with offset
     * 0 and length 2 gives "1FA0".
     */
    public final static String ba2HexString(byte[] b, int offset, int length) {
        char[] out = new char[length << 1];
        int pos = 0;
        for (int i = 0; i < length; i++) {
            int bi = i + offset;
            out[pos++] = HEX_DIGITS[(b[bi] & 0xF0) >>> 4]; // 确定头4位
            out[pos++] = HEX_DIGITS[b[bi] & 0x0F]; // 确定低4位
        }
        return new String(out);
    }

    public final static String ba2HexString(byte[] b) {
        return ba2HexString(b, 0, b.length);
    }

    // ASCII转字符串
    public final static String ascii2String(String ascii) {
        // hexString2Ba returns null on empty input, hence this early return; the bytes are then
        // decoded with the default charset.
        if (ascii.length() == 0) {
            return "";
        }
        return new String(hexString2Ba(ascii));
    }

    public static String byteToHexString(byte inb) throws NumberFormatException {
        int upper;
        int outb = inb;
        if (outb < -128) {
            throw new NumberFormatException("Bad byte: No values under -128 allowed. It was: " + outb);
        }
        if (outb > 127) {
            throw new NumberFormatException("Bad byte: No values over 127 allowed. It was: " + outb);
        }
        // Shifts a negative byte into 128..255 so the division yields nibbles: -1 becomes 255,
        // giving 15 and 15, so "ff".
        if (outb < 0) {
            outb += 256;
        }
        upper = outb / 16;
        int lower = outb % 16;
        return intToHexString(upper) + intToHexString(lower);
    }

    /**
     * Accepts either case; any non-hex character, and '0', falls through to 0.
     */
    public static byte charToByte(char c) {
        byte b;
        if (c >= '1' && c <= '9') {
            b = (byte) (c - 48);
        } else if (c >= 'A' && c <= 'F') {
            b = (byte) (c - 55);
        } else if (c >= 'a' && c <= 'f') {
            b = (byte) (c - 87);
        } else {
            return 0;
        }
        return b;
    }

    public static String bytesToHexString(byte[] bytes) {
        String hexString = "";
        if (bytes != null) {
            for (int i = 0; i < bytes.length; i++) {
                hexString = hexString + byteToHexString(bytes[i]);
            }
        }
        return hexString;
    }

    /**
     * The first defineLength*2 characters give the value length in bytes: defineLength 1 and
     * "03414243FF" yield {"414243", "FF"}.
     */
    public final static String[] decodeLV(int defineLength, String hs) {

        String[] result = {"", ""};
        int hsindex = defineLength * 2;
        int length = Integer.parseInt(hs.substring(0, hsindex), 16);

        int v = hsindex + length * 2;
        result[0] = hs.substring(hsindex, v);
        result[1] = hs.substring(v);
        return result;
    }

    /**
     * The prefix is the value's byte count, written in len bytes; encodeLV(1, "AB", false)
     * hex-encodes the text first and returns "024142".
     */
    public static String encodeLV(int len, String lv, boolean isLvHexType) {
        if (lv == null) {
            lv = "";
        }

        if (isLvHexType == false) {
            lv = ba2HexString(lv.getBytes());
        }

        return long2HexString(lv.length() >> 1, len) + lv;
    }

    /**
     * A 14-digit timestamp plus a random 0..9 written as one hex byte, so "0" and a digit; null if
     * anything throws.
     */
    public static String generateSequenceId() {
        String time = "";
        String sequenceId = null;
        try {
            time = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());// 得到年月日时分秒
            Random rd = new Random();// 生成一个随机数
            String acConver = long2HexString(rd.nextInt(10), 1);// 将随机数转化为十六进制
            sequenceId = time + acConver;// Cmd序列化ID
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sequenceId;
    }

    /**
     * With an odd length, the first character alone fills byte 0, so "ABC" gives {0x0A, 0xBC};
     * after that the loop reads pairs.
     */
    public final static byte[] hexString2Ba(String hexString) {
        if (hexString == null || hexString.length() == 0) {
            return null;
        }
        int len = hexString.length();
        byte[] ba = new byte[(len + 1) / 2];
        int conPos = 0;
        int bytePos = 0;
        if (len % 2 == 1) {
            ba[conPos] = charToByte(hexString.charAt(0));
            conPos = 1;
            bytePos = 1;
        }
        for (; conPos < len; ) {
            ba[bytePos] = (byte) (charToByte(hexString.charAt(conPos++)) << 4);
            ba[bytePos] |= (byte) charToByte(hexString.charAt(conPos++));
            bytePos++;
        }
        return ba;
    }

    /**
     * An odd trailing character is dropped: "ABC" gives {0xAB}.
     */
    public static byte[] hexStringToBytes(String hex) {
        byte[] result = new byte[hex.length() / 2];
        for (int i = 0; i < result.length; i++) {
            char charHigh = hex.charAt(i * 2);
            char charLow = hex.charAt((i * 2) + 1);
            result[i] = (byte) ((charToByte(charHigh) * 16) + charToByte(charLow));
        }
        return result;
    }

    /**
     * Meant for one nibble, 0..15; 10 gives 'a'.
     */
    public static String intToHexString(int i) {
        if (i < 10) {
            return String.valueOf((char) (i + 48));
        }
        return String.valueOf((char) ((i + 97) - 10));
    }

    /**
     * Keeps the low maxByte*2 nibbles, zero-padded: (5, 2) gives "0005", and (0x1234, 1) gives
     * "34".
     */
    public final static String long2HexString(long d, int maxByte) {
        int hexLen = maxByte << 1;
        int hexPos = hexLen - 1;
        char[] hex = new char[hexLen];
        for (int i = hexPos; i >= 0; i--) {
            hex[i] = HEX_DIGITS[(int) (d & 0xF)]; // 确定低4位
            d >>>= 4;
        }
        return new String(hex);
    }

    public static void main(String[] args) {
        System.out.println();
    }

    /**
     * 8对齐
     */
    public final static byte[] padding(byte[] src, byte paddingByte1, byte paddingByte2, boolean addPaddingOnSour) {
        // Already aligned input is returned as is, unless addPaddingOnSour adds a full block: 16
        // bytes become 24.
        if (src.length % 8 == 0) {
            if (addPaddingOnSour) {
                byte[] newS = new byte[src.length + 8];
                System.arraycopy(src, 0, newS, 0, src.length);
                newS[src.length] = paddingByte1;

                for (int i = 1; i < 8; i++) {
                    newS[src.length + i] = paddingByte2;
                }

                src = newS;
            }

            return src;
        }

        // paddingByte1 comes first, then paddingByte2 up to the next multiple of 8; a 5-byte input
        // gets 3 more bytes.
        int paddingLen = 8 - src.length % 8;
        byte[] newSrc = new byte[src.length + paddingLen];
        System.arraycopy(src, 0, newSrc, 0, src.length);
        newSrc[src.length] = paddingByte1;

        for (int i = 1; i < paddingLen; i++) {
            newSrc[src.length + i] = paddingByte2;
        }

        return newSrc;
    }

    // 字符串转ASCII码
    public final static String string2Ascii(String string)
            throws UnsupportedEncodingException {
        // Uppercase hex of the ASCII bytes: "AB" gives "4142".
        return ba2HexString(string.getBytes("ASCII"));
    }

}
