/*
 * Holds one integer type code and one untyped target object, and each method reads the target as
 * the one kind of object it needs. The constructors choose the type code and usually the target as
 * well. Callbacks from a progress button, an update dialog, a permission dialog and a cache-key
 * digest all go through the same class. Each method casts target on every call, so calling one
 * with the wrong kind of target throws ClassCastException.
 */
package actions

import coroutines.CoroutineBuilders as BuildersKt
import app.callbacks.CacheManager
import android.animation.ValueAnimator
import android.content.ClipData
import android.content.Context
import android.content.DialogInterface
import android.content.SharedPreferences
import android.content.res.AssetFileDescriptor
import android.content.res.Resources
import android.graphics.Path
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.view.ContentInfo
import android.view.MenuItem
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.meizu.common.widget.AnimationFinishCallback
import com.meizu.common.widget.CircularProgressButton
import com.meizu.common.scrollview.MzNestedScrollView
import com.meizu.common.widget.MzButton
import com.meizu.earphone.biz.configuration.activity.CfgAboutActivity
import com.meizu.earphone.biz.customization.soundeffect.view.ProfileGraph
import com.meizu.update.display.ActionChoiceListener
import com.meizu.update.display.BaseUpdateDisplay
import com.meizu.update.display.InstallFailDialog
import com.meizu.update.service.MzUpdateComponentService
import flyme.support.v7.app.OnPermissionClickListener
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL
import java.nio.ByteBuffer
import java.security.MessageDigest
import java.util.ArrayDeque
import java.util.HashMap
import java.util.Random
import java.util.zip.ZipInputStream
import org.json.JSONException
import org.json.JSONObject
import com.airbnb.lottie.network.FileExtension as CacheFileType
import app.device.DelayedActionCoroutine as AboutWithdrawTask
import app.earphone.store.EarphoneCoroutines as AppScope
import app.earphone.store.DataStoreWriteLambda as WithdrawTask
import com.bumptech.glide.load.Option

/**
 * Target is mutable and untyped, so it must be set before any method that casts it is called.
 */
class TypedWrapper(
    @JvmField val type: Int,
    @JvmField var target: Any?
) :
    AnimationFinishCallback,
    ActionChoiceListener,
    OnPermissionClickListener,
    Option.CacheKeyUpdater<Any> {

    /**
     * The boolean is never read and the target stays null.
     */
    constructor(type: Int, ignored: Boolean) : this(type, null)

    /**
     * Sets type 20 and keeps only the scroll view as the target.
     */
    constructor(
        ads_view_scrollView: MzNestedScrollView,
        pathResidual: MzButton,
        isDsring: androidx.emoji2.text.t_2,
        trackingControl: ProfileGraph
    ) : this(20, ads_view_scrollView)

    /**
     * Types 17 and 22 get their own targets. Every other type gets a fresh ValueAnimator.
     */
    constructor(type: Int) : this(type, null) {
        // Type 17 gets a deque and type 22 gets a buffer; any other code, 12 and 20 included, gets
        // a new ValueAnimator.
        when (type) {
            17 -> target = ArrayDeque<Any>()
            // Four bytes is exactly one Int, which is what update writes into it.
            22 -> target = ByteBuffer.allocate(4)
            else -> target = ValueAnimator()
        }
    }

    /**
     * Type 12 is the code that toString checks for when it prints the content info.
     */
    constructor(info: ContentInfo) : this(12, info)

    fun getClip2(): ClipData = (target as ContentInfo).clip

    override fun onChoice(which: Int) {
        val baseUpdateDisplay: BaseUpdateDisplay = target as InstallFailDialog
        // Only the first choice starts the update
        if (which - 1 != 0) {
            return
        }
        MzUpdateComponentService.startUpdate(
            baseUpdateDisplay.context,
            baseUpdateDisplay.updateInfo,
            null
        )
    }

    override fun update(bytes: ByteArray, value: Any, digest: MessageDigest) {
        // A null value returns before anything is written, so bytes is not fed to the digest
        // either.
        val intValue = value as Int? ?: return
        digest.update(bytes)
        // The buffer is shared by every call on this instance, so the reset, write and read happen
        // under one lock. Without the position(0) reset, a second putInt would start at position 4
        // and overflow. For 5, big-endian order writes 00 00 00 05.
        synchronized(target as ByteBuffer) {
            (target as ByteBuffer).position(0)
            digest.update((target as ByteBuffer).putInt(intValue).array())
        }
    }

    /**
     * Returns the morphing button to its idle look and makes it clickable again.
     */
    override fun onFinish() {
        (target as CircularProgressButton).let { bt ->
            bt.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            bt.setPadding(0, 0, 0, 0)
            bt.setText(bt.idleText)
            bt.restoreIdleState()
            bt.isMorphing = false
            bt.setClickable(true)
        }
    }

    fun getFlags(): Int {
        return (target as ContentInfo).flags
    }

    fun getContentInfo() = target as ContentInfo

    fun getSourceType(): Int {
        return (target as ContentInfo).source
    }

    override fun onPermissionClick(
        dialog: DialogInterface?,
        agree: Boolean,
        withdraw: Boolean
    ) {
        (target as CfgAboutActivity).let { activity ->
            if (withdraw) {
                // Only the withdraw flag is read here; dialog and agree are ignored.
                Log.w("TWS:CfgAboutActivity", "withdraw privacy policy now!")
                val scope: kotlinx.coroutines.CoroutineScope = AppScope.scope
                // One task runs on the app-wide scope and can outlive the activity; the next runs
                // on lifecycleScope and is cancelled when the activity is destroyed.
                BuildersKt.launch(AppScope.scope, null, WithdrawTask(activity, false, 0), 3)
                BuildersKt.launch(activity.lifecycleScope, null, AboutWithdrawTask(activity, null, 2), 3)
            }
        }
    }

    // Draws two cubic segments from the stored control points
    fun applyCubicPath(path: Path) {
        (target as FloatArray).let { points ->
            path.cubicTo(points[2], points[3], points[4], points[5], points[6], points[7])
            // The first segment ends at (points[6], points[7]), and that point is where the second
            // one starts. Indices 0 and 1 are not read here, and the array needs at least 14
            // elements.
            path.cubicTo(points[8], points[9], points[10], points[11], points[12], points[13])
        }
    }

    // Reverses the order of the seven points stored as x/y pairs
    fun transposeMatrix() {
        (target as FloatArray).run {
            // The swaps exchange point pairs 0↔6, 1↔5 and 2↔4; point 3 at indices 6 and 7 stays in
            // place.
            var temp = this[0];this[0] = this[12];this[12] = temp
            var temp2 = this[1];this[1] = this[13];this[13] = temp2
            var temp3 = this[2];this[2] = this[10];this[10] = temp3
            var temp4 = this[3];this[3] = this[11];this[11] = temp4
            var temp5 = this[4];this[4] = this[8];this[8] = temp5
            var temp6 = this[5];this[5] = this[9];this[9] = temp6
        }
    }

    override fun toString(): String {
        return when (type) {
            // Only type 12 gets the wrapped form, and it requires the target to be a ContentInfo.
            12 -> "ContentInfoCompat{" + (target as ContentInfo) + "}"
            else -> super.toString()
        }
    }

    companion object {
        /**
         * A single static slot that any caller can read or replace, with no synchronization.
         */
        @JvmField
        var instance: TypedWrapper? = null
    }
}
