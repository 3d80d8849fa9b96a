/*
 * Editable-name list item with view type 2, defaulting to biz type 2, COMMON feature and maxLength
 * 20.
 */
package singlelinetext

import feature.FeatureType

data class EditorViewData(
    override val bizType: Int = 2,
    override val featureType: FeatureType = FeatureType.COMMON,
    val isAvailable: Boolean = true,
    val title: String,
    var deviceName: String,
    val maxLength: Int = 20,
    val editable: Boolean = true
) : BaseViewData(2, bizType, featureType)
