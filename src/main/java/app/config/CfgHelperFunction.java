/*
 * A stateless two-argument callback. It casts its arguments to Boolean and BindStatus, passes them
 * to the static CfgActivity.handleBindResult and returns its result.
 */
package app.config;

import com.meizu.earphone.biz.configuration.activity.CfgActivity;
import com.meizu.earphone.biz.configuration.helper.BindStatus;

import kotlin.jvm.functions.Function2;

public final class CfgHelperFunction implements Function2 {
    public CfgHelperFunction() {
    }

    @Override
    public final Object invoke(Object value1, Object value2) {
        return CfgActivity.handleBindResult((Boolean) value1, (BindStatus) value2);
    }
}
