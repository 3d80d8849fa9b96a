/*
 * Button-style list item of view type 11; bizType required, isAvailable mutable.
 */
package singlelinetext

import feature.FeatureType

data class SingleButtonLikeViewData(
    override val bizType: Int,
    override val featureType: FeatureType = FeatureType.COMMON,
    var isAvailable: Boolean = true,
    val title: String
) : BaseViewData(11, bizType, featureType)
