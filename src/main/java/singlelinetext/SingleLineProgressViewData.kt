/*
 * Progress item of view type 12 with normal and loading titles; mutable loading flag, unavailable
 * by default, biz type 16.
 */
package singlelinetext

import feature.FeatureType

data class SingleLineProgressViewData(
    override val bizType: Int = 16,
    override val featureType: FeatureType = FeatureType.COMMON,
    val isAvailable: Boolean = false,
    val normalTitle: String,
    val loadingTitle: String,
    val btnTitle: String,
    var loading: Boolean = false
) : BaseViewData(12, bizType, featureType)
