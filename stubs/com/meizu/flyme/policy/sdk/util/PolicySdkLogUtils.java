/*
 * Stand-in for the maker's privacy-policy SDK logger com.meizu.flyme.policy.sdk.util.PolicySdkLogUtils.
 * Hands on to android.util.Log under one "PolicySdk" tag prefix.
 */
package com.meizu.flyme.policy.sdk.util;

import android.util.Log;

public class PolicySdkLogUtils {

    public static void d(String tag, String msg) {
        Log.d("PolicySdk:" + tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e("PolicySdk:" + tag, String.valueOf(msg));
    }
}
