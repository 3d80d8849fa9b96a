package singlelinetext

import feature.FeatureType

/**
 * 两行+带下拉箭头的的类型
 * @param title 一级标题
 * @param selectedDesc 下拉框中文字描述
 */
data class DoubleLineTriangleViewData(
    override val bizType: Int,
    override val featureType: FeatureType,
    val isAvailable: Boolean,
    val title: String,
    var selectedDesc: String,
    var selectedIndex : Int
) : BaseViewData(5, bizType, featureType)
