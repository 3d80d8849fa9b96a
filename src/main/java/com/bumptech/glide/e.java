package com.bumptech.glide;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Merged helpers of the app and its update component: the signed-in account, the install status
 * action and the install intent for a downloaded package.
 */
public final class e {
    /** True while the update component is bound to the system install service. */
    public static boolean c;

    private e() {
    }

    /** The first account of the maker's account type, or null when nobody is signed in. */
    public static Account f(Context context) {
        Account[] accounts = AccountManager.get(context).getAccountsByType("com.meizu.account");
        return accounts.length > 0 ? accounts[0] : null;
    }

    /** The broadcast action the installer reports an install session's status with. */
    public static String g(String packageName) {
        return packageName + ".update.INSTALL_STATUS";
    }

    /**
     * The system installer's intent for the package file at path, shared through the FileProvider.
     */
    public static Intent k(Context context, String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri = FileProvider.getUriForFile(
                context, context.getPackageName() + ".update.files", new File(path));
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }
}
