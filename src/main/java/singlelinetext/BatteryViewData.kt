/*
 * Battery item with box, left and right levels; view type and biz type are both 1.
 */
package singlelinetext

import app.device.model.BatteryLevelModel
import feature.FeatureType

class BatteryViewData(
    var boxPower: BatteryLevelModel,
    var leftPower: BatteryLevelModel,
    var rightPower: BatteryLevelModel
) : BaseViewData(1, 1, FeatureType.BATTERY) {
    override val featureType: FeatureType = FeatureType.BATTERY
}
