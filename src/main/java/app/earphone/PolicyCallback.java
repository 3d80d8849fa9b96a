/*
 * Receives the result of a policy SDK lookup and writes the returned policy URL to the Android
 * log. The URL and some fixed strings go through androidx.activity.g_2.k, and the returned text is
 * logged at info level under a fixed tag.
 */
package app.earphone;

import android.util.Log;

import com.meizu.flyme.policy.sdk.PolicySdk;
import com.meizu.flyme.policy.sdk.bean.PolicySdkResultBean;

/**
 * The policy SDK callback of the policy links. Only getResult reads mode.
 */
public final class PolicyCallback implements PolicySdk.PolicySdkCallback {

    /**
     * Chosen by the creator, but every branch of getResult makes the same call, so its value never
     * changes what is logged.
     */
    public final int mode;

    public PolicyCallback(int mode) {
        this.mode = mode;
    }

    @Override
    public void getResult(PolicySdkResultBean policySdkResultBean) {
        // The four numbered cases and default are identical, so a mode of any value, negatives
        // included, logs the same line. Each branch calls getPolicyUrl on the bean, so a null
        // result throws NullPointerException.
        switch (this.mode) {
            case 0:
                Log.i("TWS:PrivacyUtil", androidx.activity.g_2.k("PolicySdk.getOnlinePolicyMethod,result:", policySdkResultBean.getPolicyUrl(), "PrivacyUtil", "tag", "msg"));
                break;
            case 1:
                Log.i("TWS:PrivacyUtil", androidx.activity.g_2.k("PolicySdk.getOnlinePolicyMethod,result:", policySdkResultBean.getPolicyUrl(), "PrivacyUtil", "tag", "msg"));
                break;
            case 2:
                Log.i("TWS:PrivacyUtil", androidx.activity.g_2.k("PolicySdk.getOnlinePolicyMethod,result:", policySdkResultBean.getPolicyUrl(), "PrivacyUtil", "tag", "msg"));
                break;
            case 3:
                Log.i("TWS:PrivacyUtil", androidx.activity.g_2.k("PolicySdk.getOnlinePolicyMethod,result:", policySdkResultBean.getPolicyUrl(), "PrivacyUtil", "tag", "msg"));
                break;
            default:
                Log.i("TWS:PrivacyUtil", androidx.activity.g_2.k("PolicySdk.getOnlinePolicyMethod,result:", policySdkResultBean.getPolicyUrl(), "PrivacyUtil", "tag", "msg"));
                break;
        }
    }

}
