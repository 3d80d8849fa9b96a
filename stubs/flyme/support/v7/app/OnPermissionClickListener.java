/*
 * Stand-in for the maker's flyme.support.v7.app.OnPermissionClickListener: the listener of its
 * policy withdrawal dialog (PolicySdk.showWithdrawalDialogRecord).
 */
package flyme.support.v7.app;

import android.content.DialogInterface;

public interface OnPermissionClickListener {
    void onPermissionClick(DialogInterface dialog, boolean agree, boolean withdraw);
}
