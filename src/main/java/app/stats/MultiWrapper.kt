/*
 * Bundles several unrelated callbacks into one class: it handles the user's choice in an update
 * prompt, resets a progress button after its animation, turns a noise-control radio selection into
 * a mode, builds dialogs from a host's parameters and reads or writes one preferences file. Each
 * constructor sets `kind` and stores in `target` the one object its role works on. Every method
 * casts `target` to the type it needs, so an instance should only serve the role whose constructor
 * built it. Calling a method of another role throws a cast exception.
 */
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
import androidx.appcompat.widget.Toolbar
import androidx.core.widget.NestedScrollView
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
import java.io.IOException
import java.io.InputStream
import java.util.ArrayList
import java.util.concurrent.CopyOnWriteArrayList
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec
import kotlin.Lazy
import util.AppUtils
import earphone.util.SharedPrefsSupplier
import app.update.UpdateUtils
import widget.GroupStateListener as OnCheckedChangeListener

class MultiWrapper : AnimationFinishCallback, OnCheckedChangeListener, ActionChoiceListener, DialogFactory {

    // Selects which of the merged behaviours this instance provides
    @JvmField
    val kind: Int

    /**
     * Holds a display, button, plugin, dialog host, list, lazy preferences or cipher, depending on
     * the constructor used.
     */
    @JvmField
    var target: Any? = null

    constructor(kind: Int, target: Any?) {
        this.kind = kind
        this.target = target
    }

    /**
     * The Boolean is ignored and `target` stays null, so any method that casts `target` will
     * throw.
     */
    constructor(kind: Int, bak: Boolean) {
        this.kind = kind
    }

    /**
     * The file name is the package name plus "_prefs", for example "com.example_prefs"; wrapping
     * the supplier in `lazy` defers opening the file until `preferences` or `saveAudioMode` first
     * reads `value`.
     */
    constructor(target: CfgHighQualityActivity){
        val sharedPreferencesName = target.packageName + "_prefs"
        this.target = lazy(SharedPrefsSupplier(target, sharedPreferencesName))
        kind = 0xd
    }

    /**
     * Every kind goes through the `else` branch, so `target` always ends up as a DES cipher set to
     * encrypt.
     */
    constructor(kind: Int){
        this.kind = kind
        when (kind) {
            else -> {
                this.target = null
                // `copyOf(8)` pads with zero bytes or cuts the key bytes to exactly 8, the key
                // length DES requires.
                val instance = SecretKeySpec("DES_KEY_PLACEHOLDER".toByteArray().copyOf(8), "DES")
                val cipher = Cipher.getInstance("DES")
                this.target = cipher
                cipher.init(Cipher.ENCRYPT_MODE, instance)
                Cipher.getInstance("DES").init(Cipher.DECRYPT_MODE, instance)
            }
        }
    }

    /**
     * The choice is shifted down by one: 1 reports event 6 and starts the download; 2 reports
     * event 8 and records this version as ignored; 3 does nothing; 4 only reports event 8. Any
     * other value is ignored.
     */
    override fun onChoice(choice: Int) {
        val pud = (target as ProgressUpdateDisplay)
        val updateInfo = pud.updateInfo
        val context = pud.context
        when (choice - 1) {
            0 -> {
                StatsHelper.getInstance(context).reportUpdate(6, updateInfo.mVersionName, AppUtils.getAppVersion(context, context.packageName))
                // The response is passed on only when the display holds an install listener.
                val response = if (pud.callback != null) MzUpdateResponse(pud.responseCallback as IMzUpdateResponse.Stub?) else null
                // The progress dialog is shown only when the download runs in the foreground.
                if (!pud.backgroundDownload) {
                    pud.progressDialog?.show()
                }
                if (pud.backgroundDownload) {
                    // On mobile data the update URL is stored first, and `commit()` writes it
                    // synchronously, so the record exists before the service starts. An empty URL
                    // is skipped.
                    if (UpdateUtils.isMobileNetwork(context)) {
                        val updateUrl = updateInfo.mUpdateUrl
                        if (!TextUtils.isEmpty(updateUrl)) {
                            AppUtils.getUpdateHistoryPrefs(context).edit().putString("allow_downloading_by_mobile_data", updateUrl).commit()
                        }
                    }
                    // The service is started in the foreground with action 1, the update info and
                    // both notify flags. The response extra is added only when one was built.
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
                    // The response passed here may be null when the display has no callback.
                    MzUpdateComponentService.startUpdate(context, updateInfo, hashMap2)
                }
                return
            }
            1 -> {
                StatsHelper.getInstance(context).reportUpdate(8, updateInfo.mVersionName, AppUtils.getAppVersion(context, context.packageName))
                val mVersionName = updateInfo.mVersionName
                AppUtils.recordIgnoredUpdate(context, mVersionName)
            }
            2 -> {
                return
            }
            3 -> {
                StatsHelper.getInstance(context).reportUpdate(8, updateInfo.mVersionName, AppUtils.getAppVersion(context, context.packageName))
            }
        }
    }

    /**
     * Puts the button back into its idle look once the morph animation ends. Clearing `morphing`
     * and restoring clickability lets the user press it again.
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

    /**
     * Acts only while the use label shows the "in use" string. Left selects mode 2, center mode 1,
     * right mode 3 and any other id mode 1. Nothing is sent when `controlId` is null.
     */
    override fun onStateChanged(compoundLayoutGroup: CompoundLayoutGroup, checkedId: Int) {
        val plugin = this.target as TWSDevicePlugin
        val binding = plugin.mBinding
        val left = binding.cfgRadioLeftItem
        val right = binding.cfgRadioRightItem
        val center = binding.cfgRadioCenterItem
        val checkId = left.id
        val checkId2 = center.id
        val checkId3 = right.id
        Log.e("TWSDevicePlugin", "onCheckedChanged() called with: checkedId = $checkedId, left$checkId, center$checkId2, right$checkId3")
        when (binding.useTv.text) {
            plugin.mAppCtx.getString(R.string.dc_using) -> {
                when (checkedId) {
                    left.id -> {
                        plugin.controlId?.let { regard ->
                            plugin.prefClient?.setNoiseControlMode(regard, 2)
                            return
                        }
                    }
                    center.id -> {
                        plugin.controlId?.let { regard ->
                            plugin.prefClient?.setNoiseControlMode(regard, 1)
                        }
                    }
                    right.id -> {
                        plugin.controlId?.let { regard ->
                            plugin.prefClient?.setNoiseControlMode(regard, 3)
                        }
                    }
                    else -> {
                        plugin.controlId?.let { regard ->
                            plugin.prefClient?.setNoiseControlMode(regard, 1)
                        }
                    }
                }
            }
            else -> {
                // Not in use: fall back to the center item without notifying the listener
                compoundLayoutGroup.setOnCheckedChangeListener(null)
                compoundLayoutGroup.selectLayout(R.id.cfg_radio_center_item)
                compoundLayoutGroup.setOnCheckedChangeListener(plugin.checkedChangeListener)
                return
            }
        }
    }
    /**
     * Returns `target` itself rather than a copy, so changes made through the result change the
     * stored list.
     */
    fun m(): MutableList<Any?> {
        return target as ArrayList<Any?>
    }

    /**
     * Each call makes a new dialog with the requested theme, sharing the host's current params
     * object.
     */
    override fun newDialog(context: Context, theme: Int): FlymeDialog {
        val alertController = (target as DialogHost).params
        val appDialog = ParamsDialog(context, theme)
        appDialog.params = alertController
        return appDialog
    }

    /**
     * The first read runs the supplier and opens the preferences; later reads reuse that instance.
     */
    val preferences: SharedPreferences
        get() = (target as Lazy<SharedPreferences>).value

    fun saveAudioMode(value: Int?) {
        val prefs = (target as Lazy<SharedPreferences>).value
        // A null value throws at `!!` before anything is written. `apply()` saves the change
        // asynchronously.
        prefs.edit().putInt("LHDC_AUDIO_MODE", value!!).apply()
    }

    companion object {
        /**
         * One process-wide slot, exposed to Java as a static field.
         */
        @JvmField
        var instance: MultiWrapper? = null
    }
}
