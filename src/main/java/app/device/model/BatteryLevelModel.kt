/*
 * Holds a device type name, its power level and whether it is charging.
 */
package app.device.model

data class BatteryLevelModel(
    val deviceTypeName: String, val powerLevel: Float, val isCharging: Boolean
)
