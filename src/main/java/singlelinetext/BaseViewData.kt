package singlelinetext

import feature.FeatureType

/**
 * 列表基类数据
 * @param viewType  recyclerview item 的viewtype，必须传这个
 * @param bizType 业务类型的id, 由于Viewtype是自定义的，多个数据源的返回可能会出现同一个viewtype（例如单行箭头，),所以这里单独定义int
 * @param featureType  用 featureType来标识类型，来区别究竟用于哪个页面
 */
sealed class BaseViewData(val viewType: Int, open val bizType: Int, featureType: FeatureType) {
    /**
     * The constructor's featureType is never stored, so every subclass must override this.
     */
    abstract val featureType: FeatureType
}
