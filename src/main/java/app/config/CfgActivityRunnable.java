/*
 * Runs one of three static CfgActivity item calls on an adapter and value captured at
 * construction, so the call can be posted and run later. Index 0 calls refreshItem, 1 calls
 * updateItem, and any other index calls selectItem.
 */
package app.config;

import app.cfg.adapter.CfgAdapter;

import com.meizu.earphone.biz.configuration.activity.CfgActivity;

public final class CfgActivityRunnable implements Runnable {
    public final int index;
    public final CfgAdapter helper;
    public final int value;

    /**
     * Parameters come in the order adapter, value, index.
     */
    public CfgActivityRunnable(CfgAdapter helper, int value, int index) {
        this.index = index;
        this.helper = helper;
        this.value = value;
    }

    @Override
    public final void run() {
        int index = this.index;
        CfgAdapter helper = this.helper;
        switch (index) {
            case 0:
                CfgActivity.refreshItem(helper, value);
                break;
            case 1:
                CfgActivity.updateItem(helper, value);
                break;
            default:
                CfgActivity.selectItem(helper, value);
                break;
        }
    }
}
