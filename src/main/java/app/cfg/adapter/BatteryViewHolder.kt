/*
 * Shows earphone battery state in a RecyclerView row: bindItem hands box, left and right battery
 * data to updateBattery, which copies each model's level, device name and charging flag into one
 * battery unit view.
 */
package app.cfg.adapter

import android.util.Log
import android.widget.LinearLayout
import androidx.emoji2.text.t_2
import androidx.recyclerview.widget.RecyclerView
import app.device.model.BatteryLevelModel
import com.meizu.earphone.widgets.BatteryUnitView
import singlelinetext.BatteryViewData

class BatteryViewHolder(val binding: t_2) : RecyclerView.ViewHolder(binding.a as LinearLayout) {

    companion object {
        @JvmStatic
        fun updateBattery(box: BatteryUnitView, deviceInfo: BatteryLevelModel) {
            val deviceName = deviceInfo.deviceTypeName
            val level = deviceInfo.powerLevel
            Log.i("BatteryViewHolder", "updateBattery: deviceName:$deviceName, batteryLevel:$level, charging:${deviceInfo.isCharging}")
            box.batteryLevel = level
            box.deviceName = deviceInfo.deviceTypeName
            box.setCharging(deviceInfo.isCharging)
        }
    }

    fun bindItem(itemViewData: BatteryViewData) {
        Log.i("BatteryViewHolder", "Update batteryViewData: $itemViewData")

        updateBattery(binding.b as BatteryUnitView, itemViewData.boxPower)
        updateBattery(binding.c as BatteryUnitView, itemViewData.leftPower)
        updateBattery(binding.d as BatteryUnitView, itemViewData.rightPower)
    }
}
