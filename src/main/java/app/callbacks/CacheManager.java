package app.callbacks;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import com.meizu.earphone.R;

import java.util.ArrayList;

import kotlin.jvm.functions.Function3;

/**
 * One small class for several roles, picked by the constructor:
 * <ul>
 * <li>{@code (Context)}: the account sign-in helper (context, token type, result callback) and
 * the view-model lookup of an activity;</li>
 * <li>{@code (root, b, c, kind)} and {@code (root, b, c, d, kind)}: a view binding holding the
 * views a screen looked up. With four arguments the root is {@code b}; with five it is
 * {@code a}.</li>
 * </ul>
 */
public final class CacheManager {
    private static final String TAG = "CacheManager";

    // sign-in helper
    public Object context;
    public Object authTokenType;
    /** A wrapper whose public field "target" is the Function3(success, message, token) result callback. */
    public Object callback;

    // view binding
    public final int kind;
    public Object a;
    public Object b;
    public Object c;
    public Object d;
    public Object nameText;
    public Object actionButton;

    public CacheManager(Context context) {
        this.kind = -1;
        this.context = context;
        this.authTokenType = "basic";
    }

    public CacheManager(View root, Object b, Object c, int kind) {
        this.kind = kind;
        this.b = root;
        this.c = b;
        this.d = c;
    }

    public CacheManager(View root, Object b, Object c, Object d, int kind) {
        this.kind = kind;
        this.a = root;
        this.b = b;
        this.c = c;
        this.d = d;
    }

    /** The root view of a binding. */
    public View getRoot() {
        return (View) (a != null ? a : b);
    }

    /** One row of the scan result list: the device name and its connect button. */
    public static CacheManager inflate(LayoutInflater inflater, ViewGroup parent) {
        View root = inflater.inflate(R.layout.scan_device_item_layout, parent, false);
        CacheManager binding = new CacheManager(root, root.findViewById(R.id.scan_device_item_name),
                root.findViewById(R.id.scan_device_item_action), null, 0);
        binding.nameText = binding.b;
        binding.actionButton = binding.c;
        return binding;
    }

    public Object getResultCallback() {
        return callback;
    }

    public void setResultCallback(Object resultCallback) {
        this.callback = resultCallback;
    }

    /** The view model of the given class, kept by the activity this helper was made with. */
    public <T extends ViewModel> T get(Class<T> modelClass) {
        return new ViewModelProvider((ViewModelStoreOwner) context).get(modelClass);
    }

    /** True when the account app can run the strict (second factor) check. */
    public boolean isFactorAuthSupported() {
        Intent intent = new Intent("com.meizu.account.factor.authentication");
        intent.setPackage("com.meizu.account");
        return !((Context) context).getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }

    public static void d(String format, Object... args) {
        Log.d(TAG, String.format(format, args));
    }

    /** Hands a failed request to the result callback: not successful, with the title as message. */
    public static void reportError(CacheManager helper, int code, String title, String description) {
        Log.w(TAG, "auth error " + code + ": " + title + (description != null ? " (" + description + ")" : ""));
        // The callback wraps the Function3 in its public "target" field (see AuthTokenCallback).
        Object callback = helper.callback;
        Object result = null;
        try {
            result = callback != null ? callback.getClass().getField("target").get(callback) : null;
        } catch (ReflectiveOperationException e) {
            Log.w(TAG, "no result callback", e);
        }
        if (result instanceof Function3) {
            ((Function3) result).invoke(false, title, null);
        }
    }

    /** The account app answered with a screen to show (sign-in or confirmation): start it. */
    public static void handleIntentResult(CacheManager helper, Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            ((Context) helper.context).startActivity(intent);
        } catch (RuntimeException e) {
            reportError(helper, 11, e.getMessage(), null);
        }
    }

    /** Code, title and description of an error answer, in that order. */
    public static ArrayList<Object> parseErrorResult(CacheManager helper, Bundle result) {
        ArrayList<Object> error = new ArrayList<>();
        error.add(result.getInt("errorCode"));
        error.add(result.getString("errorMessage"));
        error.add(result.getString("errorDescription"));
        return error;
    }
}
