/*
 * Groups static helpers for reading theme attributes, building interpolators from motion easing
 * strings, tinting text-field icons, finding child views and storing typed values in one private
 * shared-preferences file. The theme readers all go through resolveTypedValue, and they fall back,
 * or throw in resolveOrThrow, when an attribute is unset or of the wrong type. getPreference and
 * putPreference use the same file and the same narrowing, so Short and Byte round-trip as Int and
 * Double as Float. The edge-effect helpers use the distance API from API level S and an older
 * fallback before it. A synchronized setter logs and updates a shared activity counter.
 */
package com.meizu.update

import android.animation.TimeInterpolator
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.EdgeEffect
import android.widget.ImageView
import androidx.core.graphics.PathParser
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.ViewCompat
import androidx.core.view.animation.PathInterpolatorCompat
import androidx.core.widget.EdgeEffectCompat
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.navigation.NavOptions
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.navOptions
import com.google.android.material.internal.CheckableImageButton
import com.google.android.material.textfield.TextInputLayout
import utils.Logger

abstract class ViewUtils {
    abstract fun isSupportedState(state: Int): Boolean

    companion object {
        /**
         * Written through updateActivityCount, which takes the lock. Reads and direct writes take
         * no lock.
         */
        var activityCount = 0
        /**
         * resolveAttribute is asked to follow references, so an attribute that points at another
         * resource yields the final value. Returns null when the theme does not define the
         * attribute.
         */
        fun resolveTypedValue(context: Context, resId: Int): TypedValue? {
            val result = TypedValue()
            return if (context.theme.resolveAttribute(resId, result, true)) {
                result
            } else null
        }

        /**
         * Only a boolean-typed value counts. Any other type, or an unset attribute, gives
         * fallback.
         */
        @JvmStatic
        fun resolveBoolean(context: Context, resId: Int, fallback: Boolean): Boolean {
            val typedValue = resolveTypedValue(context, resId)
            return if (typedValue != null && typedValue.type == TypedValue.TYPE_INT_BOOLEAN) {
                typedValue.data != 0
            } else fallback
        }

        /**
         * Only the decimal integer type is accepted. A value of any other type, including a hex
         * integer, gives fallback.
         */
        fun resolveInt(context: Context, resId: Int, fallback: Int): Int {
            val typedValue = resolveTypedValue(context, resId)
            return if (typedValue != null && typedValue.type == TypedValue.TYPE_INT_DEC) {
                typedValue.data
            } else fallback
        }

        /**
         * Meant for attributes a component cannot work without. The error message names the
         * component and the attribute's resource name.
         */
        fun resolveOrThrow(context: Context, resId: Int, componentName: String?): TypedValue {
            val typedValue = resolveTypedValue(context, resId)
            if (typedValue == null) {
                throw IllegalArgumentException(
                    String.format(
                        "%1\$s requires a value for the %2\$s attribute to be set in your app theme. You can either set the attribute in your theme or update your theme to inherit from Theme.MaterialComponents (or a descendant).",
                        componentName,
                        context.resources.getResourceName(resId)
                    )
                )
            }
            return typedValue
        }

        /**
         * An unset attribute gives the fallback, and any value that is not a string throws. A
         * string not in cubic-bezier(...) or path(...) form is treated as an interpolator resource
         * reference and loaded by its resourceId.
         */
        fun resolveMotionEasing(
            context: Context,
            attrResId: Int,
            fallbackInterpolator: TimeInterpolator?
        ): TimeInterpolator? {
            val attrValue = TypedValue()
            if (!context.theme.resolveAttribute(attrResId, attrValue, true)) {
                return fallbackInterpolator
            }
            if (attrValue.type != TypedValue.TYPE_STRING) {
                throw IllegalArgumentException(
                    "Motion easing theme attribute must be an @interpolator resource for "
                            + "?attr/motionEasing*Interpolator attributes or a string for ?attr/motionEasing* "
                            + "attributes."
                )
            }
            val easingString = (attrValue.string as CharSequence?).toString()
            if (!isFunctionStyle(easingString, "cubic-bezier") && !isFunctionStyle(easingString, "path")) {
                return AnimationUtils.loadInterpolator(context, attrValue.resourceId)
            }
            return when {
                isFunctionStyle(easingString, "cubic-bezier") -> {
                    // 13 is the length of "cubic-bezier(", so "cubic-bezier(0.2,0,0,1)" gives the
                    // four points 0.2, 0, 0 and 1, passed as x1, y1, x2 and y2.
                    val points: Array<String> =
                        easingString.substring(13, easingString.length - 1).split(",").toTypedArray()
                    if (points.size != 4) {
                        throw IllegalArgumentException(
                            "Motion easing theme attribute must have 4 control points if using bezier curve format; instead"
                                    + " got: "
                                    + points.size
                        )
                    }
                    // parseControlPoint rejects any point outside 0 to 1 before the interpolator
                    // is built.
                    PathInterpolatorCompat.create(
                        parseControlPoint(points, 0),
                        parseControlPoint(points, 1),
                        parseControlPoint(points, 2),
                        parseControlPoint(points, 3)
                    )
                }
                isFunctionStyle(easingString, "path") -> {
                    // 5 is the length of "path(", so "path(M 0,0 L 1,1)" yields "M 0,0 L 1,1". A
                    // null node result leaves no path, which throws below.
                    val path = easingString.substring(5, easingString.length - 1)
                    var parsePath: Path? = Path()
                    val nodes = PathParser.createNodesFromPathData(path)
                    if (nodes != null) {
                        try {
                            PathParser.PathDataNode.nodesToPath(nodes, parsePath)
                        } catch (e: RuntimeException) {
                            throw RuntimeException("Error in parsing $path", e)
                        }
                    } else {
                        parsePath = null
                    }
                    PathInterpolatorCompat.create(parsePath!!)
                }
                else -> {
                    throw IllegalArgumentException("Invalid motion easing type: $easingString")
                }
            }
        }

        /**
         * Needs both the "type(" prefix and a closing parenthesis. "path(M 0,0" without ")" does
         * not match, so it is loaded as a resource instead.
         */
        fun isFunctionStyle(easingString: String, type: String): Boolean {
            val functionStart = "$type("
            return easingString.startsWith(functionStart) && easingString.endsWith(")")
        }

        /**
         * Each control point must parse as a float between 0 and 1 inclusive. Text that is not a
         * number throws NumberFormatException.
         */
        fun parseControlPoint(points: Array<String>, index: Int): Float {
            val controlPoint = points[index].toFloat()
            if (controlPoint < 0 || controlPoint > 1) {
                throw java.lang.IllegalArgumentException(
                    ("Motion easing control point value must be between 0 and 1; instead got: "
                            + controlPoint)
                )
            }
            return controlPoint
        }

        /**
         * Keys compare by name, so two calls with the same name address the same stored value.
         */
        fun createNamed(name: String): Preferences.Key<Boolean> {
            return booleanPreferencesKey(name)
        }

        fun buildNavOptions(optionsBuilder: (NavOptionsBuilder) -> Unit): NavOptions {
            // The block runs on a fresh builder, which then builds the options.
            return navOptions(optionsBuilder)
        }

        /**
         * Searches only the direct children, each through its own findViewById, which covers that
         * child and its subtree. The first match in child order wins. The given view itself is
         * never matched, and a view that is not a ViewGroup gives null.
         */
        fun findViewByIdRecursive(id: Int, view: View?): View? {
            if (view is ViewGroup) {
                val group = view
                val childCount: Int = group.getChildCount()
                for (i in 0 until childCount) {
                    val found: View? = group.getChildAt(i).findViewById(id)
                    if (found != null) {
                        return found
                    }
                }
            }
            return null
        }

        /**
         * findViewByIdRecursive typed for the caller; a view of another type throws at its use.
         */
        @Suppress("UNCHECKED_CAST")
        fun <T : View> findChildViewById(id: Int, view: View?): T? = findViewByIdRecursive(id, view) as T?

        /**
         * The hidden View.computeFitSystemWindows(Rect, Rect), looked up once; null where the
         * platform lacks it, and callers then keep the raw insets.
         */
        @JvmField
        val computeFitSystemWindowsMethod: java.lang.reflect.Method? = try {
            // Made accessible once here, so later invoke calls need no extra step.
            View::class.java.getDeclaredMethod(
                "computeFitSystemWindows", android.graphics.Rect::class.java, android.graphics.Rect::class.java
            ).apply { if (!isAccessible) isAccessible = true }
        } catch (e: NoSuchMethodException) {
            null
        }

        fun getBluetoothAdapter(context: Context): BluetoothAdapter? {
            // The adapter is null on a device without Bluetooth.
            val bluetoothManager = context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
            return bluetoothManager.adapter
        }

        /**
         * Before API level S the effect has no readable distance, so 0 is reported.
         */
        fun getEdgeEffectDistance(edgeEffect: EdgeEffect): Float {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                EdgeEffectCompat.getDistance(edgeEffect)
            } else 0f
        }

        /**
         * The runtime type of defValue picks the getter. Short and Byte read as Int and Double as
         * Float, so passing 2.5 returns a Float. A null or unsupported defValue is returned
         * without reading the file.
         */
        fun getPreference(context: Context, key: String?, defValue: Any?): Any? {
            val p = context.getSharedPreferences("bes_app_config", Context.MODE_PRIVATE)
            if (defValue is Int || defValue is Short || defValue is Byte) {
                return p.getInt(key, (defValue as Number).toInt())
            } else if (defValue is Float || defValue is Double) {
                return p.getFloat(key, (defValue as Number).toFloat())
            } else if (defValue is Long) {
                return p.getLong(key, (defValue as Long))
            } else if (defValue is Boolean) {
                return p.getBoolean(key, (defValue as Boolean))
            } else if (defValue is String) {
                return p.getString(key, (defValue as String))
            }
            return defValue
        }

        /**
         * Acts only when the icon exists and the tint list is stateful. It then fixes the tint to
         * the single color for the current state, so the icon must be re-tinted whenever that
         * state changes.
         */
        fun applyIconTintIfStateful(
            textInputLayout: TextInputLayout,
            iconView: CheckableImageButton,
            iconTintList: ColorStateList?
        ) {
            val icon = iconView.drawable
            if (iconView.drawable != null && iconTintList != null && iconTintList.isStateful) {
                // Tint with the color for the combined layout and icon drawable states
                val inputLayoutState = textInputLayout.drawableState
                val iconState = iconView.drawableState
                val state = IntArray(inputLayoutState.size + iconState.size)
                java.lang.System.arraycopy(inputLayoutState, 0, state, 0, inputLayoutState.size)
                java.lang.System.arraycopy(iconState, 0, state, inputLayoutState.size, iconState.size)
                // getColorForState falls back to the list's default color when no entry matches
                // the combined state.
                val newColor = iconTintList.getColorForState(state, iconTintList.defaultColor)
                // mutate keeps this tint off other users of the drawable's shared state.
                val iconMutate = icon.mutate()
                DrawableCompat.setTintList(
                    iconMutate,
                    ColorStateList.valueOf(newColor)
                )
                iconView.setImageDrawable(iconMutate)
            }
        }

        /**
         * Unlike applyIconTintIfStateful, it also handles non-stateful and null lists: these are
         * applied as they are, and null removes the tint. The mode is set only when one is given.
         */
        fun applyIconTint(
            textInputLayout: TextInputLayout,
            iconView: CheckableImageButton,
            iconTintList: ColorStateList?,
            iconTintMode: PorterDuff.Mode?
        ) {
            var icon = iconView.drawable
            if (icon != null) {
                // mutate may return a new drawable, which is why the image is set again below only
                // when the instance changed.
                icon = icon.mutate()
                if (iconTintList != null && iconTintList.isStateful) {
                    // Tint with the color for the combined layout and icon drawable states
                    val inputLayoutState = textInputLayout.drawableState
                    val iconState = iconView.drawableState
                    val state = IntArray(inputLayoutState.size + iconState.size)
                    java.lang.System.arraycopy(inputLayoutState, 0, state, 0, inputLayoutState.size)
                    java.lang.System.arraycopy(
                        iconState,
                        0,
                        state,
                        inputLayoutState.size,
                        iconState.size
                    )
                    val newColor = iconTintList.getColorForState(state, iconTintList.defaultColor)
                    DrawableCompat.setTintList(
                        icon,
                        ColorStateList.valueOf(newColor)
                    )
                } else {
                    DrawableCompat.setTintList(icon, iconTintList)
                }
                if (iconTintMode != null) {
                    DrawableCompat.setTintMode(icon, iconTintMode)
                }
            }
            if (iconView.drawable !== icon) {
                iconView.setImageDrawable(icon)
            }
        }

        /**
         * Maps an index to a scale type. Index 4, and any unlisted index including a negative one,
         * gives CENTER.
         */
        fun toScaleType(index: Int): ImageView.ScaleType {
            return when (index) {
                0 -> ImageView.ScaleType.FIT_XY
                1 -> ImageView.ScaleType.FIT_START
                2 -> ImageView.ScaleType.FIT_CENTER
                3 -> ImageView.ScaleType.FIT_END
                5 -> ImageView.ScaleType.CENTER_CROP
                6 -> ImageView.ScaleType.CENTER_INSIDE
                else -> ImageView.ScaleType.CENTER
            }
        }

        @Synchronized
        @JvmName("updateActivityCount") // the property's own setter has this JVM signature
        fun setActivityCount(count: Int) {
            // Logs every update, then sets the shared counter while holding the companion's lock.
            Logger.log("ComponentTrackerImpl setActivityCount $count")
            ViewUtils.activityCount = count
        }

        fun updateClickableState(
            view: CheckableImageButton,
            onLongClickListener: View.OnLongClickListener?
        ) {
            val hasOnClickListeners = ViewCompat.hasOnClickListeners(view)
            // Focusable when the view has click listeners or a long-click listener is given;
            // clickable and pressable follow only the click listeners. The listener is only checked
            // for null, not attached. Accessibility importance follows focusability.
            val isViewTappable: Boolean = ((hasOnClickListeners || onLongClickListener != null))
            view.setFocusable(isViewTappable)
            view.setClickable(hasOnClickListeners)
            view.setPressable(hasOnClickListeners)
            view.setLongClickable(onLongClickListener != null)
            ViewCompat.setImportantForAccessibility(
                view,
                (if (isViewTappable) View.IMPORTANT_FOR_ACCESSIBILITY_YES else View.IMPORTANT_FOR_ACCESSIBILITY_NO)
            )
        }

        fun setDrawableTint(d: Drawable, color: Int) {
            DrawableCompat.setTint(d, color)
        }

        /**
         * Returns the distance the effect consumed. From API level S it is measured. Earlier
         * releases only call onPull and report the whole delta as consumed.
         */
        fun onPullDistance(edgeEffect: EdgeEffect, deltaDistance: Float, displacement: Float): Float {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                EdgeEffectCompat.onPullDistance(edgeEffect, deltaDistance, displacement)
            } else {
                EdgeEffectCompat.onPull(edgeEffect, deltaDistance, displacement)
                deltaDistance
            }
        }

        /**
         * Writes with the same narrowing that getPreference reads: Short and Byte as Int, Double
         * as Float. A null or unsupported value writes nothing, but the commit still runs
         * synchronously and its result is ignored.
         */
        fun putPreference(context: Context, key: String?, defValue: Any?) {
            val p = context.getSharedPreferences("bes_app_config", Context.MODE_PRIVATE).edit()
            if (defValue is Int) {
                p.putInt(key, (defValue as Int))
            } else if (defValue is Short) {
                p.putInt(key, (defValue as Short).toInt())
            } else if (defValue is Byte) {
                p.putInt(key, (defValue as Byte).toInt())
            } else if (defValue is Float) {
                p.putFloat(key, (defValue as Float))
            } else if (defValue is Double) {
                p.putFloat(key, (defValue as Double).toFloat())
            } else if (defValue is Long) {
                p.putLong(key, (defValue as Long))
            } else if (defValue is Boolean) {
                p.putBoolean(key, (defValue as Boolean))
            } else if (defValue is String) {
                p.putString(key, (defValue as String))
            }
            p.commit()
        }
    }
}
