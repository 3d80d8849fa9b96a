/*
 * Stand-in for the maker's push SDK logger com.meizu.cloud.pushsdk.f.a_2 (R8 name):
 * b = error, c = debug. Hands on to android.util.Log.
 */
package com.meizu.cloud.pushsdk.f;

import android.util.Log;

public class a_2 {

    public static void b(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void c(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
