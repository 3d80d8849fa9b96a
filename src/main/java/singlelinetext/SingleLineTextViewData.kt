/*
 * Holds a titled single-line text row with an availability flag, passing 15, bizType and
 * featureType to BaseViewData.
 */
package singlelinetext

import feature.FeatureType

data class SingleLineTextViewData(
    override val bizType: Int = 21,
    override val featureType: FeatureType = FeatureType.COMMON,
    val isAvailable: Boolean = true,
    val title: String
) : BaseViewData(15, bizType, featureType)
