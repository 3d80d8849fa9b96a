package singlelinetext

import feature.FeatureType

/**
 * 两行+switch开关类型
 */
data class DoubleLineSwitchViewData(
    override val bizType: Int,
    override val featureType: FeatureType,
    var isAvailable: Boolean,
    val title: String,
    val summary: String,
    var isSwitchOn: Boolean

) : BaseViewData(6, bizType, featureType)
