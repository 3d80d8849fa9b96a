/*
 * Stand-in for the maker's push SDK entry com.meizu.cloud.pushsdk.PushManager and its push
 * service (no push server here). register keeps the app id and key; the push id is the one the
 * last register feedback carried (kept in SharedPreferences "push_sdk").
 */
package com.meizu.cloud.pushsdk;

import android.content.Context;

public class PushManager {

    private static final String PREFS = "push_sdk";

    public static void register(Context context, String appId, String appKey) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString("app_id", appId).putString("app_key", appKey).apply();
    }

    public static String getPushId(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("push_id", null);
    }

    static void setPushId(Context context, String pushId) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString("push_id", pushId).apply();
    }
}
