package androidx.activity

import android.view.View
import androidx.lifecycle.i0_2
import app.cfg.adapter.CfgAdapter
import com.alibaba.android.arouter.launcher.ARouter
import com.google.android.material.sidesheet.SideSheetBehavior
import com.meizu.common.picker.WheelPicker
import com.meizu.earphone.R
import com.meizu.earphone.telvaza.mzbluetooth.MzBluetoothWrapper
import com.meizu.earphone.biz.configuration.activity.CfgAboutActivity
import com.meizu.earphone.biz.configuration.activity.CfgActivity
import com.meizu.earphone.biz.scan.activity.ScanGuideActivity
import com.meizu.flyme.policy.sdk.widget.PolicySDKLoadDataView
import logging.WarnLogger
import earphone.remotepref.RemotePrefBinder
import util.AppUtils
import app.sheet.SettleRunner
import tracing.TraceSections
import typeface.TypefaceFactory

// Runs the posted task selected by [a] on the target [b].
class b_2(@JvmField val a: Int, @JvmField val b: Any?) : Runnable {

    override fun run() {
        when (a) {
            0 -> (b as ComponentActivity).invalidateMenu()
            1 -> {
                val owner = b as m_2
                val pending = owner.b
                if (pending != null) {
                    pending.run()
                    owner.b = null
                }
            }
            2 -> o_2.a(b as o_2)
            3 -> {
                // Loads the emoji font and hands the built metadata to the waiting callback
                val loader = b as androidx.emoji2.text.q_2
                // The callback is checked under the same lock that guards its calls below, so a
                // cleared callback skips the font fetch entirely.
                synchronized(loader.d) {
                    if (loader.h == null) {
                        return
                    }
                }
                try {
                    val fontInfo = loader.c()
                    val resultCode = fontInfo.resultCode
                    // Result code 2 only passes through the lock; it still fails the non-zero
                    // check below.
                    if (resultCode == 2) {
                        synchronized(loader.d) {}
                    }
                    // Any non-zero code goes to onFailed through the catch below.
                    if (resultCode != 0) {
                        throw RuntimeException("fetchFonts result is not OK. ($resultCode)")
                    }
                    val metadataRepo = try {
                        // Each begin is paired with an end in a finally, so trace sections stay
                        // balanced even when opening the file throws.
                        TraceSections.begin("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface")
                        val typeface = TypefaceFactory.createFromFontInfo(loader.a, arrayOf(fontInfo), 0)
                        val buffer = com.bumptech.glide.e.m(loader.a, fontInfo.uri)
                        if (buffer == null || typeface == null) {
                            throw RuntimeException("Unable to open file.")
                        }
                        try {
                            TraceSections.begin("EmojiCompat.MetadataRepo.create")
                            androidx.emoji2.text.t_2(typeface, android.support.v4.media.session.e.p(buffer))
                        } finally {
                            TraceSections.end()
                        }
                    } finally {
                        TraceSections.end()
                    }
                    // The callback is read again under the lock, so one cleared meanwhile is
                    // skipped rather than called.
                    synchronized(loader.d) {
                        loader.h?.onLoaded(metadataRepo)
                    }
                    loader.a()
                } catch (e: Throwable) {
                    synchronized(loader.d) {
                        loader.h?.onFailed(e)
                    }
                    // Runs on both the success and the failure path, after the callback.
                    loader.a()
                }
            }
            4 -> {
                // Sends pause/stop once no activity is resumed/started any more
                val owner = b as i0_2
                val registry = owner.f
                // With both counts zero, one run sends ON_PAUSE and then ON_STOP, since c is set
                // before the stop check.
                if (owner.b == 0) {
                    owner.c = true
                    registry.e(androidx.lifecycle.o_2.ON_PAUSE)
                }
                if (owner.a == 0 && owner.c) {
                    registry.e(androidx.lifecycle.o_2.ON_STOP)
                    owner.d = true
                }
            }
            5 -> a()
            6 -> (b as com.google.android.material.textfield.c_2).s(true)
            7 -> {
                val delegate = b as com.google.android.material.textfield.k
                // Popup state is read once, so s() and m get the same value.
                val popupShowing = delegate.h.isPopupShowing
                delegate.s(popupShowing)
                delegate.m = popupShowing
            }
            8 -> (b as com.google.android.material.timepicker.e).h()
            9 -> {
                val picker = b as WheelPicker
                WheelPicker.A
                picker.d()
            }
            10 -> PolicySDKLoadDataView.b(b as PolicySDKLoadDataView)
            11 -> {
                val binder = b as RemotePrefBinder
                AppUtils.initialize(binder.mContext)
                // The status callback is registered before updateEarphoneInfo, so it is in place
                // for any status that call reports.
                MzBluetoothWrapper.instance.prepare()
                MzBluetoothWrapper.instance.addStatusCallback(binder.dispatcher)
                MzBluetoothWrapper.instance.updateEarphoneInfo()
            }
            12 -> {
                val activity = b as ScanGuideActivity
                ScanGuideActivity.initToken
                ARouter.getInstance().build("/scan/device_ist").navigation()
                activity.finish()
            }
            13 -> {
                val runner = b as SettleRunner
                // Cleared first, so the runner counts as not posted while continueSettlingToState
                // runs.
                runner.isPosted = false
                val behavior = runner.behavior as SideSheetBehavior<*>
                val dragHelper = behavior.i
                // Settling continues while the drag helper still moves; otherwise the target state
                // is applied directly, but only when h is 2.
                if (dragHelper != null && dragHelper.continueSettling()) {
                    runner.continueSettlingToState(runner.targetState)
                } else if (behavior.h == 2) {
                    behavior.c(runner.targetState)
                }
            }
            14 -> {
                val activity = b as CfgAboutActivity
                activity.versionText?.text = activity.getString(R.string.cfg_current_is_the_newest)
                activity.updateRedPoint?.visibility = View.GONE
            }
            // The settings list refresh CfgActivity posts to its RecyclerView.
            else -> (b as CfgAdapter).notifyDataSetChanged()
        }
    }

    // Hands the finished Lottie result to the success or failure listeners
    @Suppress("UNCHECKED_CAST")
    private fun a() {
        val task = b as com.airbnb.lottie.q_2<*>
        // Nothing is delivered until a result is set.
        val result = task.d ?: return
        val value = result.a
        // A non-null value means success; otherwise b holds the error.
        if (value != null) {
            synchronized(task) {
                // The copy lets a listener add or remove listeners from onResult without breaking
                // the loop.
                val listeners = ArrayList(task.a)
                for (l in listeners) {
                    (l as com.airbnb.lottie.n_2<Any?>).onResult(value)
                }
            }
        } else {
            val e = result.b
            synchronized(task) {
                val listeners = ArrayList(task.b)
                // With no failure listener the error is only logged, never thrown.
                if (listeners.isEmpty()) {
                    WarnLogger.warning("Lottie encountered an error but no failure listener was added:", e)
                    return
                }
                for (l in listeners) {
                    (l as com.airbnb.lottie.n_2<Any?>).onResult(e)
                }
            }
        }
    }
}
