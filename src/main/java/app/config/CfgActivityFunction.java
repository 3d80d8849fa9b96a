/*
 * Adapts four static CfgActivity handlers to one Kotlin single-argument function. The index fixed
 * at construction picks the handler, the argument is cast to the type that handler takes, and the
 * handler's return value is passed back unchanged.
 */
package app.config;

import com.meizu.earphone.biz.configuration.activity.CfgActivity;
import com.meizu.earphone.network.biz.find.FindIotBaseResp;

import kotlin.jvm.functions.Function1;

public final class CfgActivityFunction implements Function1 {
    public final int index;
    public final CfgActivity activity;

    public CfgActivityFunction(CfgActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object value) {
        int index = this.index;
        CfgActivity activity = this.activity;
        // Indexes 0 and 2 expect a Boolean, 1 expects a q_2 value, and any other index expects a
        // FindIotBaseResp. A mismatched argument throws ClassCastException.
        switch (index) {
            case 0:
                return CfgActivity.onBooleanResult(activity, (Boolean) value);
            case 1:
                return CfgActivity.handleBackCallback(activity, (androidx.activity.q_2) value);
            case 2:
                return CfgActivity.onBooleanUpdate(activity, (Boolean) value);
            default:
                return CfgActivity.onFindIotResponse(activity, (FindIotBaseResp) value);
        }
    }
}
