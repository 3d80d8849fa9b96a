/*
 * A two-argument callback bound to one activity. It casts its arguments to a Boolean and a
 * BindStatus and hands them, with that activity, to CfgActivity.onBindResult.
 */
package app.config;

import com.meizu.earphone.biz.configuration.activity.CfgActivity;
import com.meizu.earphone.biz.configuration.helper.BindStatus;

import kotlin.jvm.functions.Function2;

public final class CfgHelperFunction2 implements Function2 {
    public final CfgActivity activity;

    public CfgHelperFunction2(CfgActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object flag, Object status) {
        // A null first argument fails here on unboxing.
        boolean flagBool = (Boolean) flag;
        BindStatus helper = (BindStatus) status;
        return CfgActivity.onBindResult(activity, flagBool, helper);
    }
}
