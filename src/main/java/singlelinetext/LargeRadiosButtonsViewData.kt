/*
 * Row of three large radio items, view type 4, defaulting to biz type 3 and ANC feature.
 */
package singlelinetext

import feature.FeatureType

data class LargeRadiosButtonsViewData(
    override val bizType: Int = 3,
    override val featureType: FeatureType = FeatureType.ANC,
    val isAvailable: Boolean,
    var selectedIndex: Int,
    val leftItem: LargeRadioButtonItem,
    val centerItem: LargeRadioButtonItem,
    val rightItem: LargeRadioButtonItem
) : BaseViewData(4, bizType, featureType)
