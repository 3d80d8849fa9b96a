package app.earphone;

import android.graphics.Bitmap;
import android.os.Build;
import android.util.Log;

import app.util.AbsoluteCornerSize;
import app.util.Request2;
import app.util.RelativeCornerSize;
import app.util.RequestTransformer;
import com.google.android.material.carousel.MaskableFrameLayout;
import com.google.android.material.textfield.z_2;
import com.meizu.flyme.policy.sdk.PolicySdk;
import com.meizu.flyme.policy.sdk.bean.PolicySdkResultBean;
import supplier.ResultCallback;

/**
 * One object serves several callback interfaces. Only getResult reads mode.
 */
public final class PolicyCallback implements PolicySdk.PolicySdkCallback, z_2, RequestTransformer, ResultCallback {

    public final int mode;

    public PolicyCallback(int mode) {
        this.mode = mode;
    }

    /**
     * Absolute corner sizes become relative ones built from the same size value. Every other
     * request is returned unchanged.
     */
    @Override
    public Request2 transform(Request2 request2) {
        int maskConstant = MaskableFrameLayout.c;
        if (!(request2 instanceof AbsoluteCornerSize)) {
            return request2;
        }
        AbsoluteCornerSize absoluteCornerSize = (AbsoluteCornerSize) request2;
        return new RelativeCornerSize(absoluteCornerSize.size);
    }

    /**
     * Reports whether gainmap decoding needs a workaround. This is true only on API 34, and only
     * when a 1x1 ALPHA_8 bitmap cannot be copied to HARDWARE (copy returns null).
     */
    @Override
    public Object get() {
        boolean needsWorkaround = true;
        if (Build.VERSION.SDK_INT == 34) {
            Bitmap bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ALPHA_8);
            Bitmap hardwareCopy = bitmap.copy(Bitmap.Config.HARDWARE, false);
            // The probe bitmap is freed right after the copy attempt. The copy itself is freed
            // only after logging, and only if it exists.
            bitmap.recycle();
            if (hardwareCopy != null) {
                needsWorkaround = false;
            }
            // Level 2 is Log.VERBOSE, so the result is logged only when that tag is enabled.
            if (Log.isLoggable("GainmapWorkaroundCalc", 2)) {
                Log.v("GainmapWorkaroundCalc", "calculateNeedsGainmapDecodeWorkaround=" + needsWorkaround);
            }
            if (hardwareCopy != null) {
                hardwareCopy.recycle();
            }
        } else {
            needsWorkaround = false;
        }
        return Boolean.valueOf(needsWorkaround);
    }

    @Override
    public void getResult(PolicySdkResultBean policySdkResultBean) {
        // Every mode logs the same message with the policy URL.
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
