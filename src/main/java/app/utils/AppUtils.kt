/*
 * Abstract base whose hooks for future state, waiters, typeface retrieval and load callbacks are
 * left to subclasses, plus a companion of static helpers for text encoding, drawables, auth
 * tokens, navigation, curve geometry, listener broadcast and parcels. Shared state lives in
 * companion fields: mzAuthenticator must be set before requestAuthToken, and lastValue is read and
 * written under the AppUtils class lock.
 */
package app.utils

import app.callbacks.CacheManager
import android.accounts.Account
import android.accounts.AccountManager
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.Gravity
import androidx.emoji2.text.t_2
import app.eq.curve.ApproxPoint
import auth.AuthTokenCallback
import app.stats.MultiWrapper
import com.meizu.earphone.biz.configuration.activity.CfgActivity
import androidx.core.graphics.drawable.DrawableCompat
import futures.FutureListener
import futures.FutureState
import futures.FutureWaiter
import listeners.ValueChangeListener
import registry.ListenerRegistry
import androidx.navigation.Navigator
import support.NavigatorRegistry
import java.lang.ref.WeakReference
import java.lang.reflect.Field
import java.nio.charset.UnsupportedCharsetException
import java.util.LinkedList

abstract class AppUtils {

    abstract fun updateListeners(future: FutureState, listener: FutureListener): Boolean

    abstract fun updateValue(future: FutureState, expect: Any?, update: Any?): Boolean

    abstract fun updateWaiters(future: FutureState, expect: FutureWaiter?, update: FutureWaiter?): Boolean

    abstract fun onFailed(throwable: Throwable)

    abstract fun onRetrievalFailed(reason: Int)

    abstract fun onTypefaceRetrieved(typeface: Typeface, flag: Boolean)

    abstract fun onLoaded(data: t_2)

    abstract fun setNext(waiter: FutureWaiter, next: FutureWaiter?)

    abstract fun setThread(waiter: FutureWaiter, thread: Thread?)

    companion object {

        @JvmField
        var cachedInt = 0

        // Last value passed to listeners by updateValue; reads and writes take the AppUtils class
        // lock.
        @JvmField
        var lastValue = 0

        @JvmField
        var lastToken: String? = null

        // Must be assigned before requestAuthToken runs, or reading it throws
        // UninitializedPropertyAccessException.
        lateinit var mzAuthenticator: CacheManager

        @JvmField
        var cachedReference: WeakReference<*>? = null

        // Filled by cacheStateSavedField, stateSavedField for alternate false and
        // stateSavedFieldAlt for true; null when the lookup failed.
        @JvmField
        var stateSavedField: Field? = null

        @JvmField
        var stateSavedFieldAlt: Field? = null

        @JvmStatic
        fun getAsciiBytes(s: String?): ByteArray {
            // Null throws IllegalArgumentException; characters outside ASCII are encoded as '?' by
            // the standard replacement for unmappable characters.
            if (s == null) {
                throw IllegalArgumentException("Parameter may not be null")
            }
            try {
                return s.toByteArray(charset("US-ASCII"))
            } catch (e: UnsupportedCharsetException) {
                throw Error("HttpClient requires ASCII support")
            }
        }

        // Looks up the "mStateSaved" field once per kind and keeps it for later reflective access.
        @JvmStatic
        fun cacheStateSavedField(target: Any, alternate: Boolean) {
            // Runs the lookup only when the slot chosen by alternate is still null, so a failed
            // lookup stored as null is retried on the next call.
            if ((!alternate || stateSavedFieldAlt == null) && (alternate || stateSavedField == null)) {
                var field: Field? = null
                try {
                    // getDeclaredField searches only the target's own class, not its superclasses;
                    // a NoSuchFieldException is caught and leaves field null.
                    field = target.javaClass.getDeclaredField("mStateSaved")
                    field.isAccessible = true
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                if (alternate) {
                    stateSavedFieldAlt = field
                } else {
                    stateSavedField = field
                }
            }
        }

        // Stacks the overlay centered on top of the base drawable, scaled down to fit if needed.
        @JvmStatic
        fun combineDrawables(drawable: Drawable?, overlay: Drawable?): Drawable? {
            if (drawable == null) {
                return overlay
            }
            if (overlay == null) {
                return drawable
            }
            val layerDrawable = LayerDrawable(arrayOf(drawable, overlay))
            val width: Int
            val height: Int
            // An intrinsic size of -1 means the overlay has none, so it is sized to the base
            // drawable's intrinsic size instead.
            if (overlay.intrinsicWidth != -1 && overlay.intrinsicHeight != -1) {
                if (overlay.intrinsicWidth <= drawable.intrinsicWidth
                    && overlay.intrinsicHeight <= drawable.intrinsicHeight
                ) {
                    width = overlay.intrinsicWidth
                    height = overlay.intrinsicHeight
                } else {
                    // An overlay that is too large keeps its aspect ratio and fills the base along
                    // the tighter side: a 200x100 overlay (ratio 2.0) on a 100x100 base (ratio
                    // 1.0) becomes 100x50.
                    val ratio = overlay.intrinsicWidth.toFloat() / overlay.intrinsicHeight
                    if (ratio >= drawable.intrinsicWidth.toFloat() / drawable.intrinsicHeight) {
                        width = drawable.intrinsicWidth
                        height = (width / ratio).toInt()
                    } else {
                        height = drawable.intrinsicHeight
                        width = (ratio * height).toInt()
                    }
                }
            } else {
                width = drawable.intrinsicWidth
                height = drawable.intrinsicHeight
            }
            // Index 1 is the overlay, so only it gets the computed size and centering.
            layerDrawable.setLayerSize(1, width, height)
            layerDrawable.setLayerGravity(1, Gravity.CENTER)
            return layerDrawable
        }

        @JvmStatic
        fun tintDrawable(drawable: Drawable?, list: ColorStateList?, mode: PorterDuff.Mode?): Drawable? {
            if (drawable == null) {
                return null
            }
            var result: Drawable = drawable
            // mutate gives the drawable its own state so the tint does not reach other drawables
            // sharing its constant state; with no tint list the input is returned unchanged and
            // mode is ignored.
            if (list != null) {
                result = drawable.mutate()
                DrawableCompat.setTintList(result, list)
                if (mode != null) {
                    DrawableCompat.setTintMode(result, mode)
                }
            }
            return result
        }

        @JvmStatic
        fun dpToPx(dp: Float): Int {
            // Uses the system display density, not a context's, and adds 0.5 to round positive
            // values to nearest: 10 dp at density 2.75 gives 27.5 + 0.5 = 28 px.
            return (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
        }

        @JvmStatic
        fun requestAuthToken(activity: CfgActivity, result: Function3<*, *, *, *>) {
            val authenticator = mzAuthenticator
            // The result function is wrapped and stored on the shared authenticator before the
            // request, so each new request replaces the stored callback.
            authenticator.resultCallback = MultiWrapper(8, result)
            val context = authenticator.context as Context
            val manager = AccountManager.get(context)
            // Takes the first account of this type, or a placeholder named unknown when none
            // exists.
            val account = manager.getAccountsByType("com.meizu.account").firstOrNull()
            val targetAccount = account ?: Account("unknown", "com.meizu.account")
            val bundle = Bundle()
            // With the activity given, AccountManager can launch any needed login screen from it;
            // the null handler means AuthTokenCallback runs on the main thread.
            manager.getAuthToken(
                targetAccount,
                authenticator.authTokenType as String,
                bundle,
                activity,
                AuthTokenCallback(authenticator) as android.accounts.AccountManagerCallback<Bundle>,
                null
            )
        }

        @JvmStatic
        fun addCheckedState(states: IntArray): IntArray {
            for (i in states.indices) {
                val state = states[i]
                if (state == android.R.attr.state_checked) {
                    return states
                }
                if (state == 0) {
                    val result = states.clone()
                    result[i] = android.R.attr.state_checked
                    return result
                }
            }
            val result = states.copyOf(states.size + 1)
            result[states.size] = android.R.attr.state_checked
            return result
        }

        @JvmStatic
        fun getNavigatorName(navigatorClass: Class<*>): String {
            // Names are cached per class in NavigatorRegistry.annotationNames, so reflection runs
            // once per navigator class; a missing or empty Navigator.Name annotation throws
            // IllegalArgumentException and caches nothing.
            val annotationNames = NavigatorRegistry.annotationNames
            var name = annotationNames[navigatorClass] as String?
            if (name == null) {
                val annotation = navigatorClass.getAnnotation(Navigator.Name::class.java)
                name = annotation?.value
                if (name == null || name.length <= 0) {
                    throw IllegalArgumentException(
                        "No @Navigator.Name annotation found for " + navigatorClass.simpleName
                    )
                }
                annotationNames[navigatorClass] = name
            }
            return name
        }

        @JvmStatic
        fun quadraticBezier(start: ApproxPoint, controlPoint: ApproxPoint, end: ApproxPoint, t: Float): ApproxPoint {
            // Computes (1-t)^2 * start + 2(1-t)t * control + t^2 * end per axis; with start (0,0),
            // control (1,2), end (2,0) and t = 0.5 the weights are 0.25, 0.5, 0.25, giving (1,1).
            if (t < 0.0f || t > 1.0f) {
                throw IllegalArgumentException("t must be within [0..1]")
            }
            val inverse = 1 - t
            val inverseSquared = inverse * inverse
            val startX = start.xCoord * inverseSquared
            val cross = 2 * inverse * t
            val partialX = controlPoint.xCoord * cross + startX
            val tSquared = t * t
            val x = end.xCoord * tSquared + partialX
            val startY = inverseSquared * start.yCoord
            val partialY = cross * controlPoint.yCoord + startY
            val y = tSquared * end.yCoord + partialY
            return ApproxPoint(x, y)
        }

        // Notifies all registered listeners when the value differs from the last one seen.
        @JvmStatic
        fun updateValue(value: Int) {
            val current = synchronized(AppUtils::class.java) {
                lastValue
            }
            if (value == current) {
                return
            }
            // The list reference is taken under the ListenerRegistry lock but iterated without it;
            // a weak reference whose listener was collected is skipped.
            val listeners: LinkedList<*>? = synchronized(ListenerRegistry::class.java) {
                ListenerRegistry.listeners
            }
            if (listeners != null) {
                var i = 0
                while (i < listeners.size) {
                    val listener = (listeners[i] as WeakReference<*>).get() as ValueChangeListener?
                    listener?.onValueChanged(value)
                    i++
                }
            }
            // lastValue is written only after every listener has been called.
            synchronized(AppUtils::class.java) {
                if (lastValue != value) {
                    lastValue = value
                }
            }
        }

        @JvmStatic
        fun writeParcelable(parcel: Parcel, parcelable: Parcelable?) {
            if (parcelable != null) {
                // Writes presence flag 1 and then the object with PARCELABLE_WRITE_RETURN_VALUE,
                // or 0 for null, so a reader must read the int first to know whether an object
                // follows.
                parcel.writeInt(1)
                parcelable.writeToParcel(parcel, 1)
                return
            }
            parcel.writeInt(0)
        }
    }
}
