package singlelinetext

import feature.FeatureType

/**
 * 两行显示的箭头类型, 带红点
 */
data class DoubleLineArrowRedPointViewData(
    override val bizType: Int = 13,
    override val featureType: FeatureType = FeatureType.COMMON,
    val isAvailable: Boolean,
    val transparentBg: Boolean = false,
    val title: String,
    var desc: String,
    var showRedPoint: Boolean = false
) : BaseViewData(14, bizType, featureType)
