/*
 * Lets one Function1 stand in for several unrelated callbacks: the constructor fixes an integer
 * selector and a receiver, and each invoke casts the receiver and its argument to the types that
 * selector expects, then runs the matching action. A kind that does not match its target, or an
 * argument of the wrong type, fails with ClassCastException only when invoke runs. Any kind other
 * than 0 to 6 falls to the last branch.
 */
package com.alnovia.spatial

import android.util.Log

import com.alibaba.android.arouter.launcher.ARouter
import com.telvaza.aspen.ProfileDataList
import com.meizu.earphone.MainActivity
import com.meizu.earphone.R
import com.meizu.earphone.biz.configuration.viewmodel.CfgViewModel
import com.meizu.earphone.biz.customization.soundeffect.fragment.IntroduceFragment
import com.meizu.earphone.biz.scan.activity.DeviceConnectSuccessActivity
import com.meizu.earphone.biz.scan.activity.ScanDeviceListActivity
import com.meizu.earphone.biz.shortcut.ShortcutActivity
import com.meizu.earphone.biz.upgrade.activity.UpMainActivity

/**
 * Callback that runs one of several handlers on [target], chosen by [kind].
 */
class CallbackDispatcher(val kind: Int, val target: Any?) : Function1<Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? = when (kind) {
        // For kind 0 the target must be a String callback and p1 a String. Whatever the helper
        // returns is passed back as the result.
        0 -> SpatialView.notifyLoadFailed(target as Function1<String, Unit>, p1 as String)
        1 -> CfgViewModel.networkStatusChangedHandler(target as CfgViewModel, p1 as Boolean)
        // Both outcomes close this activity after starting navigation, so it never stays on the
        // back stack. Only the route differs, depending on whether the list p1 is empty.
        2 -> {
            (target as MainActivity).apply {
                // Empty list: open the scan entrance
                if ((p1 as List<*>).isEmpty()) {
                    ARouter.getInstance().build("/scan/entrance").navigation()
                    finish()
                }
                // Otherwise open the device list without a back button
                else {
                    ARouter.getInstance().build("/deviceList/main")
                        .withBoolean("showBackButton", false).navigation()
                    finish()
                }
            }
            Unit
        }
        3 -> {
            (target as DeviceConnectSuccessActivity).navigateToConfiguration()
            Unit
        }
        4 -> {
            (target as ScanDeviceListActivity).finish()
            Unit
        }
        5 -> {
            (target as ShortcutActivity).apply {
                // The functions are applied only when p1 is true. The value passed is null if the
                // device or its function status is missing.
                if (p1 as Boolean) applyShortcutFunctions(
                    audioDevice?.functionStatus?.functionOfShortcut
                )
            }
            Unit
        }
        6 -> {
            (target as UpMainActivity).let { activity ->
                if (activity.isUpgrading) activity.showQuitDialog() else activity.finish()
            }
            Unit
        }
        else -> {
            (target as IntroduceFragment).apply {
                // Takes the first profile whose name equals the fixed string, or null if there is
                // none. The button then shows the restart label when one is found and the start
                // label otherwise.
                profileData = (p1 as ProfileDataList).firstOrNull { it.name == "MEIZU" }
                Log.d("IntroduceFragment", "loadApsProfiles")
                mStartCstButton.text =
                    if (profileData != null) getText(R.string.restart_cst) else getText(
                        R.string.start_cst
                    )
            }
            Unit
        }
    }
}
