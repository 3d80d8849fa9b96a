package singlelinetext

import feature.FeatureType

/**
 * 两行文字显示的类型
 */
data class DoubleLineNormalViewData(
    override val bizType: Int,
    override val featureType: FeatureType,
    val isAvailable: Boolean,
    val title: String,
    var desc: String
) : BaseViewData(9, bizType, featureType)
