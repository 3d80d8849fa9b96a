/*
 * Stand-in for the maker's privacy-policy SDK dialog builder
 * com.meizu.flyme.policy.sdk.dialog.PolicyPermissionDialogBuilder: builds the consent dialog
 * (title, the policy text with its links, the list of permissions with their descriptions, agree
 * and disagree buttons) as a maker alert dialog, and reports the choice to the listener.
 */
package com.meizu.flyme.policy.sdk.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.method.LinkMovementMethod;
import android.widget.LinearLayout;
import android.widget.TextView;

import flyme.support.v7.app.AlertDialog;
import flyme.support.v7.app.h_2;

public class PolicyPermissionDialogBuilder {

    public interface OnPermissionClickListener {
        default void onPermissionClick(DialogInterface dialog, boolean alwaysDeny, boolean allow) {
        }
    }

    private final Context context;
    private CharSequence title;
    private CharSequence content;
    private String[] permissions = new String[0];
    private String[] permissionDescs = new String[0];
    private OnPermissionClickListener listener;
    private Runnable onAgree;

    public PolicyPermissionDialogBuilder(Context context) {
        this.context = context;
    }

    public PolicyPermissionDialogBuilder setTitle(CharSequence title) {
        this.title = title;
        return this;
    }

    public PolicyPermissionDialogBuilder setContent(CharSequence content) {
        this.content = content;
        return this;
    }

    public PolicyPermissionDialogBuilder setPermissions(String[] permissions, String[] descs) {
        this.permissions = permissions != null ? permissions : new String[0];
        this.permissionDescs = descs != null ? descs : new String[0];
        return this;
    }

    public PolicyPermissionDialogBuilder setOnPermissionClickListener(OnPermissionClickListener listener) {
        this.listener = listener;
        return this;
    }

    /** Runs before the listener hears an agreement (the SDK keeps its record there). */
    public PolicyPermissionDialogBuilder setOnAgree(Runnable onAgree) {
        this.onAgree = onAgree;
        return this;
    }

    public AlertDialog create() {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(pad, pad / 2, pad, 0);
        TextView text = new TextView(context);
        text.setId(android.R.id.message);
        text.setText(content);
        text.setMovementMethod(LinkMovementMethod.getInstance());
        layout.addView(text);
        for (int i = 0; i < permissions.length; i++) {
            TextView item = new TextView(context);
            String desc = i < permissionDescs.length ? permissionDescs[i] : "";
            item.setText(permissions[i] + "\n" + desc);
            item.setPadding(0, pad / 2, 0, 0);
            layout.addView(item);
        }
        h_2 builder = new h_2(context);
        builder.a.d = title;
        builder.a.t = layout;
        builder.a.m = false;
        builder.d("Agree", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (onAgree != null) {
                    onAgree.run();
                }
                if (listener != null) {
                    listener.onPermissionClick(dialog, false, true);
                }
            }
        });
        builder.c("Disagree", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener != null) {
                    listener.onPermissionClick(dialog, false, false);
                }
            }
        });
        return builder.a();
    }
}
