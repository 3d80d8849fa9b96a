/*
 * Forwards an update-check result to the about screen's onAppUpdateResponse. The code and info
 * pass through unchanged, and the third argument depends on the index fixed at construction: index
 * 0 passes false, and every other index passes true.
 */
package app.config;

import com.meizu.earphone.biz.configuration.activity.CfgAboutActivity;
import com.meizu.update.UpdateCheckListener;
import com.meizu.update.UpdateInfo;

public final class CfgAboutUpdateListener implements UpdateCheckListener {
    /**
     * Only 0 versus anything else matters to onUpdateResult.
     */
    public final int index;
    public final CfgAboutActivity activity;

    public CfgAboutUpdateListener(CfgAboutActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onUpdateResult(int code, UpdateInfo info) {
        int index = this.index;
        CfgAboutActivity activity = this.activity;
        switch (index) {
            case 0:
                int defaultCode = CfgAboutActivity.defaultCode;
                activity.onAppUpdateResponse(code, info, false);
                break;
            default:
                defaultCode = CfgAboutActivity.defaultCode;
                activity.onAppUpdateResponse(code, info, true);
                break;
        }
    }
}
