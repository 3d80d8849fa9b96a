/*
 * Empty category item with view type 16 and biz type 100; equality, hash and text form are
 * hand-written over three constant fields.
 */
package singlelinetext

import feature.FeatureType

class EmptyCategoryViewData : BaseViewData(16, 100, FeatureType.COMMON) {

    /**
     * Every compared field is constant, so any two instances are equal and share one hash.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        return bizType == (other as EmptyCategoryViewData).bizType
                && featureType == (other as EmptyCategoryViewData).featureType
                && isAvailable == (other as EmptyCategoryViewData).isAvailable
    }

    override fun hashCode(): Int {
        var result = bizType.hashCode()
        result = 31 * result + featureType.hashCode()
        result = 31 * result + isAvailable.hashCode()
        return result
    }

    override fun toString(): String {
        return "EmptyCategoryViewData(bizType=$bizType, featureType=$featureType, isAvailable=$isAvailable)"
    }

    /**
     * Repeats the 100 given to the base constructor, which keeps no bizType of its own.
     */
    override val bizType = 100

    override val featureType: FeatureType = FeatureType.COMMON

    val isAvailable = true
}
