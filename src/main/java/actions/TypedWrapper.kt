package actions

import coroutine.BuildersKt
import app.callbacks.CacheManager
import viewtree.ConnectionStateTask
import viewtree.ViewUpdateListener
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
import androidx.appcompat.app.d0_2
import androidx.appcompat.app.r0_2
import androidx.appcompat.widget.ActionBarOverlayLayout
import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.l3
import androidx.appcompat.widget.z0_2
import androidx.lifecycle.s0_2
import androidx.profileinstaller.ProfileInstallReceiver
import com.airbnb.lottie.l
import com.airbnb.lottie.o_2
import com.meizu.common.widget.AnimationFinishCallback
import com.meizu.common.widget.CircularProgressButton
import com.meizu.common.scrollview.MzNestedScrollView
import com.meizu.common.widget.MzButton
import com.meizu.earphone.biz.configuration.activity.CfgAboutActivity
import com.meizu.earphone.biz.customization.soundeffect.view.ProfileGraph
import com.meizu.statsapp.v3.lib.plugin.net.NetResponse
import com.meizu.update.display.ActionChoiceListener
import com.meizu.update.display.BaseUpdateDisplay
import com.meizu.update.display.InstallFailDialog
import com.meizu.update.service.MzUpdateComponentService
import jobfactory.DialogContent
import flyme.support.v7.app.ActivityDelegate
import flyme.support.v7.app.OnPermissionClickListener
import flyme.support.v7.app.ToolbarHost
import menuimpl.PanelMenu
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
import engine.Fetcher
import engine.JobListener
import engine.WorkJob
import enums.EnumOrdinals
import factories.StateFactory
import handlers.MainLooperCallback
import loaders.DataLoader
import loaders.LoaderFactory
import loaders.LoaderRegistry
import loaders.ResourceDataLoader
import logs.CacheLogger
import menu.MenuBuilder
import menu.MenuCallback
import menu.MenuPresenterCallback
import about.AboutWithdrawTask
import privacy.AppScope
import privacy.WithdrawTask
import profiles.InstallResultCallback
import stats.FlymeDeviceUtils
import stats.RequestThrottle
import logging.RpkLogger
import com.bumptech.glide.load.Option
import network.HostCache
import network.NetClient
import executors.StateDescriptor

/**
 * The type code picks which role this wrapper plays, and target holds that role's object. Each
 * method casts target to its own type, so calling a method meant for another type throws
 * ClassCastException.
 */
class TypedWrapper(
    @JvmField val type: Int,
    @JvmField var target: Any?
) :
    z0_2,
    ViewUpdateListener,
    com.google.android.material.button.a_2,
    AnimationFinishCallback,
    ActionChoiceListener,
    InstallResultCallback,
    MenuPresenterCallback,
    MenuCallback,
    ConnectionStateTask,
    OnPermissionClickListener,
    StateFactory,
    LoaderFactory,
    Option.CacheKeyUpdater<Any?> {

    /**
     * The flag is ignored and target starts null.
     */
    constructor(type: Int, ignored: Boolean) : this(type, null)

    /**
     * The fetcher is not kept. The wrapper runs as type 0 with the cache as target.
     */
    constructor(cache: MultiRoleHandler, fetcher: Fetcher) : this(0, cache)

    /**
     * Only the scroll view is kept, as the type 20 target. The other arguments are ignored.
     */
    constructor(
        ads_view_scrollView: MzNestedScrollView,
        pathResidual: MzButton,
        isDsring: androidx.emoji2.text.t_2,
        trackingControl: ProfileGraph
    ) : this(20, ads_view_scrollView)

    /**
     * Types 14, 17 and 22 get their own targets. Every other type gets a fresh ValueAnimator.
     */
    constructor(type: Int) : this(type, null) {
        when (type) {
            14 -> {
                target = Any()
                Handler(Looper.getMainLooper(), MainLooperCallback(1, this))
            }

            17 -> target = ArrayDeque<Any>()
            // This is sized for exactly one Int, the value written by updateDigest.
            22 -> target = ByteBuffer.allocate(4)
            else -> target = ValueAnimator()
        }
    }

    /**
     * Type 12 is the one toString formats as ContentInfoCompat.
     */
    constructor(info: ContentInfo) : this(12, info)

    override fun getClip2(): ClipData = (target as ContentInfo).clip

    override fun onMenuChanged(mode: MenuBuilder?, active: Boolean) {
        (target as ActivityDelegate).checkCloseActionMenu(mode)
    }

    override fun onChoice(which: Int) {
        // Any other display type here throws ClassCastException.
        val baseUpdateDisplay: BaseUpdateDisplay = target as InstallFailDialog
        // Only the first choice starts the update
        if (EnumOrdinals.ordinal(which) != 0) {
            return
        }
        MzUpdateComponentService.startUpdate(
            baseUpdateDisplay.context,
            baseUpdateDisplay.updateInfo,
            null
        )
    }

    override fun createFetcher(loaders: LoaderRegistry): DataLoader =
        ResourceDataLoader(target as Resources, loaders.build(Uri::class.java, AssetFileDescriptor::class.java))

    /**
     * A null value adds nothing to the digest, not even the bytes. Otherwise the bytes go in
     * first, then the value as four big-endian bytes; for example, 258 adds 00 00 01 02.
     */
    override fun update(bytes: ByteArray, value: Any?, digest: MessageDigest) {
        val intValue = value as Int? ?: return
        digest.update(bytes)
        // The one 4-byte buffer is shared by every call. The lock keeps two threads from
        // interleaving a rewind and a write. Rewinding first makes putInt overwrite the same four
        // bytes; without it, a second call would throw BufferOverflowException.
        synchronized(target as ByteBuffer) {
            (target as ByteBuffer).position(0)
            digest.update((target as ByteBuffer).putInt(intValue).array())
        }
    }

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

    override fun buildState(): Any {
        (target as DialogContent).run {
            return WorkJob(
                firstDescriptor as StateDescriptor,
                secondDescriptor as StateDescriptor,
                thirdDescriptor as StateDescriptor,
                fourthDescriptor as StateDescriptor,
                firstListener as JobListener,
                secondListener as JobListener,
                cacheManager as CacheManager
            )
        }
    }

    override fun getFlags(): Int {
        return (target as ContentInfo).flags
    }

    override fun notifyMenuOpened(mode: MenuBuilder): Boolean {
        (target as ActivityDelegate).window.callback?.onMenuOpened(108, mode)
        // Always reports the menu as opened, whether or not a window callback exists.
        return true
    }

    override fun openPanel(mode: MenuBuilder) {
        (target as ToolbarHost).let { toolbarHost ->
            with(toolbarHost) {
                val callback = windowCallback
                if (callback != null) {
                    // A null callback does nothing. An open overflow menu is closed; otherwise the
                    // panel opens only if onPreparePanel returns true.
                    if (decorToolbar.toolbar.isOverflowMenuShowing()) callback.onPanelClosed(108, mode)
                    else if (callback.onPreparePanel(0, null, mode)) callback.onMenuOpened(
                        108,
                        mode
                    )
                }
            }
        }
    }

    override fun getContentInfo() = target as ContentInfo

    override fun logDiagnostic() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }

    /**
     * Codes 6, 7 and 8 log as errors, with extras taken as a Throwable or null. Any other extras
     * type there throws ClassCastException. Unlisted codes such as 9 log an empty message. The
     * code is always forwarded to the receiver.
     */
    override fun onInstallResult(responseCode: Int, extras: Any?) {
        val cacheResult = when (responseCode) {
            1 -> "RESULT_INSTALL_SUCCESS"
            2 -> "RESULT_ALREADY_INSTALLED"
            3 -> "RESULT_UNSUPPORTED_ART_VERSION"
            4 -> "RESULT_NOT_WRITABLE"
            5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
            7 -> "RESULT_IO_EXCEPTION"
            8 -> "RESULT_PARSE_EXCEPTION"
            10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
            else -> ""
        }
        when (responseCode) {
            6 ->
                Log.e(
                    "ProfileInstaller",
                    cacheResult,
                    extras as Throwable?
                )

            7 ->
                Log.e(
                    "ProfileInstaller",
                    cacheResult,
                    extras as Throwable?
                )

            8 ->
                Log.e(
                    "ProfileInstaller",
                    cacheResult,
                    extras as Throwable?
                )

            else -> Log.d("ProfileInstaller", cacheResult)
        }

        (target as ProfileInstallReceiver).setResultCode(responseCode)
    }

    /**
     * Always returns false for every item.
     */
    override fun onMenuItemSelected(menu: MenuBuilder?, item: MenuItem?): Boolean {
        return false
    }

    override fun getSourceType(): Int {
        return (target as ContentInfo).source
    }

    override fun invalidateParent() {
        ((target as r0_2).d_3.parent as View).invalidate()
    }

    /**
     * A pending callback is removed before activity.w is dismissed, so it cannot run after
     * teardown. An IllegalArgumentException from dismiss is ignored so the rest of the cleanup
     * still runs. The reference is cleared either way.
     */
    override fun onDetachedFromWindow() {
        (target as d0_2).let { activity ->
            if (activity.r != null) {
                val layout = activity.r as ActionBarOverlayLayout
                layout.f()
                val menuView: ActionMenuView? = (layout.e as l3).a.a
                if (menuView != null) {
                    val presenter: androidx.appcompat.widget.m_2? = menuView.t
                    if (presenter != null) {
                        presenter.d()
                        val popupHelper = presenter.t
                        if (popupHelper != null && popupHelper.isShowing()) {
                            popupHelper.popup.dismiss()
                        }
                    }
                }
            }

            if (activity.w != null) {
                activity.l.decorView.removeCallbacks(activity.x)
                if (activity.w!!.isShowing) {
                    try {
                        activity.w!!.dismiss()
                    } catch (e: IllegalArgumentException) {
                    }
                }
                activity.w = null
            }
            activity.y?.cancel()
            val panelMenu: PanelMenu? = activity.A(0).h
            panelMenu?.close(true)
        }
    }

    /**
     * Only withdraw acts, and agree is ignored. One task runs in the app-wide scope and a second
     * in a scope obtained from the activity.
     */
    override fun onPermissionClick(
        dialog: DialogInterface?,
        agree: Boolean,
        withdraw: Boolean
    ) {
        (target as CfgAboutActivity).let { activity ->
            if (withdraw) {
                Log.w("TWS:CfgAboutActivity", "withdraw privacy policy now!")
                val scope: kotlinx.coroutines.internal.c_2 = AppScope.scope
                BuildersKt.launch(AppScope.scope, null, WithdrawTask(activity, false, null, 1), 3)
                BuildersKt.launch(s0_2.f(activity), null, AboutWithdrawTask(activity, null, 2), 3)
            }
        }
    }

    // Draws two cubic segments from the stored control points
    fun applyCubicPath(path: Path) {
        (target as FloatArray).let { points ->
            path.cubicTo(points[2], points[3], points[4], points[5], points[6], points[7])
            path.cubicTo(points[8], points[9], points[10], points[11], points[12], points[13])
        }
    }

    /**
     * The preferences are fetched once and kept in target, so target must be null or a
     * SharedPreferences. Mode 0 is MODE_PRIVATE. Returns "" when no UMID is stored.
     */
    fun getLocalUmId(context: Context): String? {
        if (target == null) target =
            context.getSharedPreferences("com.meizu.statsapp.v3.umid", 0)
        return (target as SharedPreferences).getString("UMID", "").also {
            RpkLogger.log("UmidFetcher", "getLocalUmId umId:$it")
        }
    }

    /**
     * Returns "" without a request when the network is unavailable or no device id is set.
     */
    fun getServerUmId(context: Context): String? {
        var umId: String? = ""
        if (!FlymeDeviceUtils.isNetworkAvailable(context)) {
            RpkLogger.log("UmidFetcher", "getServerUmId, network unavailable")
            return umId
        }
        val builder: Uri.Builder = Uri.parse("").buildUpon()
        val uriParam: MutableMap<String?, String?> = HashMap()
        // Without any device id no request is made
        var hasDeviceId = true
        if (!TextUtils.isEmpty("")) {
            builder.appendQueryParameter("device_id", "")
            uriParam["device_id"] = ""
            builder.appendQueryParameter("id_type", "1")
            uriParam["id_type"] = "1"
        } else if (!TextUtils.isEmpty("")) {
            builder.appendQueryParameter("device_id", "")
            uriParam["device_id"] = ""
            builder.appendQueryParameter("id_type", "2")
            uriParam["id_type"] = "2"
        } else if (!TextUtils.isEmpty("")) {
            builder.appendQueryParameter("device_id", "")
            uriParam["device_id"] = ""
            builder.appendQueryParameter("id_type", "3")
            uriParam["id_type"] = "3"
        } else if (!TextUtils.isEmpty("")) {
            builder.appendQueryParameter("device_id", "")
            uriParam["device_id"] = ""
            builder.appendQueryParameter("id_type", "4")
            uriParam["id_type"] = "4"
        } else {
            hasDeviceId = false
        }
        if (!hasDeviceId) {
            return umId
        }
        // Checked in order, so a device reporting both pad and TV is sent as 2. The default is 1.
        val terminalType: String = if (FlymeDeviceUtils.isPad()) {
            2.toString()
        } else if (FlymeDeviceUtils.isVehicle()) {
            3.toString()
        } else if (FlymeDeviceUtils.isTv()) {
            4.toString()
        } else {
            1.toString()
        }
        builder.appendQueryParameter("ter_type", terminalType)
        uriParam["ter_type"] = terminalType
        builder.appendQueryParameter("os_type", "android")
        uriParam["os_type"] = "android"
        val nowOs_version = Build.VERSION.RELEASE
        builder.appendQueryParameter("os_version", nowOs_version)
        uriParam["os_version"] = nowOs_version
        val tmpTs = System.currentTimeMillis() / 1000
        val ts = tmpTs.toString() + ""
        builder.appendQueryParameter("ts", ts)
        uriParam["ts"] = ts
        // The timestamp is in seconds. The nonce adds a random Int that may be negative; the sum
        // is a Long, so it cannot overflow. For example, ts 1000 and a random -5 give nonce "995".
        val nonce = (tmpTs + Random().nextInt()).toString() + ""
        builder.appendQueryParameter("nonce", nonce)
        uriParam["nonce"] = nonce
        // uriParam mirrors every query parameter added so far, so the signature covers the same
        // set that is sent. A parameter added to builder but not to the map would be left out of
        // sign. The sign parameter itself is not in the map.
        for ((key, value) in uriParam) {
            RpkLogger.log("UmidFetcher", "buildGetUri, uriParam: $key,$value")
        }
        builder.appendQueryParameter("sign", FlymeDeviceUtils.sign("GET", "", uriParam));
        val url: String = builder.toString()
        if (!TextUtils.isEmpty(url) && FlymeDeviceUtils.isUploadAllowed(context)) {
            RpkLogger.log("UmidFetcher", "try getServerUmId... url: $url")
            var response: NetResponse? = null
            val client: NetClient = NetClient.getInstance(context)
            // When the throttle refuses, no request is made, response stays null and the method
            // returns "".
            if (RequestThrottle.canRequest("HttpSecureRequester.stringPartRequest")) {
                var feedBackUrl: URL? = null
                try {
                    feedBackUrl = URL(url)
                } catch (e: MalformedURLException) {
                    e.printStackTrace()
                }

                if (feedBackUrl != null) {
                    val httpNode = NetClient.resolveUrl(feedBackUrl)
                    val replaceNode = client.replaceUrl(httpNode)
                    val params = NetClient.buildHeaders()
                    try {
                        // If the host cache gives back the same host, one request is sent.
                        // Otherwise the replacement host is tried first. On an exception it is
                        // evicted from the cache and the original node is tried. Both requests
                        // pass the original host name.
                        if (replaceNode.host == feedBackUrl.host) {
                            response = NetClient.request(httpNode, feedBackUrl.host, params)
                        } else {
                            try {
                                response =
                                    NetClient.request(replaceNode, feedBackUrl.host, params)
                            } catch (e: Exception) {
                                e.printStackTrace()
                                (client.hostCache as HostCache).removeHost(replaceNode.host)
                            }
                            if (response == null) {
                                response = NetClient.request(httpNode, feedBackUrl.host, params)
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    if (null != response) {
                        val code = response.code
                        // Only codes above 400, except 495, count as throttle failures, so 400
                        // itself does not. A request that produced no response also counts.
                        if (code > 400 && code != 495) {
                            RequestThrottle.recordFailure("HttpSecureRequester.stringPartRequest")
                        }
                    } else {
                        RequestThrottle.recordFailure("HttpSecureRequester.stringPartRequest")
                    }
                }
            }
            RpkLogger.log("UmidFetcher", "getServerUmId, response: $response")
            if (response != null) {
                val result = response.body
                val status = response.code
                // Success needs both HTTP 200 and a JSON "code" of 200. A missing "value" or
                // "umid" throws JSONException, which is logged and ends in "".
                if (status == HttpURLConnection.HTTP_OK && result != null) {
                    try {
                        val json = JSONObject(result)
                        val retCode = json.getInt("code")
                        if (retCode == HttpURLConnection.HTTP_OK) {
                            RpkLogger.log("UmidFetcher", "Successfully posted")
                            val value = json.getJSONObject("value")
                            umId = value.getString("umid")
                            if (!TextUtils.isEmpty(umId)) {
                                RpkLogger.log("UmidFetcher", "new umId $umId")
                                // A non-empty umid is saved with commit, which writes
                                // synchronously, before it is returned. So the next getLocalUmId
                                // call sees it.
                                if (target == null) target =
                                    context.getSharedPreferences("com.meizu.statsapp.v3.umid",
                                        Context.MODE_PRIVATE
                                    )
                                (target as SharedPreferences)
                                    .edit().putString("UMID", umId).commit()
                                return umId
                            }
                        }
                    } catch (e: JSONException) {
                        RpkLogger.logError(
                            "UmidFetcher",
                            "Exception: $e - Cause: " + e.cause
                        )
                    }
                }
            }
        }
        // Every failure path after the network check ends here with an empty string, never null.
        return ""
    }

    @Throws(IOException::class)
    fun loadComposition(
        context: Context,
        sanitizedId: String,
        inputStream: InputStream,
        contentType: String?,
        url: String?,
    ): o_2 {
        var result: o_2
        (target as MultiRoleHandler).run {
            val mimeType = contentType ?: "application/json"
            val contentItem: CacheFileType
            // A null content type counts as JSON. The data is treated as a zip when the type names
            // any zip form or when the id, cut at its first '?', ends in ".lottie". For example,
            // "anim.lottie?v=2" gives "anim.lottie".
            if (!mimeType.contains("application/zip") && !mimeType.contains("application/x-zip") && !mimeType.contains(
                    "application/x-zip-compressed"
                ) && !sanitizedId.split(
                    "\\?".toRegex()
                ).dropLastWhile { it.isEmpty() }.toTypedArray()[0].endsWith(".lottie")
            ) {
                CacheLogger.debug()
                contentItem = CacheFileType.JSON
                // With a url, the stream is first written to a cache file and parsed from there
                // under sanitizedId. Without one, it is parsed directly with no cache key.
                if (url != null) {
                    val file = writeToCache(sanitizedId, inputStream, contentItem)
                    result =
                        l.c(
                            FileInputStream(
                                file.absolutePath
                            ),
                            sanitizedId
                        )
                } else {
                    result = l.c(
                        inputStream, null
                    )
                }
            } else {
                CacheLogger.debug()
                contentItem = CacheFileType.ZIP
                if (url != null) {
                    val file = writeToCache(
                        sanitizedId, inputStream, contentItem
                    )
                    result =
                        l.f(
                            context,
                            ZipInputStream(
                                FileInputStream(
                                    file
                                )
                            ),
                            sanitizedId
                        )
                } else {
                    result =
                        l.f(
                            context,
                            ZipInputStream(
                                inputStream
                            ),
                            null
                        )
                }
            }

            // The temp file is renamed only when a url was given and result.a is non-null. replace
            // strips every ".temp" in the whole absolute path, not just the suffix. A failed
            // rename is only logged, and the parsed result is still returned.
            if (url != null && result.a != null) {
                val fileName = MultiRoleHandler.buildCacheFileName(
                    sanitizedId,
                    contentItem, true
                )
                val tempCacheFile =
                    File(getNetworkCacheDir(), fileName)
                val cacheFile = File(
                    tempCacheFile.absolutePath.replace(
                        ".temp", ""
                    )
                )
                val renamed: Boolean = tempCacheFile.renameTo(cacheFile)
                cacheFile.toString()
                CacheLogger.debug()
                if (!renamed) {
                    CacheLogger.warning(
                        "Unable to rename cache file " + tempCacheFile.absolutePath + " to " + cacheFile.absolutePath + "."
                    )
                }
            }
        }
        return result
    }

    // Reverses the order of the seven points stored as x/y pairs
    fun transposeMatrix() {
        (target as FloatArray).run {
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
            12 -> "ContentInfoCompat{" + (target as ContentInfo) + "}"
            else -> super.toString()
        }
    }

    companion object {
        @JvmField
        var instance: TypedWrapper? = null
    }
}
