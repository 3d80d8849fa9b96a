package singlelinetext

import feature.FeatureType

/**
 * 分割类型
 */
data class CategoryViewData(
    override val bizType: Int = 100,
    override val featureType: FeatureType = FeatureType.COMMON,
    val isAvailable: Boolean = true,
    val categoryName: String
) : BaseViewData(3, bizType, featureType)
