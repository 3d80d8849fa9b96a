/*
 * Handles push messages and registration results. onMessage looks in the JSON payload for an entry
 * keyed by the app's own package name and reports its version to StatsHelper. It then starts a
 * RequestTask thread and starts MzUpdateComponentService in the foreground with action 3.
 * onRegisterStatus starts the same service with action 10 when a push id exists and the stored
 * push_version is empty or differs from the running version name. The remaining callbacks only log
 * or do nothing.
 */
package com.meizu.update.push;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.android.arouter.core.RequestTask;
import com.meizu.cloud.pushsdk.MzPushMessageReceiver;
import com.meizu.cloud.pushsdk.PushManager;
import com.meizu.cloud.pushsdk.platform.message.PushSwitchStatus;
import com.meizu.cloud.pushsdk.platform.message.RegisterStatus;
import com.meizu.cloud.pushsdk.platform.message.SubAliasStatus;
import com.meizu.cloud.pushsdk.platform.message.SubTagsStatus;
import com.meizu.cloud.pushsdk.platform.message.UnRegisterStatus;
import com.meizu.update.service.MzUpdateComponentService;

import util.AppUtils;
import app.stats.StatsHelper;

import org.json.JSONException;
import org.json.JSONObject;

import utils.Logger;

/**
 * 继承 {@link MzPushMessageReceiver}, 用于接收Push相关消息
 */
public class PushReceiver extends MzPushMessageReceiver {

    /* 收到推送消息时触发该回调函数 */
    @Override
    public final void onMessage(Context context, String content, String extra) {
        try {
            final String pkgName = context.getPackageName();
            JSONObject jsonObject = new JSONObject(content);
            // Payloads without this package's key are ignored; invalid JSON is logged by the catch
            // at the end.
            if (!jsonObject.has(pkgName)) return;
            // Stats errors, such as a missing version field, are swallowed so the service still
            // starts.
            try {
                JSONObject dataJson = (JSONObject) jsonObject.getJSONObject(pkgName);
                String versionName = dataJson.getString("version");
                StatsHelper.getInstance(context).reportUpdate(1,
                        versionName, Logger.getVersionName(context, pkgName));
            } catch (Exception e) {

            }
            // 启动更新服务处理推送消息
            new Thread(new RequestTask(9, context, "Handle push msg")).start();
            Intent intent = new Intent(context, MzUpdateComponentService.class);
            intent.putExtra("action", 3);
            // On Android, a service started with startForegroundService must call startForeground
            // soon after it starts.
            context.startForegroundService(intent);
        } catch (JSONException e) {
            e.printStackTrace();
            Logger.log("unknown server push : " + content);
        }
    }

    @Override
    public final void onPushStatus(Context context, PushSwitchStatus status) {
        Logger.log("onPushStatus");
    }

    @Override
    public final void onRegisterStatus(Context context, RegisterStatus status) {
        Logger.logDebug(" , onRegisterStatus normal pushId = " + status.toString());
        // Both the id in the status and the one from PushManager must be non-empty.
        if (TextUtils.isEmpty(status.getPushId())) return;
        String pushId = PushManager.getPushId(context);
        if (TextUtils.isEmpty(pushId)) return;
        SharedPreferences prefs = AppUtils.getUpdateHistoryPrefs(context);
        String lastRequest = prefs.getString("push_version", null);
        // Continues when no version is stored or the stored one differs: a stored "1.0" with a
        // running "1.1" goes on to register, while a stored "1.1" returns.
        if (!(!TextUtils.isEmpty(lastRequest) ?
                !lastRequest.equals(Logger.getVersionName(context, context.getPackageName()))
                : true)) return;
        // 当前版本尚未注册过推送, 启动更新服务进行注册
        new Thread(new RequestTask(9, context, "Request push register")).start();
        Intent intent = new Intent(context, MzUpdateComponentService.class);
        intent.putExtra("action", 10);
        context.startForegroundService(intent);
    }

    @Override
    public final void onUnRegisterStatus(Context context,
                                   UnRegisterStatus status) {
    }

    @Override
    public final void onSubAliasStatus(Context paramContext,
                                 SubAliasStatus paramSubAliasStatus) {
    }

    @Override
    public final void onSubTagsStatus(Context paramContext,
                                SubTagsStatus paramSubTagsStatus) {
    }
}
