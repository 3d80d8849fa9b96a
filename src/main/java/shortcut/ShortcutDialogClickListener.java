/*
 * Handles a tap on an item in one of four pinch-gesture dialogs. The tapped position is turned
 * into a function code, which is sent through the activity's earphoneManager for the current
 * device and ear side. The dialog then closes. The which value chosen at construction decides
 * which gesture is set.
 */
package shortcut;

import android.content.DialogInterface;
import android.util.Log;

import com.meizu.earphone.biz.shortcut.ShortcutActivity;

import app.keymap.DoublePinchFuncMapper;
import app.keymap.LongPinchFuncMapper;
import app.keymap.SinglePinchFuncMapper;
import app.keymap.TriplePinchFuncMapper;

public final class ShortcutDialogClickListener implements DialogInterface.OnClickListener {
    public final int which;
    public final ShortcutActivity activity;

    public ShortcutDialogClickListener(ShortcutActivity shortcutActivity, int i) {
        this.which = i;
        this.activity = shortcutActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        ShortcutActivity activity = this.activity;
        // 0 sets triple pinch, 1 double pinch and 2 single pinch; any other value, negatives
        // included, falls through to long pinch.
        switch (this.which) {
            case 0:
                {
                    Log.i("ShortCutActivity", "triple dialog Item click:" + i);
                    // The gesture's mapper turns the list position into a function code; for
                    // example, tapping the second item passes i = 1, and the code held at position
                    // 1 is the one sent.
                    int intValue = ((Number) TriplePinchFuncMapper.INSTANCE.valueAt(i)).intValue();
                    // Device id, ear side and the isPandaerDevice flag are read from the activity
                    // at tap time, so the setting goes to whatever device is current when the item
                    // is tapped.
                    activity.earphoneManager.setShortcutFuncForTriplePinch(activity.getCurrentDeviceId(), activity.getEarSide(), activity.isPandaerDevice(), intValue);
                    // Dismissing calls the dialog's OnDismissListener, such as
                    // ShortcutDismissListener, which resets the activity's dialogShowing flag.
                    dialogInterface.dismiss();
                    return;
                }
            case 1:
                {
                    Log.i("ShortCutActivity", "double dialog Item click:" + i);
                    int intValue = ((Number) DoublePinchFuncMapper.INSTANCE.valueAt(i)).intValue();
                    activity.earphoneManager.setShortcutFuncForDoublePinch(activity.getCurrentDeviceId(), activity.getEarSide(), activity.isPandaerDevice(), intValue);
                    dialogInterface.dismiss();
                    return;
                }
            case 2:
                {
                    Log.i("ShortCutActivity", "single dialog Item click:" + i);
                    int intValue = ((Number) SinglePinchFuncMapper.INSTANCE.valueAt(i)).intValue();
                    activity.earphoneManager.setShortcutFuncForSinglePinch(activity.getCurrentDeviceId(), activity.getEarSide(), activity.isPandaerDevice(), intValue);
                    dialogInterface.dismiss();
                    return;
                }
            default:
                {
                    Log.i("ShortCutActivity", "dialog Item click:" + i);
                    int intValue = ((Number) LongPinchFuncMapper.INSTANCE.valueAt(i)).intValue();
                    activity.earphoneManager.setShortcutFuncForLongPinch(activity.getCurrentDeviceId(), activity.getEarSide(), activity.isPandaerDevice(), intValue);
                    dialogInterface.dismiss();
                    return;
                }
        }
    }
}
