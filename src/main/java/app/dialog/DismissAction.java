/*
 * Dismiss listener that, when its dialog is dismissed, calls one of four static reset helpers on
 * BaseActivity for the activity it holds, picked by actionId: disconnect, Bluetooth-off,
 * no-network or network-exception.
 */
package app.dialog;

import android.content.DialogInterface;

import com.meizu.earphone.BaseActivity;

public final class DismissAction implements DialogInterface.OnDismissListener {
    // Selects which dismiss handler of the activity runs
    public final int actionId;
    public final BaseActivity activity;

    public DismissAction(BaseActivity baseActivity, int actionId) {
        this.actionId = actionId;
        this.activity = baseActivity;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        int actionId = this.actionId;
        BaseActivity baseActivity = this.activity;
        switch (actionId) {
            case 0:
                BaseActivity.resetDisconnectDialogShow(baseActivity);
                return;
            case 1:
                BaseActivity.resetBluetoothOffDialogShow(baseActivity);
                return;
            case 2:
                BaseActivity.resetNoNetworkDialogShow(baseActivity);
                return;
            // Any id other than 0, 1 or 2, negative ones included, falls to the network-exception
            // reset, so a new id needs its own case above.
            default:
                BaseActivity.resetNetworkExceptionDialogShow(baseActivity);
                return;
        }
    }
}
