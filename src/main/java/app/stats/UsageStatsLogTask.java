/*
 * Runs on an AsyncTask background thread: reads each entry of the extras map, then checks whether
 * the owner's target proxy exists and logs when it does not. Any exception raised on the way is
 * caught and logged, and every path returns null.
 */
package app.stats;

import android.os.AsyncTask;

import java.util.Map;
import java.util.Set;

import logging.Logger;
import usage.UsageStatsProxy;

public final class UsageStatsLogTask extends AsyncTask<Void, Void, Void> {
    public final MultiWrapper owner;
    public final Map extras;

    public UsageStatsLogTask(MultiWrapper owner, Map extras) {
        this.owner = owner;
        this.extras = extras;
    }

    @Override
    public final Void doInBackground(Void[] params) {
        Map params1 = this.extras;
        try {
            for (String key : (Set<String>) params1.keySet()) {
                params1.get(key);
            }
            UsageStatsProxy proxy = (UsageStatsProxy) this.owner.target;
            if (proxy != null) {
                UsageStatsProxy.obtain();
                throw null;
            }
            Logger.d("UsageStatsProxy is null!");
            return null;
        } catch (Exception e) {
            Logger.d("onLog Error : " + e.getMessage());
            return null;
        }
    }
}
