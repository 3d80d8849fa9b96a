/*
 * Serves as update-dialog choice listener, progress-button callback and group-state listener at
 * once, and each callback casts target to the object it works on. onChoice reports the choice to
 * StatsHelper and then installs or ignores the offered update. f resets a CircularProgressButton,
 * and onStateChanged tells a HearingCalibrationFragment which ear was chosen.
 */
package app.device

import android.content.Context
import android.content.res.Resources
import android.os.SystemClock
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import util.AppUtils
import app.stats.StatsHelper
import widget.GroupStateListener
import com.google.android.material.behavior.SwipeDismissBehavior
import com.meizu.common.widget.CircularProgressButton
import com.meizu.common.widget.q_2
import com.meizu.earphone.R
import com.meizu.earphone.biz.customization.soundeffect.fragment.HearingCalibrationFragment
import com.meizu.earphone.widgets.CompoundLayoutGroup
import com.meizu.update.UpdateInfo
import com.meizu.update.display.ActionChoiceListener
import com.meizu.update.service.MzUpdateComponentService
import flyme.support.v7.app.WebViewActivity
import flyme.support.v7.widget.MzRecyclerView
import java.io.IOException
import java.io.InputStream
import java.util.HashMap

/**
 * A single class implements many callbacks. The type of target must match the callback actually
 * used, and kind only selects behaviour in the secondary constructors.
 */
class ListenerAdapter(@JvmField val kind: Int, @JvmField var target: Any?) : q_2, ActionChoiceListener, GroupStateListener {
    /**
     * The layout argument is unused; only the recycler view is kept, under kind 13.
     */
    constructor(layout: LinearLayout, recyclerView: MzRecyclerView) : this(13, recyclerView)

    /**
     * Kind 22 starts with a null target, and every other kind gets an empty HashMap.
     */
    constructor(kind: Int) : this(kind, if (kind == 22) null else HashMap<Any?, Any?>())

    override fun onChoice(i: Int) {
        val dialog = target as com.meizu.update.display.FoundUpdateDialog
        val updateInfo: UpdateInfo = dialog.info
        val ctx: Context = dialog.context

        // Subtracting one maps choice 1 to install and choice 2 to ignore; any other value does
        // nothing.
        when (i - 1) {
            0 -> {
                StatsHelper.getInstance(ctx).reportUpdate(
                    12, updateInfo.mVersionName, AppUtils.getAppVersion(ctx, ctx.packageName)
                )
                // Starts the update service with an install intent built from the dialog's update
                // info and tag.
                MzUpdateComponentService.start(
                    ctx,
                    MzUpdateComponentService.createInstallIntent(
                        ctx,
                        updateInfo,
                        dialog.tag,
                        null,
                        false
                    )
                )
            }

            1 -> {
                StatsHelper.getInstance(ctx).reportUpdate(
                    13, updateInfo.mVersionName, AppUtils.getAppVersion(ctx, ctx.packageName)
                )
                // Stores the offered version name as an ignored update.
                AppUtils.recordIgnoredUpdate(ctx, updateInfo.mVersionName)
            }
        }
    }

    override fun f() {
        val button = target as CircularProgressButton
        // Clears the morphing flag and the text and makes the button clickable again;
        // requestLayout makes it measure again with the new state.
        button.morphing = false
        button.setClickable(true)
        button.text = null
        button.requestLayout()
    }

    override fun onStateChanged(group: CompoundLayoutGroup, checkedId: Int) {
        // Passes true only when the checked id is the left-ear layout; any other id passes false.
        Log.i("HearingCalibrationFragment", "onCheckedChanged: checkedId:$checkedId")
        (target as HearingCalibrationFragment).updateEarphoneSelection(checkedId == R.id.short_cut_ear_left_layout)
    }
}
