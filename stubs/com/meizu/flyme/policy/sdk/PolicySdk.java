/*
 * Stand-in for the maker's privacy-policy SDK entry point com.meizu.flyme.policy.sdk.PolicySdk
 * and its server. initSDK keeps the app's id and its local policy page URLs (key -> URL); the
 * consent and withdrawal dialogs are real dialogs; consent records are kept on the device
 * (SharedPreferences "policy_sdk_record"); an "online" policy request is answered from the local
 * URL table, with no network; a page opens in the app's WebViewActivity.
 */
package com.meizu.flyme.policy.sdk;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.meizu.flyme.policy.sdk.bean.PolicyData;
import com.meizu.flyme.policy.sdk.bean.PolicySdkResultBean;
import com.meizu.flyme.policy.sdk.dialog.PolicyPermissionDialogBuilder;

import java.util.HashMap;
import java.util.Map;

import flyme.support.v7.app.AlertDialog;
import flyme.support.v7.app.OnPermissionClickListener;
import flyme.support.v7.app.WebViewActivity;
import flyme.support.v7.app.h_2;
import flyme.support.v7.app.i_2;

public class PolicySdk {

    public interface PolicySdkCallback {
        void getResult(PolicySdkResultBean result);
    }

    public static final String EXTRA_TITLE = "policy_title";
    private static final String RECORD_PREFS = "policy_sdk_record";

    private static Context appContext;
    private static String appId;
    private static String appKey;
    private static String appVersionName;
    private static final Map<String, String> urls = new HashMap<>();

    public static void initSDK(Context context, String id, String key, String versionName,
            Map<String, String> urlMap) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        appId = id;
        appKey = key;
        appVersionName = versionName;
        urls.clear();
        if (urlMap != null) {
            urls.putAll(urlMap);
        }
    }

    public static String getPolicyUrl(String key) {
        return urls.get(key);
    }

    /** The consent dialog; agreeing records the given policy keys. */
    public static AlertDialog showCustomPolicyDialogRecord(final Context context, boolean newStyle,
            String[] permissions, String[] permissionDescs, String title, String subTitle,
            CharSequence content, final String[] keys, String suffix,
            PolicyPermissionDialogBuilder.OnPermissionClickListener listener) {
        return new PolicyPermissionDialogBuilder(context)
                .setTitle(title)
                .setContent(content)
                .setPermissions(permissions, permissionDescs)
                .setOnPermissionClickListener(listener)
                .setOnAgree(new Runnable() {
                    @Override
                    public void run() {
                        record(context, keys, true);
                    }
                })
                .create();
    }

    /** The consent dialog with no record kept. */
    public static AlertDialog showCustomPolicyDialog(Context context, boolean newStyle,
            String[] permissions, String[] permissionDescs, String title, String subTitle,
            CharSequence content, PolicyPermissionDialogBuilder.OnPermissionClickListener listener) {
        return new PolicyPermissionDialogBuilder(context)
                .setTitle(title)
                .setContent(content)
                .setPermissions(permissions, permissionDescs)
                .setOnPermissionClickListener(listener)
                .create();
    }

    /** The withdrawal dialog; withdrawing removes the record of the given policy keys. */
    public static i_2 showWithdrawalDialogRecord(final Context context, CharSequence title,
            CharSequence description, CharSequence cancelText, CharSequence agreeText,
            final String[] keys, String suffix, final OnPermissionClickListener listener) {
        TextView text = new TextView(context);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        text.setPadding(pad, pad / 2, pad, 0);
        text.setId(android.R.id.message);
        text.setText(description);
        text.setMovementMethod(LinkMovementMethod.getInstance());
        h_2 builder = new h_2(context);
        builder.a.d = title;
        builder.a.t = text;
        builder.d(agreeText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                record(context, keys, false);
                if (listener != null) {
                    listener.onPermissionClick(dialog, false, true);
                }
            }
        });
        builder.c(cancelText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null) {
                    listener.onPermissionClick(dialog, false, false);
                }
            }
        });
        return builder.a();
    }

    /** Opens the local policy page of the key in the app's page screen (WebViewActivity). */
    public static void openPolicyByMethod(Context context, boolean newStyle, String title, String key) {
        String url = urls.get(key);
        if (url == null) {
            return;
        }
        Intent intent = new Intent(context, WebViewActivity.class).setData(Uri.parse(url));
        intent.putExtra(EXTRA_TITLE, title);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * The policy server's answer for the key: code 0 and the page URL (from initSDK's table),
     * or -1 for an unknown key. Handed to the callback on the main thread; with open set, the
     * page is opened too.
     */
    public static void getOnlinePolicyMethod(final Context context, String language, final String key,
            final String title, final boolean open, final PolicySdkCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                PolicySdkResultBean result = new PolicySdkResultBean();
                String url = urls.get(key);
                if (url == null) {
                    result.setCode(-1);
                } else {
                    PolicyData data = new PolicyData();
                    data.setPolicyUrl(url);
                    result.setCode(0);
                    result.setPolicyData(data);
                    result.setPolicyUrl(url);
                    result.setPolicyNewest(true);
                }
                if (callback != null) {
                    callback.getResult(result);
                }
                if (open && url != null) {
                    openPolicyByMethod(context, true, title, key);
                }
            }
        });
    }

    /** Whether the user's consent to the policy key is on record. */
    public static boolean isAgreed(Context context, String key) {
        return prefs(context).getBoolean(key, false);
    }

    private static void record(Context context, String[] keys, boolean agreed) {
        if (keys == null) {
            return;
        }
        SharedPreferences.Editor editor = prefs(context).edit();
        for (String key : keys) {
            if (agreed) {
                editor.putBoolean(key, true);
            } else {
                editor.remove(key);
            }
        }
        editor.apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(RECORD_PREFS, Context.MODE_PRIVATE);
    }
}
