/*
 * Single-line arrow item of view type 8; transparentBg defaults false, bizType and featureType
 * required.
 */
package singlelinetext

import feature.FeatureType

data class SingleLineArrowViewData(
    override val bizType: Int,
    override val featureType: FeatureType,
    val isAvailable: Boolean = true,
    val transparentBg: Boolean = false,
    val title: String
) : BaseViewData(8,bizType, featureType)
