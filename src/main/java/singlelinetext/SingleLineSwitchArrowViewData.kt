package singlelinetext

import feature.FeatureType

/**
 * 单行开关+箭头类型
 */
data class SingleLineSwitchArrowViewData(
    override val bizType: Int,
    override val featureType: FeatureType,
    var isAvailable: Boolean,
    val transparentBg: Boolean = false,
    val title: String,
    var switchOn: Boolean
) : BaseViewData(13, bizType, featureType)
