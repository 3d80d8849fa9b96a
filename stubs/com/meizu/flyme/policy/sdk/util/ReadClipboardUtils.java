/*
 * Stand-in for the maker's privacy-policy SDK helper
 * com.meizu.flyme.policy.sdk.util.ReadClipboardUtils: the stored answers to the clipboard-reading
 * permission.
 */
package com.meizu.flyme.policy.sdk.util;

public class ReadClipboardUtils {
    public static final int READ_CLIPBOARD_PERMISSION_DISAGREE = 0;
    public static final int READ_CLIPBOARD_PERMISSION_AGREE = 1;
}
