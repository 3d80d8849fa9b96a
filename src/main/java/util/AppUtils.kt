/*
 * Gathers static app helpers: one-time startup wiring, parcel writing, system emoji font lookup,
 * resource and drawable resolution, update-ignore bookkeeping and an account failure callback.
 * initialize sets system properties, JsonPrefs preferences, the profile and equalizer singletons
 * and the Bluetooth status callbacks, and its initialized flag makes later calls a no-op. The
 * resource helpers share one order: first resolve a referenced resource id through a compat
 * loader, then fall back to the typed array's own value. recordIgnoredUpdate and
 * getUpdateHistoryPrefs share one preferences file that is keyed by version.
 */
package util

import account.AccountBindListener
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.content.pm.ProviderInfo
import android.content.res.ColorStateList
import android.content.res.Resources
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import android.util.Log
import android.view.View

import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.TintTypedArray
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.provider.FontRequest
import androidx.core.util.Preconditions
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.emoji2.text.FontRequestEmojiCompatConfig
import androidx.navigation.NavController
import androidx.navigation.Navigation
import app.audio.AudioDeviceRef

import com.meizu.earphone.R
import com.meizu.earphone.telvaza.model.AudioDevice
import com.meizu.earphone.telvaza.mzbluetooth.MzBluetoothWrapper
import com.meizu.statsrpk.CommonUtils
import com.meizu.update.display.DownloadingDialog
import com.meizu.update.service.MzUpdateComponentService

import logging.UpdateLogger
import app.audio.bluetooth.CapabilityObserverRegistry
import earphone.util.JsonPrefs
import app.eq.EqualizerController
import app.eq.ProfileManager
import app.eq.RemoteProfileManager
import state.GlobalState
import app.audio.store.EarphoneGlobals

import java.lang.ref.Reference
import java.lang.ref.WeakReference
import java.util.Collections
import java.util.LinkedList

/**
 * Subclasses supply onReady, and all shared behaviour lives in the static companion.
 */
abstract class AppUtils {
    abstract fun onReady()

    companion object {
        private const val TAG = "AppInit"

        // Weak references to the update displays currently shown
        @JvmField
        var displayStack: LinkedList<WeakReference<*>>? = null

        // This is set only at the end of initialize, so a call that throws partway leaves it false
        // and the next call repeats the whole setup.
        @JvmField
        var initialized = false

        // Cleared once the themed drawable loader turns out to be unavailable
        @Volatile
        @JvmField
        var useCompatDrawableLoader = true

        // Writes -1 for a null list; otherwise it writes the size and then each element with its
        // own presence flag. For example, [a, null] becomes 2, 1, the fields of a, 0. Each element
        // must be Parcelable or null, or the cast throws.
        @JvmStatic
        fun writeParcelableList(parcel: Parcel, list: List<*>?) {
            if (list == null) {
                parcel.writeInt(-1)
                return
            }
            val size = list.size
            parcel.writeInt(size)
            for (i in 0 until size) {
                writeParcelableOrNull(parcel, list[i] as Parcelable?)
            }
        }

        // Looks up a system emoji font provider and builds a config from it
        @JvmStatic
        fun createDefaultEmojiConfig(context: Context): FontRequestEmojiCompatConfig? {
            val packageManager = context.packageManager
            Preconditions.checkNotNull(packageManager, "Package manager required to locate emoji font provider")
            val intent = Intent("androidx.content.action.LOAD_EMOJI_FONT")
            var providerInfo: ProviderInfo? = null
            // Takes the first provider whose application has FLAG_SYSTEM set. Entries without
            // providerInfo and providers from non-system apps are skipped, and if none qualifies
            // the method returns null.
            for (resolveInfo in packageManager.queryIntentContentProviders(intent, 0)) {
                val info = resolveInfo.providerInfo ?: continue
                val applicationInfo = info.applicationInfo
                if (applicationInfo != null && (applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM) {
                    providerInfo = info
                    break
                }
            }
            val fontRequest: FontRequest? = if (providerInfo != null) {
                try {
                    val authority = providerInfo.authority
                    val packageName = providerInfo.packageName
                    // All signatures of the provider package are added to a single certificate set
                    // for the font request.
                    val signatures = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures
                    val certificates = ArrayList<ByteArray>()
                    for (signature in signatures) {
                        certificates.add(signature.toByteArray())
                    }
                    FontRequest(authority, packageName, "emojicompat-emoji-font", Collections.singletonList(certificates) as List<List<ByteArray>>)
                } catch (e: PackageManager.NameNotFoundException) {
                    Log.wtf("emoji2.text.DefaultEmojiConfig", e)
                    null
                }
            } else {
                null
            }
            return if (fontRequest != null) FontRequestEmojiCompatConfig(context, fontRequest) else null
        }

        // Delegates to DataStore.edit, which applies transform as one atomic read-modify-write and
        // returns the resulting Preferences, typed here as Any?.
        @JvmStatic
        suspend fun editDataStore(dataStore: DataStore<Preferences>, transform: suspend (MutablePreferences) -> Unit): Any? {
            return dataStore.edit(transform)
        }

        @JvmStatic
        fun onCancelBindFailure(message: String?) {
            Log.i("AccountManager", "failure: message:$message ")
            // The listener is held through a Reference, so if the holder is null or the referent
            // has been cleared, only the log line runs.
            val listenerRef: Reference<*>? = GlobalState.bindListenerRef
            if (listenerRef != null) {
                val listener = listenerRef.get() as AccountBindListener?
                if (listener != null) {
                    listener.host.showCancelBindFailedAlert()
                }
            }
        }

        // Scans from the end, so the most recently added matching entry wins, and returns -1 for a
        // null or empty stack or when nothing matches. The comparison is by identity, so when
        // display is null the first cleared reference found from the end counts as a match.
        @JvmStatic
        fun indexOfDisplay(display: DownloadingDialog?): Int {
            val stack = displayStack
            if (stack != null && stack.size > 0) {
                for (i in stack.size - 1 downTo 0) {
                    if (stack[i].get() === display) {
                        return i
                    }
                }
            }
            return -1
        }

        @JvmStatic
        fun findNavController(view: View): NavController {
            // Throws when neither the view nor any parent has a NavController set.
            return Navigation.findNavController(view)
        }

        // Prefers the referenced color resource, falling back to the array's own value
        @JvmStatic
        fun getTintColorStateList(context: Context, tintArray: TintTypedArray, index: Int): ColorStateList? {
            // A nonzero resource id means the attribute points at a resource, which is resolved
            // through AppCompatResources. An inline value or a failed lookup falls back to the
            // array's own list.
            val typedArray = tintArray.wrappedTypeArray
            if (typedArray.hasValue(index)) {
                val resourceId = typedArray.getResourceId(index, 0)
                if (resourceId != 0) {
                    val list = AppCompatResources.getColorStateList(context, resourceId)
                    if (list != null) {
                        return list
                    }
                }
            }
            return tintArray.getColorStateList(index)
        }

        // Uses the same lookup order as getTintColorStateList, but on a plain TypedArray.
        @JvmStatic
        fun getColorStateList(context: Context, array: TypedArray, index: Int): ColorStateList? {
            if (array.hasValue(index)) {
                val resourceId = array.getResourceId(index, 0)
                if (resourceId != 0) {
                    val list = AppCompatResources.getColorStateList(context, resourceId)
                    if (list != null) {
                        return list
                    }
                }
            }
            return array.getColorStateList(index)
        }

        // Tries the themed loader first while useCompatDrawableLoader holds, then falls back to
        // ResourcesCompat. That fallback uses the given theme or, when theme is null, the own
        // theme of targetContext.
        @JvmStatic
        fun loadDrawable(context: Context, targetContext: Context, resId: Int, theme: Resources.Theme?): Drawable? {
            try {
                if (useCompatDrawableLoader) {
                    return getThemedDrawable(targetContext, resId, theme)
                }
            } catch (e: NoClassDefFoundError) {
                // A missing class turns off the themed path for every later call as well, and the
                // volatile flag makes the change visible to other threads.
                useCompatDrawableLoader = false
            } catch (e: IllegalStateException) {
                // The exception is rethrown when both contexts share a package; for a different
                // package the drawable is loaded through ContextCompat instead.
                if (context.packageName == targetContext.packageName) {
                    throw e
                }
                return ContextCompat.getDrawable(targetContext, resId)
            } catch (e: Resources.NotFoundException) {
                // fall back to the resources lookup below
            }
            val resolvedTheme = theme ?: targetContext.theme
            val resources = targetContext.resources
            return ResourcesCompat.getDrawable(resources, resId, resolvedTheme)
        }

        // As in getColorStateList, a referenced resource is loaded through CommonUtils first, and
        // the array's own drawable is the fallback.
        @JvmStatic
        fun getDrawable(context: Context, array: TypedArray, index: Int): Drawable? {
            if (array.hasValue(index)) {
                val resourceId = array.getResourceId(index, 0)
                if (resourceId != 0) {
                    val drawable = CommonUtils.getDrawable(context, resourceId)
                    if (drawable != null) {
                        return drawable
                    }
                }
            }
            return array.getDrawable(index)
        }

        // Creates the registry on the first call and returns that same instance afterwards.
        @JvmStatic
        fun getSingletonManager(): CapabilityObserverRegistry {
            if (CapabilityObserverRegistry.instance == null) {
                CapabilityObserverRegistry.instance = CapabilityObserverRegistry()
            }
            return CapabilityObserverRegistry.instance!!
        }

        // The installed version name of packageName, "0" when it is not installed.
        @JvmStatic
        fun getAppVersion(context: Context, packageName: String): String =
            try {
                // A package that is installed but has no versionName also yields "0".
                context.packageManager.getPackageInfo(packageName, 0).versionName ?: "0"
            } catch (e: PackageManager.NameNotFoundException) {
                "0"
            }

        @JvmStatic
        fun getUpdateHistoryPrefs(context: Context): SharedPreferences {
            // Mode 0 is MODE_PRIVATE. The file holds the per-version ignore counts and the
            // skip_version entry written by recordIgnoredUpdate.
            return context.getSharedPreferences("mz_update_component_history", 0)
        }

        @JvmStatic
        fun isLargeFontScale(context: Context): Boolean {
            // The bound is inclusive: a scale of 1.3 counts as large, while 1.15 does not.
            return context.resources.configuration.fontScale >= 1.3f
        }

        @JvmStatic
        fun getThemedDrawable(context: Context, resId: Int, theme: Resources.Theme?): Drawable? {
            // Without a theme, the drawable is resolved against the plain context.
            var drawableContext = context
            if (theme != null) {
                val wrapper = androidx.appcompat.view.ContextThemeWrapper(context, theme)
                // ContextThemeWrapper only accepts an override configuration before its resources
                // are first used, so this call comes right after construction.
                wrapper.applyOverrideConfiguration(theme.resources.configuration)
                drawableContext = wrapper
            }
            return CommonUtils.getDrawable(drawableContext, resId)
        }

        @JvmStatic
        fun initialize(context: Context) {
            Log.i("TWS:$TAG", "prepare")
            // Repeated calls only log a warning and return, leaving the earlier setup untouched.
            if (initialized) {
                Log.w("TWS:$TAG", "Has already init.")
                return
            }

            // Set system properties
            System.setProperty("ASPEN_LICENSE_KEY", context.resources.getString(R.string.licence_key))
            // System properties are process-wide, so these values apply to every later reader in
            // the process.
            System.setProperty("ASPEN_CONFIG_DIRECTORY", context.filesDir.toString())
            JsonPrefs.preferences = context.getSharedPreferences("key_shared_pref", Context.MODE_PRIVATE)
            // Prepare MzBluetoothWrapper
            val mzBluetoothWrapper = MzBluetoothWrapper.getInstance()
            // The wrapper is prepared before the callbacks further down are attached to it.
            mzBluetoothWrapper.prepare()

            // Each singleton is assigned while holding its own class lock. Every call that gets
            // past the initialized check replaces any existing instance.
            synchronized(RemoteProfileManager.lock) {
                Log.d("r", "Creating RemoteProfileProcessor singleton")
                RemoteProfileManager.instance = RemoteProfileManager()
            }
            synchronized(ProfileManager.lock) {
                Log.d("c", "Creating ProfileServiceProcessor singleton")
                ProfileManager.instance = ProfileManager()
            }
            synchronized(EqualizerController.lock) {
                Log.i("TWS:" + "b", "Creating EqualizerProcessor singleton")
                // The controller receives a reference to the currentDevice property of the
                // AudioDevice companion rather than a device value.
                EqualizerController.instance = EqualizerController(context, AudioDeviceRef(AudioDevice.Companion, AudioDevice.Companion::class.java, "currentDevice", "getCurrentDevice()Lcom/meizu/earphone/telvaza/model/AudioDevice;", 0))
            }
            // Register the store's callbacks with MzBluetoothWrapper only once.
            if (EarphoneGlobals.ready) {
                Log.w("TWS:EarphoneStateStore", "MzBluetoothWrapper only observer status once.")
            } else {
                // Each callback is removed before it is added, so a callback that is already
                // attached is not registered a second time.
                mzBluetoothWrapper.removeStatusCallback(EarphoneGlobals.bus)
                mzBluetoothWrapper.removeDeviceFuncCallback(EarphoneGlobals.earphoneService)
                mzBluetoothWrapper.addStatusCallback(EarphoneGlobals.bus)
                mzBluetoothWrapper.addDeviceFuncStatusCallback(EarphoneGlobals.earphoneService)
                // ready is set only after both callbacks are attached, so later passes take the
                // warning branch.
                EarphoneGlobals.ready = true
            }
            initialized = true
        }

        // Counts how often an update was ignored; after the third time the version is skipped
        @JvmStatic
        fun recordIgnoredUpdate(context: Context, version: String?) {
            // A null or empty version counts as 0 ignores and is never stored, so it can never
            // reach the skip branch.
            val ignoredTimes = if (version != null && !TextUtils.isEmpty(version)) {
                getUpdateHistoryPrefs(context).getInt(version, 0)
            } else {
                0
            }
            UpdateLogger.log("ignoredUpdate times : " + (ignoredTimes + 1))
            // Trace: stored counts 0 and 1 are raised to 1 and 2. On the third call the stored 2
            // triggers the skip, the log shows 3, and the count is not written again.
            if (ignoredTimes >= 2) {
                val editor = getUpdateHistoryPrefs(context).edit()
                editor.putString("skip_version", version)
                editor.commit()
                // skip_version is committed synchronously before the update service is started and
                // the update state is notified with 0.
                val intent = Intent(context, MzUpdateComponentService::class.java)
                intent.putExtra("action", 14)
                MzUpdateComponentService.startComponentService(context, intent)
                GlobalState.notifyUpdateState(0)
                return
            }
            if (version != null && !TextUtils.isEmpty(version)) {
                val preferences = getUpdateHistoryPrefs(context)
                // The count is read again here rather than reusing ignoredTimes; both values come
                // from the same file.
                val count = preferences.getInt(version, 0) + 1
                val editor = preferences.edit()
                editor.putInt(version, count)
                editor.commit()
            }
        }

        // Writes 1 followed by the object's fields, or a single 0 for null, so a reader has to
        // check the flag before reading the object.
        @JvmStatic
        fun writeParcelableOrNull(parcel: Parcel, parcelable: Parcelable?) {
            if (parcelable != null) {
                parcel.writeInt(1)
                parcelable.writeToParcel(parcel, 0)
                return
            }
            parcel.writeInt(0)
        }
    }
}
