/*
 * Forwards one changed value from a settings item to one of four static CfgActivity handlers,
 * together with the activity and adapter captured at construction. The index fixed at construction
 * selects both the handler and the argument type it expects.
 */
package app.config;

import app.cfg.adapter.CfgAdapter;

import com.meizu.earphone.biz.configuration.activity.CfgActivity;

import kotlin.jvm.functions.Function1;

public final class CfgValueFunction implements Function1 {
    public final int index;
    public final CfgActivity activity;
    public final CfgAdapter helper;

    public CfgValueFunction(CfgActivity activity, CfgAdapter helper, int index) {
        this.index = index;
        this.activity = activity;
        this.helper = helper;
    }

    @Override
    public final Object invoke(Object arg) {
        int index = this.index;
        // Index 0 takes a Boolean for onSwitchChanged. Indexes 1 and 2 take an Integer for
        // onValueChanged and onLevelChanged, and any other index takes an Integer for
        // onModeChanged. A wrong argument type throws ClassCastException.
        switch (index) {
            case 0:
                CfgAdapter helper = this.helper;
                Boolean value = (Boolean) arg;
                return CfgActivity.onSwitchChanged(this.activity, helper, value);
            case 1:
                helper = this.helper;
                Integer value1 = (Integer) arg;
                return CfgActivity.onValueChanged(this.activity, helper, value1);
            case 2:
                helper = this.helper;
                value1 = (Integer) arg;
                return CfgActivity.onLevelChanged(this.activity, helper, value1);
            default:
                helper = this.helper;
                value1 = (Integer) arg;
                return CfgActivity.onModeChanged(this.activity, helper, value1);
        }
    }
}
