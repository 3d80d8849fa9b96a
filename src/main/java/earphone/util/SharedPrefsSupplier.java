/*
 * Returns, on each invoke, the SharedPreferences file named by prefsName from the activity held
 * here, so a caller can fetch it only when it needs it.
 */
package earphone.util;

import android.content.SharedPreferences;

import com.meizu.earphone.biz.configuration.activity.CfgHighQualityActivity;

import kotlin.jvm.functions.Function0;

public final class SharedPrefsSupplier implements Function0 {
    public final CfgHighQualityActivity activity;
    public final String prefsName;

    public SharedPrefsSupplier(CfgHighQualityActivity cfgHighQualityActivity, String str) {
        this.activity = cfgHighQualityActivity;
        this.prefsName = str;
    }

    @Override
    public final Object invoke() {
        // Mode 0 is Context.MODE_PRIVATE, so the file is readable only by this app.
        SharedPreferences sharedPreferences = activity.getSharedPreferences(this.prefsName, 0);
        return sharedPreferences;
    }
}
