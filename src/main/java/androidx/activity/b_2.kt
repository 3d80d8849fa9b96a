/*
 * Runs one of several deferred UI or setup actions, chosen by [a], with [b] cast to whatever type
 * that branch needs. Casts happen only inside run, so a wrong pairing of a and b fails with
 * ClassCastException when the task executes, not when it is posted.
 */
package androidx.activity

import android.view.View
import app.cfg.adapter.CfgAdapter
import com.alibaba.android.arouter.launcher.ARouter
import com.meizu.earphone.R
import com.meizu.earphone.telvaza.mzbluetooth.MzBluetoothWrapper
import com.meizu.earphone.biz.configuration.activity.CfgAboutActivity
import com.meizu.earphone.biz.configuration.activity.CfgActivity
import com.meizu.earphone.biz.scan.activity.ScanGuideActivity
import com.meizu.flyme.policy.sdk.widget.PolicySDKLoadDataView
import earphone.remotepref.RemotePrefBinder
import util.AppUtils

// Runs the posted task selected by [a] on the target [b].
class b_2(@JvmField val a: Int, @JvmField val b: Any?) : Runnable {

    override fun run() {
        // Values 0, 10, 11, 12 and 14 have their own branches; every other value, including 1 to 9
        // and 13, falls through to the adapter refresh.
        when (a) {
            0 -> (b as ComponentActivity).invalidateMenu()
            10 -> PolicySDKLoadDataView.b(b as PolicySDKLoadDataView)
            11 -> {
                val binder = b as RemotePrefBinder
                AppUtils.initialize(binder.mContext)
                MzBluetoothWrapper.instance.prepare()
                MzBluetoothWrapper.instance.addStatusCallback(binder.dispatcher)
                MzBluetoothWrapper.instance.updateEarphoneInfo()
            }
            12 -> {
                val activity = b as ScanGuideActivity
                // The next route is requested before finish, so the guide screen closes only after
                // navigation has been started.
                ARouter.getInstance().build("/scan/device_ist").navigation()
                activity.finish()
            }
            14 -> {
                val activity = b as CfgAboutActivity
                // Both views are nullable and each is updated only when present; a null view is
                // skipped without error.
                activity.versionText?.text = activity.getString(R.string.cfg_current_is_the_newest)
                activity.updateRedPoint?.visibility = View.GONE
            }
            // The settings list refresh CfgActivity posts to its RecyclerView.
            else -> (b as CfgAdapter).notifyDataSetChanged()
        }
    }
}
