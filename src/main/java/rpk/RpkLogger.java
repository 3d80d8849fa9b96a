package rpk;

import android.util.Log;

/**
 * Log of the quick-app usage stats.
 */
public final class RpkLogger {
    private RpkLogger() {
    }

    public static void log(String tag, String msg) {
        Log.d("Rpk:" + tag, String.valueOf(msg));
    }
}
