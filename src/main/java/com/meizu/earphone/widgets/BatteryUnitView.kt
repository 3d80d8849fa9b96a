/*
 * Compound view that shows one battery unit: a charge icon, a drawn battery bar, a percentage text
 * and a device-type label. The constructor reads styling attributes into a BatteryStyle, inflates
 * battery_info_unit into itself and pushes that style onto the inner BatteryView. After that,
 * callers drive the view through batteryLevel, deviceName and setCharging, each of which forwards
 * its value to the child views.
 */
package com.meizu.earphone.widgets

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.meizu.earphone.R
import widget.BatteryStyle
import widget.StyleableIds

class BatteryUnitView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs, 0) {
    private val preference: BatteryStyle
    private val deviceTypeLabel: String?
    private lateinit var chargeIcon: ImageView
    private lateinit var batteryRectView: BatteryView
    private lateinit var batteryLevelTextView: TextView
    private lateinit var deviceNameTextView: TextView

    init {
        // Raw indices into StyleableIds.batteryAttrs
        val typedArray = context.obtainStyledAttributes(attrs, StyleableIds.batteryAttrs)
        // Missing attributes fall back to these defaults: the battery_rect drawable, zero offsets,
        // black for normal, green for charging, red for low, and a 0.1 low threshold.
        preference = BatteryStyle(
            typedArray.getResourceId(9, R.drawable.battery_rect),
            typedArray.getDimensionPixelOffset(8, 0),
            typedArray.getDimensionPixelOffset(3, 0),
            typedArray.getDimensionPixelOffset(4, 0),
            typedArray.getDimensionPixelOffset(5, 0),
            typedArray.getColor(7, Color.BLACK),
            typedArray.getColor(0, Color.GREEN),
            typedArray.getColor(6, Color.RED),
            typedArray.getFloat(1, 0.1f)
        )
        deviceTypeLabel = typedArray.getString(2)
        // Recycled only after every value is read; the TypedArray must not be used after this.
        typedArray.recycle()

        // The findViewById lookups below rely on this call attaching the inflated layout to this
        // view.
        inflate(context, R.layout.battery_info_unit, this)
        chargeIcon = findViewById(R.id.charge_thunder_img)
        batteryRectView = findViewById<BatteryView>(R.id.battery_rect_img).also {
            it.setBackgroundResource(preference.rectImageResourceId)
            it.borderWidth = preference.borderWidth
            it.headWidth = preference.headWidth
            it.innerMargin = preference.innerMargin
            it.cornerRadius = preference.innerRadius
            it.normalColor = preference.normalStatusColor
            it.chargingColor = preference.chargingStatusColor
            it.lowColor = preference.lowStatusColor
            it.lowThreshold = preference.criticalPoint
        }
        batteryLevelTextView = findViewById(R.id.battery_level_text)
        deviceNameTextView = findViewById(R.id.battery_device_type_text)
        // The attribute label stays visible until deviceName is first assigned.
        deviceNameTextView.text = deviceTypeLabel
    }

    var batteryLevel: Float = 0f
        @SuppressLint("SetTextI18n")
        set(value) {
            // The check compares the raw incoming value with the stored one, which has already
            // been capped and raised to at least 0.
            if (field == value) {
                return
            }
            // Values above 1.0 are capped at 1.0, and values below 0 raised to 0.
            field = value.coerceAtMost(1.0f).coerceAtLeast(0f)
            // toInt truncates toward zero, so a level of 0.456 shows as 45%.
            batteryLevelTextView.text = "${(field * 100).toInt()}%"
            batteryRectView.batteryLevel = field
        }

    var deviceName: String? = ""
        set(value) {
            // Assigning the same name again, including null twice, leaves the text untouched.
            if (field == value) {
                return
            }
            field = value
            deviceNameTextView.text = field
        }

    fun setCharging(isCharging: Boolean) {
        // Shows or hides the thunder icon while the bar switches to or from its charging color.
        chargeIcon.isVisible = isCharging
        batteryRectView.charging = isCharging
    }
}
