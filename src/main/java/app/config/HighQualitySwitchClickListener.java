/*
 * Handles a click on the high-quality option of CfgHighQualitySwitchActivity. Both branches call
 * showHighQualityTips and then setLhdcEnable for the activity's deviceId. Index 0 passes false and
 * any other index passes true.
 */
package app.config;

import android.view.View;

import com.meizu.earphone.biz.configuration.activity.CfgHighQualitySwitchActivity;

public final class HighQualitySwitchClickListener implements View.OnClickListener {
    public final int index;
    public final CfgHighQualitySwitchActivity activity;

    public HighQualitySwitchClickListener(CfgHighQualitySwitchActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int index = this.index;
        CfgHighQualitySwitchActivity activity = this.activity;
        switch (index) {
            case 0:
                int defaultFlag = CfgHighQualitySwitchActivity.DEFAULT_FLAG;
                // In both branches the tips are shown before the LHDC change is requested.
                activity.showHighQualityTips();
                activity.bluetoothWrapper.setLhdcEnable(activity.deviceId, false);
                break;
            default:
                defaultFlag = CfgHighQualitySwitchActivity.DEFAULT_FLAG;
                activity.showHighQualityTips();
                activity.bluetoothWrapper.setLhdcEnable(activity.deviceId, true);
                break;
        }
    }
}
