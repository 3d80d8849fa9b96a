/*
 * Holds one CfgActivity reference, fixed at construction, and has no behaviour.
 */
package app.config;

import com.meizu.earphone.biz.configuration.activity.CfgActivity;

public final class CfgActivityHolder {
    public final CfgActivity activity;

    public CfgActivityHolder(CfgActivity activity) {
        this.activity = activity;
    }
}
