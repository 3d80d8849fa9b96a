/*
 * Wraps two static CfgActivity UI calls as a Runnable on the captured activity. Index 0 calls
 * refreshUi, and any other index calls updateUi.
 */
package app.config;

import com.meizu.earphone.biz.configuration.activity.CfgActivity;

public final class CfgActivityTask implements Runnable {
    public final int index;
    public final CfgActivity activity;

    public CfgActivityTask(CfgActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void run() {
        int index = this.index;
        CfgActivity activity = this.activity;
        switch (index) {
            case 0:
                CfgActivity.refreshUi(activity);
                break;
            default:
                CfgActivity.updateUi(activity);
                break;
        }
    }
}
