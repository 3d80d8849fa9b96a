/*
 * Stand-in for the maker's push SDK receiver base com.meizu.cloud.pushsdk.MzPushMessageReceiver.
 * A BroadcastReceiver that turns the push service's broadcasts into callbacks: action
 * ACTION_MESSAGE (extras "content", "extra") -> onMessage, ACTION_REGISTER (extra "status", the
 * JSON of a RegisterStatus) -> onRegisterStatus, ACTION_UNREGISTER -> onUnRegisterStatus.
 */
package com.meizu.cloud.pushsdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meizu.cloud.pushsdk.platform.message.PushSwitchStatus;
import com.meizu.cloud.pushsdk.platform.message.RegisterStatus;
import com.meizu.cloud.pushsdk.platform.message.SubAliasStatus;
import com.meizu.cloud.pushsdk.platform.message.SubTagsStatus;
import com.meizu.cloud.pushsdk.platform.message.UnRegisterStatus;

/**
 * Turns only message, register and unregister broadcasts into callbacks, so onPushStatus,
 * onSubAliasStatus and onSubTagsStatus are never called in this stub, unlike the push SDK, whose
 * receiver also delivers switch-status and subscription feedback through them.
 */
public abstract class MzPushMessageReceiver extends BroadcastReceiver {

    public static final String ACTION_MESSAGE = "com.meizu.flyme.push.intent.MESSAGE";
    public static final String ACTION_REGISTER = "com.meizu.flyme.push.intent.REGISTER.FEEDBACK";
    public static final String ACTION_UNREGISTER = "com.meizu.flyme.push.intent.UNREGISTER.FEEDBACK";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (ACTION_MESSAGE.equals(action)) {
            onMessage(context, intent.getStringExtra("content"), intent.getStringExtra("extra"));
        } else if (ACTION_REGISTER.equals(action)) {
            RegisterStatus status = RegisterStatus.stringToRegisterStatus(intent.getStringExtra("status"));
            if (status != null && status.getPushId() != null) {
                PushManager.setPushId(context, status.getPushId());
            }
            onRegisterStatus(context, status);
        } else if (ACTION_UNREGISTER.equals(action)) {
            onUnRegisterStatus(context, UnRegisterStatus.stringToUnregisterStatus(intent.getStringExtra("status")));
        }
    }

    public void onMessage(Context context, String content, String extra) {
    }

    public abstract void onPushStatus(Context context, PushSwitchStatus status);

    public abstract void onRegisterStatus(Context context, RegisterStatus status);

    public abstract void onUnRegisterStatus(Context context, UnRegisterStatus status);

    public abstract void onSubAliasStatus(Context context, SubAliasStatus status);

    public abstract void onSubTagsStatus(Context context, SubTagsStatus status);
}
