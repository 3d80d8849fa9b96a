/*
 * Adapts a two-argument Kotlin callback taking a Boolean and a BindStatus into a call to
 * CfgActivity.onBindResultWithFlag. It puts the captured flag and activity first and returns that
 * method's result.
 */
package app.config;

import com.meizu.earphone.biz.configuration.activity.CfgActivity;
import com.meizu.earphone.biz.configuration.helper.BindStatus;

import kotlin.jvm.functions.Function2;

public final class CfgHelperFlagFunction implements Function2 {
    public final boolean flag;
    public final CfgActivity activity;

    public CfgHelperFlagFunction(CfgActivity activity, boolean flag) {
        this.flag = flag;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object value1, Object value2) {
        // Unboxing throws NullPointerException if the first argument is null.
        boolean param1 = (Boolean) value1;
        BindStatus helper = (BindStatus) value2;
        return CfgActivity.onBindResultWithFlag(flag, activity, param1, helper);
    }
}
