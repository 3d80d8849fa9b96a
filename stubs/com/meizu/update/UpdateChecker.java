/*
 * Stand-in for the maker's app-update SDK check. Asks the local replacement server (base URL from
 * the setting "earphone.server.url") for the newest version of the app and compares it with the
 * app's own version name; answers on a background thread.
 */
package com.meizu.update;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public final class UpdateChecker {
    private static final String TAG = "UpdateChecker";

    private UpdateChecker() {
    }

    /** Checks for a newer app version; interval and manual are the SDK's check options. */
    public static void checkUpdate(Context context, UpdateCheckListener listener, long interval, boolean manual) {
        final String packageName = context.getPackageName();
        String version;
        try {
            version = context.getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            version = null;
        }
        final String versionName = version;
        new Thread(() -> {
            UpdateInfo info = null;
            int code = 1;
            try {
                String base = System.getProperty("earphone.server.url", "http://localhost:8089/");
                Uri uri = Uri.parse(base).buildUpon().appendEncodedPath("app/update/check")
                        .appendQueryParameter("packageName", packageName)
                        .appendQueryParameter("versionName", versionName == null ? "" : versionName)
                        .build();
                HttpURLConnection connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                try (InputStream in = connection.getInputStream()) {
                    JsonObject body = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
                    if (body.get("code").getAsInt() == 200 && body.has("value")) {
                        JsonObject value = body.getAsJsonObject("value");
                        info = new UpdateInfo();
                        info.mExistsUpdate = value.get("existsUpdate").getAsBoolean();
                        info.mVersionName = string(value, "versionName");
                        info.mVersionDesc = string(value, "versionDesc");
                        info.mSize = string(value, "size");
                        info.mUpdateUrl = string(value, "updateUrl");
                        code = 0;
                    }
                } finally {
                    connection.disconnect();
                }
            } catch (Exception e) {
                Log.w(TAG, "check update failed: " + e);
            }
            listener.onUpdateResult(code, info);
        }, "update-check").start();
    }

    private static String string(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }
}
