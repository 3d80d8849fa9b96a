/*
 * View type 0 list item; defaults to biz type 0, DISPLAY feature, available.
 */
package singlelinetext

import feature.FeatureType

data class DisplayViewData(
    override val bizType: Int = 0,
    override val featureType: FeatureType = FeatureType.DISPLAY,
    val isAvailable: Boolean = true
) : BaseViewData(0, bizType, featureType)
