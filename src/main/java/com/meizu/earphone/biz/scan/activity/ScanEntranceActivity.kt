/*
 * Runs the entry screen of the scan flow: it plays a logo animation and offers an add-device
 * button, and it leads to the guide screen once Bluetooth permission is granted. onCreate picks a
 * light or dark animation asset, wires the button, and shows the privacy dialog when
 * checkEarphoneEnabled fails. requestBluetoothPermission may first add an explanatory panel to the
 * layout, and onBluetoothPermissionGranted removes it after navigating. The animation plays
 * between onStart and onStop.
 */
package com.meizu.earphone.biz.scan.activity

import app.callbacks.CacheManager
import app.device.ClickDispatcher
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.meizu.common.widget.MzButton
import com.meizu.earphone.BaseActivity
import com.meizu.earphone.R
import com.meizu.earphone.widgets.PermissionPurposeView
import com.meizu.update.ViewUtils
import earphone.util.PermissionChecks.hasAllPermissions
import org.libpag.PAGFile
import org.libpag.PAGView
import app.earphone.store.EarphoneCoroutines.checkEarphoneEnabled
import java.util.Locale

@Route(path = "/scan/entrance")
class ScanEntranceActivity : BaseActivity() {
    /**
     * Nullable so onDestroy can drop the reference; the lifecycle callbacks use safe calls.
     */
    private var pagView: PAGView? = null
    private lateinit var binding: CacheManager
    /**
     * Created at most once; the null check in requestBluetoothPermission keeps repeated requests
     * from adding a second panel.
     */
    private var purposeView: PermissionPurposeView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = ""
        val rootView = layoutInflater.inflate(R.layout.scan_entrance_activity, null, false)
        val addDeviceBtn = ViewUtils.findViewByIdRecursive(R.id.scan_add_device_btn, rootView) as MzButton?
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.scan_add_device_btn))
        val pagView = ViewUtils.findViewByIdRecursive(R.id.scan_pagview, rootView) as PAGView?
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.scan_pagview))
        binding = CacheManager(rootView as ConstraintLayout, addDeviceBtn, pagView, 11)
        setContentView(rootView)
        var fileName = "slogan_logo.pag"
        // Masking uiMode with UI_MODE_NIGHT_MASK isolates the night bits, so only night mode
        // switches to the dark asset.
        if (this.resources.configuration.uiMode.and(Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
            fileName = "slogan_logo_dark.pag"
        }
        pagView.setComposition(PAGFile.Load(this.assets, fileName))
        pagView.setRepeatCount(1)
        this.pagView = pagView
        addDeviceBtn.setOnClickListener(
            ClickDispatcher(7, this)
        )
        if (!checkEarphoneEnabled(this)) {
            showPrivacyPolicyDialog()
        }
    }

    /**
     * Playing in onStart and stopping in onStop limits the animation to the time the activity is
     * visible.
     */
    override fun onStart() {
        super.onStart()
        Log.i("TWS:$TAG", "start animation")
        pagView?.play()
    }

    override fun onStop() {
        super.onStop()
        Log.i("TWS:$TAG", "stop animation")
        pagView?.stop()
    }

    override fun onDestroy() {
        super.onDestroy()
        pagView = null
    }

    override fun onBluetoothPermissionGranted() {
        super.onBluetoothPermissionGranted()
        Log.i("TWS:$TAG", "navigationTo scanDeviceList Activity.")
        // Navigation to the guide and finish() happen only when checkActionLegal passes.
        if (checkActionLegal()) {
            ARouter.getInstance().build("/scan/guide").navigation()
            finish()
        }
        // The panel is removed whether or not navigation happened, if it was ever added and still
        // has a parent.
        purposeView?.let {
            val viewParent = (purposeView?.parent as? ViewGroup)
            viewParent?.removeView(purposeView)
        }
    }

    override fun requestBluetoothPermission() {
        // The panel is added only when permissions are missing, the manufacturer does not match
        // the one excluded here, and no panel exists yet; super.requestBluetoothPermission() runs
        // in every case.
        if (!hasAllPermissions(this)) {
            val manufacturer = Build.MANUFACTURER?.lowercase(Locale.ROOT)
            Log.i("TWS:SystemUtil", "manufacturer:$manufacturer")
            if (manufacturer != "meizu" && purposeView == null) {
                purposeView = PermissionPurposeView(this, null, 0)

                val inflater = LayoutInflater.from(this)
                // Inflating with attachToRoot set to true puts the layout's children inside
                // purposeView, so the findViewById calls below can find them.
                inflater.inflate(R.layout.permission_purpose_view, purposeView, true)

                purposeView?.titleView = purposeView!!.findViewById(R.id.titleTextView)
                purposeView?.descriptionView = purposeView!!.findViewById(R.id.descriptionTextView)

                val des: String = purposeView!!.resources.getString(R.string.scan_nearby_purpose)
                purposeView?.setDescription(des)
                
                // The panel is pinned to the parent's top, start and end with resource margins,
                // and is added to the ConstraintLayout held in binding slot b.
                val layoutParams = ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_PARENT,
                    ConstraintLayout.LayoutParams.WRAP_CONTENT
                )
                layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                layoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                layoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
                layoutParams.topMargin =
                    resources!!.getDimensionPixelOffset(R.dimen.scan_permission_purpose_view_margin_top)
                layoutParams.setMarginStart(resources!!.getDimensionPixelOffset(R.dimen.scan_permission_purpose_view_margin_hor))
                layoutParams.setMarginEnd(resources!!.getDimensionPixelOffset(R.dimen.scan_permission_purpose_view_margin_hor))
                (binding.b as ConstraintLayout).addView(
                    purposeView,
                    layoutParams
                )
            }
        }
        super.requestBluetoothPermission()
    }

    override fun onBluetoothOff() {
        super.onBluetoothOff()
        Log.i(TAG, "onBluetoothOff: showBluetoothOffDialog")
        showBluetoothOffDialog()
    }

    companion object {
        private const val TAG = "ScanEntranceActivity"
    }
}
