/*
 * Shows a guide screen for a duration taken from resources, then opens the device list and
 * finishes itself. onResume posts the delayed navigation on a handler, and onPause clears it, so
 * leaving early cancels the navigation and returning starts the full delay again.
 */
package com.meizu.earphone.biz.scan.activity

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.meizu.earphone.BaseActivity
import com.meizu.earphone.R
import com.meizu.update.ViewUtils

@Route(path = "/scan/guide")
class ScanGuideActivity : BaseActivity() {

    private lateinit var handler: Handler

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = ""
        val rootView = layoutInflater.inflate(R.layout.scan_guide_activity, null, false)
        ViewUtils.findViewByIdRecursive(R.id.scan_guide_type_view, rootView) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.scan_guide_type_view))

        setContentView(rootView as LinearLayout)

        // The handler is created in onCreate on the main thread, so myLooper() is non-null there
        // and the posted navigation runs on the UI thread.
        handler = Handler(Looper.myLooper()!!)
    }

    override fun onResume() {
        super.onResume()

        handler.postDelayed({
            ARouter.getInstance().build("/scan/device_ist").navigation()
            finish()
        }, resources.getInteger(R.integer.scan_guide_show_duration).toLong())
    }

    override fun onPause() {
        super.onPause()

        // A null token removes every pending callback and message on this handler, including the
        // delayed navigation.
        handler.removeCallbacksAndMessages(null)
    }
}
