/*
 * Shows the About screen and checks for an app update. onCreate inflates the layout, resolves each
 * required view in a fixed order, and wraps them in BindingHolder and AboutItemsBinding. It then
 * fills in the package version name, sets click listeners numbered 0 to 7 and starts an update
 * check, which runs again on every resume. onAppUpdateResponse turns the checker's result into
 * work posted on mainHandler. A missing view stops onCreate with a NullPointerException that names
 * that view's resource.
 */
package com.meizu.earphone.biz.configuration.activity

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.activity.b_2
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.f_2

import com.alibaba.android.arouter.facade.annotation.Route
import com.meizu.common.scrollview.MzNestedScrollView
import com.meizu.common.widget.NewMessageView
import com.meizu.earphone.BaseActivity
import com.meizu.earphone.R
import com.meizu.update.UpdateChecker
import com.meizu.update.UpdateInfo
import com.meizu.update.ViewUtils

import app.config.CfgAboutClickListener
import app.config.CfgAboutUpdateListener
import aboutviews.AboutItemsBinding
import holder.BindingHolder
import app.earphone.SystemUtil

import kotlin.jvm.internal.Ref

@Route(path = "/about/main")
class CfgAboutActivity : BaseActivity() {

    /**
     * Set in onCreate from the items' cfg_update_red_point view, and null before that.
     */
    var updateRedPoint: NewMessageView? = null
    /**
     * Despite its name, this holds the update description view (cfg_update_desc), not the
     * version-name view, which is binding.third.
     */
    var versionText: TextView? = null


    /**
     * Bound to the main looper, so anything posted here runs on the UI thread whatever thread
     * posts it.
     */
    val mainHandler: Handler = Handler(Looper.getMainLooper())

    /**
     * Assigned only once every view lookup in onCreate succeeds. Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: BindingHolder

    fun checkAppUpdate() {
        Log.i("TWS:CfgAboutActivity", "checkAppUpdate")
        UpdateChecker.checkUpdate(this, CfgAboutUpdateListener(this, 0), -1L, false)
    }

    fun onAppUpdateResponse(resultCode: Int, upgradeInfo: UpdateInfo?, hasError: Boolean) {
        Log.i("TWS:CfgAboutActivity", "checkAppUpdate response: code:$resultCode, info:-> $upgradeInfo")
        // A null info skips the logging and the flag logic and posts only the b_2 runnable built
        // with 14 and this activity.
        if (upgradeInfo == null) {
            mainHandler.post(b_2(14, this))
            return
        } else {
            Log.i("TWS:CfgAboutActivity", "checkAppUpdate response: code:$resultCode, info: existUpdate-> ${upgradeInfo.mExistsUpdate},  versionName-> ${upgradeInfo.mVersionName}, versionDesc -> ${upgradeInfo.mVersionDesc}")
        }

        // The flag starts false and only takes mExistsUpdate when resultCode equals defaultCode
        // (0). For example, resultCode 1 with mExistsUpdate true still posts false.
        val hasUpdate = Ref.BooleanRef()
        if (resultCode == defaultCode) {
            hasUpdate.element = upgradeInfo.mExistsUpdate
        }
        // The runnable gets the flag, this activity, the info and hasError, and runs later on the
        // main thread.
        mainHandler.post(f_2(hasUpdate, this, upgradeInfo, hasError))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.cfg_activity_about, null, false)
        // Id of the view being looked up, reported when it is missing.
        var missingId = R.id.app_recorder
        // Before each lookup, missingId is set to that view's id, so a null result leaves the
        // failing id in place. Only a full success reaches the return inside; every other path
        // falls through to a throw.
        run lookup@{
            val appRecorder = ViewUtils.findChildViewById(R.id.app_recorder, view) as TextView? ?: return@lookup
            missingId = R.id.app_recorder_img
            ViewUtils.findChildViewById(R.id.app_recorder_img, view) as ImageView? ?: return@lookup
            missingId = R.id.cfg_about_items
            val itemsView = ViewUtils.findChildViewById<View>(R.id.cfg_about_items, view) ?: return@lookup
            // This tracks the failing id for lookups inside itemsView, which are reported through
            // the throw just after the items block.
            var missingItemId = R.id.cfg_about_app_upgrade
            run items@{
                val appUpgrade = ViewUtils.findChildViewById(R.id.cfg_about_app_upgrade, itemsView) as RelativeLayout? ?: return@items
                missingItemId = R.id.cfg_about_children_policy
                val childrenPolicy = ViewUtils.findChildViewById(R.id.cfg_about_children_policy, itemsView) as ConstraintLayout? ?: return@items
                missingItemId = R.id.cfg_about_person_info
                val personInfo = ViewUtils.findChildViewById(R.id.cfg_about_person_info, itemsView) as ConstraintLayout? ?: return@items
                missingItemId = R.id.cfg_about_privacy_policy
                val privacyPolicy = ViewUtils.findChildViewById(R.id.cfg_about_privacy_policy, itemsView) as ConstraintLayout? ?: return@items
                missingItemId = R.id.cfg_about_revocation_pp
                val revocationPp = ViewUtils.findChildViewById(R.id.cfg_about_revocation_pp, itemsView) as ConstraintLayout? ?: return@items
                missingItemId = R.id.cfg_about_service_policy
                val servicePolicy = ViewUtils.findChildViewById(R.id.cfg_about_service_policy, itemsView) as ConstraintLayout? ?: return@items
                missingItemId = R.id.cfg_about_user_help
                val userHelp = ViewUtils.findChildViewById(R.id.cfg_about_user_help, itemsView) as ConstraintLayout? ?: return@items
                missingItemId = R.id.cfg_arrow_right
                ViewUtils.findChildViewById(R.id.cfg_arrow_right, itemsView) as ImageView? ?: return@items
                missingItemId = R.id.cfg_update_desc
                val updateDesc = ViewUtils.findChildViewById(R.id.cfg_update_desc, itemsView) as TextView? ?: return@items
                missingItemId = R.id.cfg_update_red_point
                val redPointView = ViewUtils.findChildViewById(R.id.cfg_update_red_point, itemsView) as NewMessageView? ?: return@items
                // This cast throws ClassCastException if cfg_about_items is not a LinearLayout,
                // even when all of its children were found.
                itemsView as LinearLayout
                val items = AboutItemsBinding(appUpgrade, childrenPolicy, personInfo,
                    privacyPolicy, revocationPp, servicePolicy, userHelp, updateDesc,
                    redPointView)
                // The version text is looked up on the root view, so a miss here returns from
                // lookup rather than items and is reported by the outer throw.
                missingId = R.id.cfg_about_version_text
                val versionTextView = ViewUtils.findChildViewById(R.id.cfg_about_version_text, view) as TextView? ?: return@lookup
                val rootView = view as MzNestedScrollView
                // From the later casts: first is the recorder text, second the AboutItemsBinding
                // and third the version text view.
                binding = BindingHolder(rootView, appRecorder, items, versionTextView, 18)
                setContentView(rootView)
                val versionNameView = binding.third as TextView
                // This is the version name of the installed package, read from PackageManager with
                // no flags.
                val versionName = packageManager.getPackageInfo(packageName, 0).versionName
                Log.i("TWS:SystemUtil", "get version name: $versionName")
                versionNameView.text = versionName
                ((binding.second as AboutItemsBinding).userHelp as ConstraintLayout).setOnClickListener(CfgAboutClickListener(this, 0))
                ((binding.second as AboutItemsBinding).privacyPolicy as ConstraintLayout).setOnClickListener(CfgAboutClickListener(this, 1))
                ((binding.second as AboutItemsBinding).revocationPp as ConstraintLayout).setOnClickListener(CfgAboutClickListener(this, 2))
                ((binding.second as AboutItemsBinding).servicePolicy as ConstraintLayout).setOnClickListener(CfgAboutClickListener(this, 3))
                versionText = (binding.second as AboutItemsBinding).updateDesc
                updateRedPoint = (binding.second as AboutItemsBinding).updateRedPoint as NewMessageView
                ((binding.second as AboutItemsBinding).appUpgrade as RelativeLayout).setOnClickListener(CfgAboutClickListener(this, 4))
                ((binding.second as AboutItemsBinding).childrenPolicy as ConstraintLayout).setOnClickListener(CfgAboutClickListener(this, 5))
                ((binding.second as AboutItemsBinding).personInfo as ConstraintLayout).setOnClickListener(CfgAboutClickListener(this, 6))
                (binding.first as TextView).setOnClickListener(CfgAboutClickListener(this, 7))
                // On devices other than Meizu, the children policy row is hidden. Person info then
                // gets the middle-item background and app upgrade the foot background.
                if(!SystemUtil.isMeizuDevice()) {
                    ((binding.second as AboutItemsBinding).childrenPolicy as ConstraintLayout).visibility=View.GONE
                    ((binding.second as AboutItemsBinding).personInfo as ConstraintLayout).background = ContextCompat.getDrawable(this, R.drawable.immersive_item_bkg_middle)
                    ((binding.second as AboutItemsBinding).appUpgrade as RelativeLayout).background = ContextCompat.getDrawable(this, R.drawable.immersive_item_bkg_foot)
                }
                // Because onResume follows onCreate, a fresh launch runs the update check twice.
                checkAppUpdate()
                return
            }
            // This is reached only through return@items. For example, if cfg_about_person_info is
            // missing, missingItemId still holds that id and its resource name is reported.
            throw NullPointerException("Missing required view with ID: " + itemsView.resources.getResourceName(missingItemId))
        }
        // This is reached through return@lookup, including the version text lookup nested in the
        // items block.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onResume() {
        super.onResume()
        checkAppUpdate()
    }

    companion object {
        /**
         * onAppUpdateResponse compares resultCode with this value before trusting mExistsUpdate.
         */
        const val defaultCode = 0
    }
}
