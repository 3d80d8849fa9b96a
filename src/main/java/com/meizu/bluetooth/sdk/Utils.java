/*
 * Holds the fast-pair constants and static helpers: scan filter bytes, address ranges that map a
 * device address to a model name, intent and property keys, and dialog type codes. The address
 * lookup tests the ranges in a fixed order. byte2hexString and hexStringToByteArray convert
 * between bytes and hex text. checkPermission walks a path below a parent directory and calls
 * changePermission on each level.
 */
package com.meizu.bluetooth.sdk;

import android.app.ActivityManager;
import android.content.Context;
import android.util.Log;

import java.util.List;

public class Utils  {
    public static final byte[] FAST_PAIR_VERSION = {(byte)0x80, 00};
    /**
     * The filter and the mask are both 22 bytes long and hold the same values. Both are public and
     * non-final, so a change to their contents is seen by every later user.
     */
    public static byte[] ManufactuerDataFilter = {(byte)0xBA, (byte)0xAB
        , 00, 00 ,00 ,00
        , 00, 00 ,00 ,00
        , 00, 00 ,00 ,00
        , 00, 00 ,00 ,00
        , 00, 00 ,00 ,00};
    public static byte[] ManufactuerDataFilterMask = {(byte)0xBA, (byte)0xAB
        , 00, 00 ,00 ,00
        , 00, 00 ,00 ,00
        , 00, 00 ,00 ,00
        , 00, 00 ,00 ,00
        , 00, 00 ,00 ,00};

    /**
     * Each model has an inclusive MIN/MAX pair written as six upper-case hex octets joined by
     * colons. The lookup compares these as strings.
     */
    private static final String AS_0001_MIN_ADDR = "5C:CD:7C:A0:00:00";
    private static final String AS_0001_MAX_ADDR = "5C:CD:7C:A8:FF:FF";
    private static final String AS_0001_NAME = "mblu Blus";

    private static final String AS_0002_MIN_ADDR = "5C:CD:7C:B0:00:00";
    private static final String AS_0002_MAX_ADDR = "5C:CD:7C:CF:FF:FF";
    private static final String AS_0002_NAME = "Blus Air";

    private static final String AS_0003_MIN_ADDR = "5C:CD:7C:D0:00:00";
    private static final String AS_0003_MAX_ADDR = "5C:CD:7C:EF:FF:FF";
    private static final String AS_0003_NAME = "Blus 2";

    /**
     * This range lies inside the AS_0003 range and shares its upper end, so the lookup excludes it
     * from the AS_0003 branch and tests it last.
     */
    private static final String AS_0004_MIN_ADDR = "5C:CD:7C:E5:00:00";
    private static final String AS_0004_MAX_ADDR = "5C:CD:7C:EF:FF:FF";
    private static final String AS_0004_NAME = "Blus E";

    private static final String PD_0003_MIN_ADDR = "5C:CD:7C:03:00:00";
    private static final String PD_0003_MAX_ADDR = "5C:CD:7C:03:FF:FF";
    private static final String PD_0003_NAME = "PASA PADAR";

    private static final String PD_0004_MIN_ADDR = "5C:CD:7C:04:00:00";
    private static final String PD_0004_MAX_ADDR = "5C:CD:7C:04:FF:FF";
    private static final String PD_0004_NAME = "PASA BASE";

    private static final String PD_0005_MIN_ADDR = "5C:CD:7C:05:00:00";
    private static final String PD_0005_MAX_ADDR = "5C:CD:7C:05:FF:FF";
    private static final String PD_0005_NAME = "PANDAER Air";

    private static final String YT_0001_MIN_ADDR = "5C:CD:7C:26:00:00";
    private static final String YT_0001_MAX_ADDR = "5C:CD:7C:35:FF:FF";
    private static final String YT_0001_NAME = "MEIZU POP Pro";

    private static final String ATX_0001_MIN_ADDR = "5C:CD:7C:36:00:00";
    private static final String ATX_0001_MAX_ADDR = "5C:CD:7C:3F:FF:FF";
    private static final String ATX_0001_NAME = "MEIZU POP2s";

    private static final String ATX_0002_MIN_ADDR = "5C:CD:7C:70:00:00";
    private static final String ATX_0002_MAX_ADDR = "5C:CD:7C:70:FF:FF";
    private static final String ATX_0002_NAME = "MEIZU POP3";

    public static final int MEIZU_ID = 939;

    public static final int AS_RESOURCE = 0x00004153; //ASCII A<41> S<53>
    public static final int ATX_RESOURCE = 0x00004D01;
    public static final int YT_RESOURCE = 0x000026D5;
    public static final int PD_RESOURCE = 0x00005064; //ASCII P<50> d<64>

    public static final int RESOURCE_VERSION = 1;

    public static final String TAG = "fastpair-Utils";
    public static final String ACTION_POP_REQUEST = "android.bluetooth.fastpair.action.pop.request";
    public static final String EXTRA_POP_DATA = "android.bluetooth.fastpair.extra.pop.data";
    public static final String EXTRA_POP_TYPE = "android.bluetooth.fastpair.extra.pop.type";

    public static final int CONNECTABLE_TRUE = 1;
    public static final int CONNECTABLE_FALSE = 0;
    public static final int CONNECTABLE_UNKNOW = -1;
    public static final String EXTRA_POP_CONNECTABLE = "android.bluetooth.fastpair.extra.pop.connectable";

    /**
     * getTypeString maps 0 to 5 to their names and every other value, DIALOG_INVALID included, to
     * the text "null".
     */
    public static final int DIALOG_INVALID = -1;
    public static final int DIALOG_FOUND = 0;
    public static final int DIALOG_PRESS = 1;
    public static final int DIALOG_CONNECTING = 2;
    public static final int DIALOG_CONNECTED = 3;
    public static final int DIALOG_FAILURE = 4;
    public static final int DIALOG_FUNC_INTRO = 5;

    public static final String BLUETOOTH_FAST_PAIR_SHOW_CONNECTED_WIN = "persist.vendor.service.bt.fastpair.show_connected_window";
    public static final String BLUETOOTH_FAST_PAIR_START_SERVICE = "persist.vendor.service.bt.fastpair.service";
    public static final String EXTRA_ACTION = "action";
    public static final String PACKAGE_NAME = "com.android.bluetooth";

    /**
     * True only when some running process has foreground importance and a process name equal to
     * this context's package name. A missing ActivityManager or process list gives false.
     */
    public static boolean isAppInForeground(Context context) {
        ActivityManager activityManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager != null) {
            List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
            if (processes != null) {
                for (ActivityManager.RunningAppProcessInfo process : processes) {
                    if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                        && process.processName.equals(context.getPackageName())) {
                            return true;
                    }
                }
            }
        }
        return false;
    }

    public static String getTypeString(int type) {
        switch (type) {
            case DIALOG_FOUND:
                return "DIALOG_FOUND";
            case DIALOG_PRESS:
                return "DIALOG_PRESS";
            case DIALOG_CONNECTING:
                return "DIALOG_CONNECTING";
            case DIALOG_CONNECTED:
                return "DIALOG_CONNECTED";
            case DIALOG_FAILURE:
                return "DIALOG_FAILURE";
            case DIALOG_FUNC_INTRO:
                return "DIALOG_FUNC_INTRO";
            default:
                return "null";
        }
    }

    /**
     * Upper-cases the address, then returns the name of the first inclusive range that contains
     * it, or null if none does; a null mac throws NullPointerException. String order equals
     * numeric order here because digits sort before A–F in ASCII and every address has the same
     * width. For example, an address whose fourth octet is E6 fails the AS_0003 branch's extra
     * check and reaches the last branch, AS_0004.
     */
    public static final String getMeizuDeviceName(String mac) {
        if (mac.toUpperCase().compareTo(YT_0001_MIN_ADDR.toUpperCase()) >= 0 && mac.toUpperCase().compareTo(YT_0001_MAX_ADDR.toUpperCase()) <= 0) {
            return YT_0001_NAME;
        }else if (mac.toUpperCase().compareTo(ATX_0001_MIN_ADDR.toUpperCase()) >= 0 && mac.toUpperCase().compareTo(ATX_0001_MAX_ADDR.toUpperCase()) <= 0) {
            return ATX_0001_NAME;
        }else if (mac.toUpperCase().compareTo(AS_0001_MIN_ADDR.toUpperCase()) >= 0 && mac.toUpperCase().compareTo(AS_0001_MAX_ADDR.toUpperCase()) <= 0) {
            return AS_0001_NAME;
        }else if (mac.toUpperCase().compareTo(AS_0002_MIN_ADDR.toUpperCase()) >= 0 && mac.toUpperCase().compareTo(AS_0002_MAX_ADDR.toUpperCase()) <= 0) {
            return AS_0002_NAME;
        }else if (mac.toUpperCase().compareTo(AS_0003_MIN_ADDR.toUpperCase()) >= 0 && mac.toUpperCase().compareTo(AS_0003_MAX_ADDR.toUpperCase()) <= 0
                && mac.toUpperCase().compareTo(AS_0004_MIN_ADDR.toUpperCase()) < 0) {
            // Reached only by addresses below the AS_0004 minimum; the upper part of this range is
            // left to the last branch.
            return AS_0003_NAME;
        }else if (mac.toUpperCase().compareTo(ATX_0002_MIN_ADDR.toUpperCase()) >= 0 && mac.toUpperCase().compareTo(ATX_0002_MAX_ADDR.toUpperCase()) <= 0) {
            return ATX_0002_NAME;
        }else if (mac.toUpperCase().compareTo(PD_0003_MIN_ADDR.toUpperCase()) >= 0 && mac.toUpperCase().compareTo(PD_0003_MAX_ADDR.toUpperCase()) <= 0) {
            return PD_0003_NAME;
        }else if (mac.toUpperCase().compareTo(PD_0004_MIN_ADDR.toUpperCase()) >= 0 && mac.toUpperCase().compareTo(PD_0004_MAX_ADDR.toUpperCase()) <= 0) {
            return PD_0004_NAME;
        }else if (mac.toUpperCase().compareTo(PD_0005_MIN_ADDR.toUpperCase()) >= 0 && mac.toUpperCase().compareTo(PD_0005_MAX_ADDR.toUpperCase()) <= 0) {
            return PD_0005_NAME;
        }else if (mac.toUpperCase().compareTo(AS_0004_MIN_ADDR.toUpperCase()) >= 0 && mac.toUpperCase().compareTo(AS_0004_MAX_ADDR.toUpperCase()) <= 0) {
            return AS_0004_NAME;
        }

        return null;
    }

    /**
     * Appends a colon and two lower-case hex digits per byte, then drops the leading colon, so
     * {0x0A, (byte)0xFF} gives ":0a:ff" and then "0a:ff". An empty array makes substring(1, 0)
     * throw StringIndexOutOfBoundsException.
     */
    public static String byte2hexString(byte[] bytes){
        String value = "";
        for (int i = 0; i < bytes.length; i++){
            value = value + String.format(":%02x" , bytes[i]);
        }
        return value.substring(1 , value.length());
    }

    /**
     * Reads two characters per byte, high nibble first, in either case, so "0aff" gives {0x0A,
     * (byte)0xFF}. An odd length makes the last charAt(i+1) throw StringIndexOutOfBoundsException.
     */
    public static byte[] hexStringToByteArray(String hexString){
        int len = hexString.length();
        byte[] data = new byte[len/2];
        for (int i = 0; i < len; i += 2) {
            data[i/2] = (byte) ((Character.digit(hexString.charAt(i), 16) << 4)
                    + Character.digit(hexString.charAt(i+1), 16));
        }
        return data;
    }

    /**
     * Removes parentPath from filePath, splits the rest on "/", and runs changePermission on each
     * longer prefix from the top down. With parentPath "/data/x/" and filePath "/data/x/a/b", the
     * parts are "a" and "b", so chmod runs on "/data/x/a" and then on "/data/x/a/b". Any exception
     * ends the walk and is only logged.
     */
    public static void checkPermission(String parentPath, String filePath) {
        try {
            String path = filePath.replaceAll(parentPath, "");
            String[] paths = path.split("/");
            for (String p : paths) {
                p = parentPath + p;
                changePermission(p);
                parentPath = p + "/";
            }
        } catch (Exception e) {
            Log.d(TAG, "checkPermission exception " + e);
        }
    }

    /**
     * Blocks in waitFor until chmod exits. Any exception, an interrupt included, is logged and not
     * rethrown.
     */
    public static void changePermission(String p) {
        try {
            // Pass the path as its own argument so it cannot add further arguments
            String[] cmd = {"chmod", "755", p};
            // The exit status is not checked, so a failing chmod is not reported.
            Process process = Runtime.getRuntime().exec(cmd);
            try {
                process.waitFor();
            } finally {
                // Being in finally, these closes release all three process streams even when
                // waitFor throws.
                process.getOutputStream().close();
                process.getInputStream().close();
                process.getErrorStream().close();
            }
        } catch (Exception e) {
            Log.d(TAG, "changePermission exception " + e);
        }
    }
}
