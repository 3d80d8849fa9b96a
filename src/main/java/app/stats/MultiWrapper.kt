package app.stats

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.AssetManager
import android.graphics.Rect
import android.text.TextUtils
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.m0_2
import androidx.appcompat.widget.Toolbar
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.q0_2
import com.google.android.material.sidesheet.SideSheetBehavior
import com.meizu.common.scrollbarview.MzScrollBarView
import com.meizu.common.widget.CircularProgressButton
import com.meizu.common.widget.AnimationFinishCallback
import com.meizu.earphone.R
import com.meizu.earphone.biz.configuration.activity.CfgHighQualityActivity
import com.meizu.earphone.biz.devicecontrol.remote.TWSDevicePlugin
import com.meizu.earphone.widgets.CompoundLayoutGroup
import com.meizu.update.display.ProgressUpdateDisplay
import com.meizu.update.display.ActionChoiceListener
import com.meizu.update.iresponse.IMzUpdateResponse
import com.meizu.update.iresponse.MzUpdateResponse
import com.meizu.update.service.MzUpdateComponentService
import flyme.support.v7.app.AppDialogHolder
import flyme.support.v7.app.DialogFactory
import flyme.support.v7.app.DialogHost
import flyme.support.v7.app.FlymeDialog
import flyme.support.v7.app.ParamsDialog
import flyme.support.v7.widget.ViewUtils
import app.view.tree.a0_2
import app.view.tree.b1_2
import app.view.tree.i2_2
import app.view.tree.u_2
import h.h_2
import java.io.IOException
import java.io.InputStream
import java.util.ArrayList
import java.util.concurrent.CopyOnWriteArrayList
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec
import kotlin.Lazy
import u2.p_2
import u2.s_2
import u2.t_2
import u2.z_2
import util.AppUtils
import earphone.util.SharedPrefsSupplier
import app.update.UpdateUtils
import app.widgets.OnCheckedChangeListener

/**
 * Every method casts target to the type it expects, so calling a method that does not match the
 * instance's kind throws ClassCastException.
 */
class MultiWrapper : h_2, AnimationFinishCallback, OnCheckedChangeListener, ActionChoiceListener, a0_2, DialogFactory,
    q1.d_2, t_2, u2.a_2, x2.k, androidx.core.widget.k {

    // Selects which of the merged behaviours this instance provides
    @JvmField
    val kind: Int

    @JvmField
    var target: Any? = null

    constructor(kind: Int, target: Any?) {
        this.kind = kind
        this.target = target
    }

    /**
     * target stays null.
     */
    constructor(kind: Int, bak: Boolean) {
        this.kind = kind
    }

    constructor(target: CfgHighQualityActivity){
        // The preferences file name is the package name plus "_prefs". It is opened lazily on
        // first use of the Lazy.
        val sharedPreferencesName = target.packageName + "_prefs"
        this.target = lazy(SharedPrefsSupplier(target, sharedPreferencesName))
        kind = 0xd
    }

    constructor(kind: Int){
        this.kind = kind
        when (kind) {
            0x12 -> {
                this.target = p_2(500L)
            }
            else -> {
                this.target = null
                // DES needs an 8-byte key, so copyOf truncates the bytes or zero-pads them to that
                // length.
                val instance = SecretKeySpec("DES_KEY_PLACEHOLDER".toByteArray().copyOf(8), "DES")
                val cipher = Cipher.getInstance("DES")
                this.target = cipher
                cipher.init(Cipher.ENCRYPT_MODE, instance)
                Cipher.getInstance("DES").init(Cipher.DECRYPT_MODE, instance)
            }
        }
    }


    /**
     * True only for exactly one item whose c, d and e are all null. An empty list gives false.
     */
    override fun n(): Boolean {
        (target as ArrayList<x1.a_2>).let { items ->
            return items.size == 1 && items[0].let { item ->
                item.c == null && item.d == null && item.e == null
            }
        }
    }


    /**
     * Fills b from offset 0 until len bytes are read or the stream ends, so a short result means
     * end of stream. It throws only when nothing was read and the stream had already ended. For
     * example, with len 10 and 4 bytes left it returns 4, and the next call throws. With len 0 the
     * loop never runs and it returns 0 without throwing.
     */
    @Throws(IOException::class)
    override fun a(b: ByteArray, len: Int): Int {
        var n = 0
        var count = 0
        while (n < len) {
            count = (target as InputStream).read(b, n, len - n)
            if (count == -1) {
                break
            }
            n += count
        }
        if (n == 0 && count == -1) {
            throw x2.j_2()
        }
        return n
    }


    /**
     * Returns false for every kind.
     */
    override fun b(target: h.j_2, item: MenuItem): Boolean {
        return when (kind) {
            0x2 -> {
                false
            }
            else -> {
                false
            }
        }
    }


    override fun onChoice(choice: Int) {
        val pud = (target as ProgressUpdateDisplay)
        val updateInfo = pud.updateInfo
        val context = pud.context
        // Only results 0 to 3 are handled; anything else does nothing. 0 starts the download, 1
        // and 3 report 8, and 2 returns silently.
        when (q.h_2.b(choice)) {
            0 -> {
                StatsHelper.getInstance(context).reportUpdate(6, updateInfo.mVersionName, UpdateUtils.getPackageVersion(context, context.packageName))
                // The response is passed on only when the display holds an install listener.
                val response = if (pud.callback != null) MzUpdateResponse(pud.responseCallback as IMzUpdateResponse.Stub?) else null
                if (!pud.backgroundDownload) {
                    pud.progressDialog?.show()
                }
                if (pud.backgroundDownload) {
                    if (UpdateUtils.isMobileNetwork(context)) {
                        val updateUrl = updateInfo.mUpdateUrl
                        if (!TextUtils.isEmpty(updateUrl)) {
                            // commit() writes synchronously, so the URL is stored before the
                            // service starts.
                            AppUtils.getUpdateHistoryPrefs(context).edit().putString("allow_downloading_by_mobile_data", updateUrl).commit()
                        }
                    }
                    val hashMap = Intent(context, MzUpdateComponentService::class.java)
                    hashMap.putExtra("action", 0x1)
                    hashMap.putExtra("update_info", updateInfo)
                    if (response != null) {
                        hashMap.putExtra("response", response)
                    }
                    hashMap.putExtra("should_notify", true)
                    hashMap.putExtra("should_notify_action", true)
                    context.startForegroundService(hashMap)
                } else {
                    val hashMap2 = response
                    MzUpdateComponentService.startUpdate(context, updateInfo, hashMap2)
                }
                return
            }
            1 -> {
                StatsHelper.getInstance(context).reportUpdate(8, updateInfo.mVersionName, UpdateUtils.getPackageVersion(context, context.packageName))
                val mVersionName = updateInfo.mVersionName
                AppUtils.recordIgnoredUpdate(context, mVersionName)
            }
            2 -> {
                return
            }
            3 -> {
                StatsHelper.getInstance(context).reportUpdate(8, updateInfo.mVersionName, UpdateUtils.getPackageVersion(context, context.packageName))
            }
        }
    }

    override fun d(factory: z_2): s_2 {
        return u2.b_2(0, target as AssetManager, this)
    }

    override fun h(assetManager: AssetManager, path: String): com.bumptech.glide.load.data.d_2 {
        return com.bumptech.glide.load.data.j_2(assetManager, path, 1)
    }

    /**
     * Returns the byte as 0..255, because read() is unsigned. End of stream throws instead of
     * returning -1.
     */
    @Throws(IOException::class)
    override fun e(): Short {
        val read = (target as InputStream).read()
        if (read != -1) {
            return read.toShort()
        }
        throw x2.j_2()
    }

    /**
     * Restores the idle look after the morph ends and makes the button clickable again.
     */
    override fun onFinish() {
        val button = (target as CircularProgressButton)
        button.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        button.setPadding(0, 0, 0, 0)
        button.setText(button.idleText)
        button.setIdleBackground()
        button.morphing = false
        button.isClickable = true
        button.setTextColor(button.idleTextColor)
    }

    override fun onStateChanged(compoundLayoutGroup: CompoundLayoutGroup, checkedId: Int) {
        val plugin = this.target as TWSDevicePlugin
        val binding = plugin.mBinding
        val left = binding.leftItem
        val right = binding.rightItem
        val center = binding.centerItem
        val checkId = left.id
        val checkId2 = center.id
        val checkId3 = right.id
        Log.e("TWSDevicePlugin", "onCheckedChanged() called with: checkedId = $checkedId, left$checkId, center$checkId2, right$checkId3")
        // The status is matched against the displayed string, so a mode is selected only while the
        // text equals dc_using.
        when (binding.statusText.text) {
            plugin.mAppCtx.getString(R.string.dc_using) -> {
                when (checkedId) {
                    // Modes sent are 2 for left, 1 for center and 3 for right. Any other id also
                    // sends 1. Nothing is sent when mAddress is null.
                    left.id -> {
                        plugin.mAddress?.let { regard ->
                            plugin.mController?.selectMode(regard, 2)
                            return
                        }
                    }
                    center.id -> {
                        plugin.mAddress?.let { regard ->
                            plugin.mController?.selectMode(regard, 1)
                        }
                    }
                    right.id -> {
                        plugin.mAddress?.let { regard ->
                            plugin.mController?.selectMode(regard, 3)
                        }
                    }
                    else -> {
                        plugin.mAddress?.let { regard ->
                            plugin.mController?.selectMode(regard, 1)
                        }
                    }
                }
            }
            else -> {
                // Not in use: fall back to the center item without notifying the listener
                compoundLayoutGroup.setOnCheckedChangeListener(null)
                compoundLayoutGroup.b(R.id.cfg_radio_center_item)
                compoundLayoutGroup.setOnCheckedChangeListener(plugin.mCheckedChangeListener)
                return
            }
        }
    }

    /**
     * Big-endian 16-bit value built from two unsigned bytes, evaluated as (b1 shl 8) or b2. For
     * example, 0x12 then 0x34 gives 0x1234, which is 4660. An end of stream on either byte throws
     * from e().
     */
    @Throws(IOException::class)
    override fun i(): Int {
        val b1 = e().toInt()
        val b2 = e().toInt()
        return b1 shl 8 or b2
    }

    override fun j(scroll: NestedScrollView) {
        (target as MzScrollBarView).awakenScrollBar(true)
    }

    override fun k(menu: h.j_2) {
        when (kind) {
            0x2 -> {
                val appCompatDelegate = (target as m0_2)
                val window = appCompatDelegate.b
                if (appCompatDelegate.a.a.p()) {
                    window.onPanelClosed(0x6c, menu)
                } else if (window.onPreparePanel(0x0, null, menu)) {
                    window.onMenuOpened(0x6c, menu)
                }
            }
            else -> {
                val toolbar = (target as Toolbar)
                val expandedActionMenuPresenter = toolbar.a.t
                // Visibility listeners are skipped while the presenter's g() reports true.
                // toolbar.P is called whenever it is non-null.
                if (expandedActionMenuPresenter == null || !expandedActionMenuPresenter.g()) {
                    for (onMenuVisibilityListener in toolbar.G.b as CopyOnWriteArrayList<u_2>) {
                        (onMenuVisibilityListener as q0_2).a.s(menu)
                    }
                }
                toolbar.P
                    ?.k(menu)
            }
        }
    }

    override fun l(view: View, insets: i2_2): i2_2 {
        val topInset = insets.d()
        val holder = target as AppDialogHolder
        val context = holder.context
        var currentTopInset = topInset
        var topActionBarVisible = false
        if (holder.actionModeView != null && holder.actionModeView.layoutParams is ViewGroup.MarginLayoutParams) {
            val lp = holder.actionModeView.layoutParams as ViewGroup.MarginLayoutParams
            var layoutParamsChanged = false
            if (holder.actionModeView.isShown) {
                if (holder.tempRect1 == null) {
                    holder.tempRect1 = Rect()
                    holder.tempRect2 = Rect()
                }
                val baseInset = holder.tempRect1
                val insetCopy = holder.tempRect2
                baseInset.set(0, topInset, 0, 0)
                val computeMethod = ViewUtils.computeFitSystemWindowsMethod
                if (computeMethod != null) {
                    try {
                        // A failed reflective call is only logged. insetCopy then keeps its
                        // previous contents, or zero on the first pass.
                        computeMethod.invoke(holder.subDecor, baseInset, insetCopy) as Boolean
                    } catch (e: Exception) {
                        Log.d("ViewUtils", "Could not invoke computeFitSystemWindows", e)
                    }
                }
                val newMargin = if (insetCopy.top == 0) topInset else 0
                if (lp.topMargin != newMargin) {
                    // The guard view is created once and resized on later passes to track the top
                    // inset.
                    lp.topMargin = topInset
                    if (holder.statusGuard == null) {
                        holder.statusGuard = View(context)
                        holder.statusGuard.setBackgroundColor(context.resources.getColor(R.color.mz_background_light))
                        // Width -1 is MATCH_PARENT. The height equals the top inset.
                        holder.subDecor.addView(holder.statusGuard, -1, ViewGroup.LayoutParams(-1, topInset))
                    } else {
                        val statusBarParams = holder.statusGuard.layoutParams
                        if (statusBarParams.height != topInset) {
                            statusBarParams.height = topInset
                            holder.statusGuard.layoutParams = statusBarParams
                        }
                    }
                    layoutParamsChanged = true
                }
                topActionBarVisible = holder.statusGuard != null
                // The guard absorbs the top inset unless the action mode overlays the content, so
                // children then receive a top inset of 0.
                currentTopInset = if (holder.overlayActionMode || !topActionBarVisible) {
                    topInset
                } else {
                    0
                }
            } else if (lp.topMargin != 0) {
                lp.topMargin = 0
                layoutParamsChanged = true
            }

            // Layout params are reassigned only when changed, which avoids an extra layout
            // request.
            if (layoutParamsChanged) {
                holder.actionModeView.setLayoutParams(lp)
            }
        }
        holder.statusGuard?.let {
            it.visibility = if (topActionBarVisible) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
        // New insets are built only when the top value differs; otherwise the same object is
        // passed through.
        return b1_2.f(
            view,
            if (topInset != currentTopInset) insets.e(insets.b(), currentTopInset, insets.c(), insets.a()) else insets
        )
    }

    override fun m(): MutableList<Any?> {
        // This is a cast, not a copy, so changes affect the stored list.
        return target as ArrayList<Any?>
    }

    override fun newDialog(context: Context, theme: Int): FlymeDialog {
        val alertController = (target as DialogHost).params
        val appDialog = ParamsDialog(context, theme)
        // The dialog shares the host's params object.
        appDialog.params = alertController
        return appDialog
    }

    /**
     * Clamped so a negative difference never becomes a width. For example, 400 - 100 - 320 gives
     * -20, which returns 0.
     */
    fun getContentWidth(): Int {
        val sideSheetBehavior = (target as SideSheetBehavior<View>)
        return Math.max(0, (sideSheetBehavior.m - sideSheetBehavior.l) - sideSheetBehavior.n)
    }


    val preferences: SharedPreferences
        get() = (target as Lazy<SharedPreferences>).value

    fun saveAudioMode(value: Int?) {
        val prefs = (target as Lazy<SharedPreferences>).value
        // value!! throws on null. apply() writes asynchronously.
        prefs.edit().putInt("LHDC_AUDIO_MODE", value!!).apply()
    }

    /**
     * InputStream.skip may return 0 without being at the end. Reading one byte tells a stall apart
     * from end of stream, and it counts as one skipped byte. The result is the number actually
     * skipped: asking for 100 with 30 left returns 30. A negative n skips nothing.
     */
    @Throws(IOException::class)
    override fun skip(n: Long): Long {
        val total = (target as InputStream)
        if (n < 0L) {
            return 0
        } else {
            var n2 = n
            while (n2 > 0L) {
                var count = total.skip(n2)
                if (count <= 0) {
                    if (total.read() == -1) {
                        break
                    }
                    count = 1
                }
                n2 -= count
            }
            return n - n2
        }
    }

    companion object {
        @JvmField
        var instance: MultiWrapper? = null
    }
}
