/*
 * Forwards the policy dialog's permission click to the activity it was built with. It first runs
 * the interface's default handling, then makes a g_2 call that receives the allow and alwaysDeny
 * values as text.
 */
package app.dialog;

import android.content.DialogInterface;

import androidx.activity.g_2;

import com.meizu.earphone.BaseActivity;
import com.meizu.flyme.policy.sdk.dialog.PolicyPermissionDialogBuilder;

public final class PrivacyPermissionListener implements PolicyPermissionDialogBuilder.OnPermissionClickListener {
    public final BaseActivity activity;

    public PrivacyPermissionListener(BaseActivity baseActivity) {
        this.activity = baseActivity;
    }

    @Override // com.meizu.flyme.policy.sdk.dialog.PolicyPermissionDialogBuilder.OnPermissionClickListener
    public final void onPermissionClick(DialogInterface dialogInterface, boolean alwaysDeny, boolean allow) {
        PolicyPermissionDialogBuilder.OnPermissionClickListener.super.onPermissionClick(dialogInterface, alwaysDeny, allow);
        g_2.u(g_2.w("BaseActivity", "tag", "allow:" + allow + ", alwaysDeny:" + alwaysDeny, "msg", "TWS:"), "BaseActivity", "allow:" + allow + ", alwaysDeny:" + alwaysDeny);
        // Only allow reaches the activity; alwaysDeny goes no further than the message string.
        this.activity.agreeWithPrivacyPolicy(allow);
    }
}
