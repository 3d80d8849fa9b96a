package shortcut;

import androidx.lifecycle.Observer;

import com.alnovia.spatial.CallbackDispatcher;

import observer.DeviceStatusObserver;

/**
 * The value of which fixes the type that target is cast to. A mismatched pair fails with
 * ClassCastException only on the first delivered event.
 */
public final class CfgEventDispatcher implements Observer<Object> {
    public final int which;
    public final Object target;

    public CfgEventDispatcher(int i, Object obj) {
        this.which = i;
        this.target = obj;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        switch (this.which) {
            case 0:
                ((CallbackDispatcher) this.target).invoke(obj);
                return;
            // Cases 1 to 8 were the settings screen's observers of another version; that screen
            // observes its device state with its own lambdas.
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
