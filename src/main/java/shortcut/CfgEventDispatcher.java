package shortcut;

import androidx.lifecycle.e0_2;

import app.config.CfgActivityFunction;
import app.config.CfgValueFunction;
import com.alnovia.spatial.CallbackDispatcher;
import com.meizu.earphone.biz.configuration.activity.CfgActivity;

import observer.DeviceStatusObserver;

/**
 * The value of which fixes the type that target is cast to. A mismatched pair fails with
 * ClassCastException only on the first delivered event.
 */
public final class CfgEventDispatcher implements e0_2 {
    public final int which;
    public final Object target;

    public CfgEventDispatcher(int i, Object obj) {
        this.which = i;
        this.target = obj;
    }

    @Override // androidx.lifecycle.e0_2
    public final void a(Object obj) {
        switch (this.which) {
            case 0:
                ((CallbackDispatcher) this.target).invoke(obj);
                return;
            case 1:
                CfgActivity.onCfgValueChanged((CfgValueFunction) this.target, obj);
                return;
            case 2:
                CfgActivity.onCfgActivityChanged((CfgActivityFunction) this.target, obj);
                return;
            case 3:
                // The Boolean cast lets null through, so the handler must tolerate a null state.
                CfgActivity.onBooleanStateChanged((CfgActivity) this.target, (Boolean) obj);
                return;
            case 4:
                CfgActivity.onCfgValueUpdated((CfgValueFunction) this.target, obj);
                return;
            case 5:
                CfgActivity.onCfgValueReceived((CfgValueFunction) this.target, obj);
                return;
            case 6:
                CfgActivity.onCfgActivityUpdated((CfgActivityFunction) this.target, obj);
                return;
            case 7:
                CfgActivity.onCfgActivityReceived((CfgActivityFunction) this.target, obj);
                return;
            case 8:
                CfgActivity.onCfgActivityRefreshed((CfgActivityFunction) this.target, obj);
                return;
            case 9:
                ((DeviceStatusObserver) this.target).invoke(obj);
                return;
            case 10:
                ((DeviceStatusObserver) this.target).invoke(obj);
                return;
            default:
                ((DeviceStatusObserver) this.target).invoke(obj);
                return;
        }
    }
}
