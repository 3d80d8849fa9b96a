/*
 * Handles the completion of an account-manager token request for a CacheManager, turning the
 * result bundle into either a token delivery or an error report. The bundle is checked in order. A
 * token goes to the stored callback, and an intent goes to handleIntentResult. A bundle with none
 * of token, intent or errorMessage is reported as unknown with code 11. Only a bundle carrying
 * errorMessage reaches the second stage, where parseErrorResult supplies the code, title and
 * description for reportError.
 */
package auth;

import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.accounts.OperationCanceledException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import app.callbacks.CacheManager;
import app.stats.MultiWrapper;
import app.utils.AppUtils;

import com.meizu.earphone.R;

import java.util.ArrayList;

import kotlin.jvm.functions.Function3;

public final class AuthTokenCallback implements AccountManagerCallback {
    public final CacheManager authHelper;

    public AuthTokenCallback(CacheManager cacheManager) {
        this.authHelper = cacheManager;
    }

    @Override
    public final void run(AccountManagerFuture future) {
        CacheManager cacheManager = this.authHelper;
        Context mContex2 = (Context) cacheManager.context;
        Bundle result;

        try {
            // getResult throws OperationCanceledException when the request was cancelled, which is
            // reported as code 4. Other exceptions are reported as code 1.
            result = (Bundle) future.getResult();
            // A null bundle has no keys to inspect, so it is reported at once as code 5.
            if (result == null) {
                String string = mContex2.getString(R.string.future_result_is_null);
                CacheManager.reportError(cacheManager, 5, string, null);
                return;
            }

            // The token is checked first, so a bundle holding both a token and an intent delivers
            // the token and ignores the intent.
            if (result.containsKey("authtoken")) {
                String authTokenCallback = result.getString("authtoken");
                result.getString("authsecret");
                MultiWrapper inUse = (MultiWrapper) cacheManager.callback;
                // With no callback set, the token is neither stored in lastToken nor delivered,
                // and the method still returns.
                if (inUse != null) {
                    // lastToken is set before the callback runs, so code reached from the callback
                    // already sees the new token. The callback then gets success true, a null
                    // error and the token.
                    AppUtils.lastToken = authTokenCallback;
                    ((Function3) inUse.target).invoke(true, null, authTokenCallback);
                }
                return;
            }

            if (result.containsKey("intent")) {
                Intent intent = (Intent) result.getParcelable("intent");
                CacheManager.handleIntentResult(cacheManager, intent);
                return;
            }

            // Past this check the bundle holds errorMessage. Every other path has returned, so
            // result is assigned for the second stage.
            if (!result.containsKey("errorMessage")) {
                String unknownMsg = mContex2.getString(R.string.unkown_error);
                CacheManager.reportError(cacheManager, 11, unknownMsg, null);
                return;
            }

        } catch (OperationCanceledException e2) {
            String cancel = mContex2.getString(R.string.get_cancel);
            CacheManager.reportError(cacheManager, 4, cancel, null);
            return;
        } catch (Exception e3) {
            String throwError = mContex2.getString(R.string.error_is_throwed);
            CacheManager.reportError(cacheManager, 1, throwError, null);
            Log.e("d", "[getAuthToken] " + e3.getMessage());
            return;
        }

        // Failures while reading the error details are reported as code 1
        try {
            ArrayList<Object> error = CacheManager.parseErrorResult(cacheManager, result);
            // The list is read by position as code, title and description. A short list or a wrong
            // element type throws and falls to the catch below.
            Integer errorCode = (Integer) error.get(0);
            int errorCode_int = errorCode.intValue();
            String errorTitle = (String) error.get(1);
            String errorDesc = (String) error.get(2);

            // An empty or null description is passed as null, so reportError never receives a
            // blank description.
            CacheManager.reportError(cacheManager, errorCode_int, errorTitle,
                    TextUtils.isEmpty(errorDesc) ? null : errorDesc);
        } catch (Exception e) {
            CacheManager.reportError(cacheManager, 1, mContex2.getString(R.string.error_is_throwed), null);
            Log.e("d", "[getAuthToken] " + e.getMessage());
        }
    }
}
