/*
 * Request body that FindIotApi.cancelBinding posts; Gson writes each field under the JSON key
 * shown.
 */
package com.meizu.earphone.network.biz.find

import com.google.gson.annotations.SerializedName

data class FindCancelBindingReq(
    @SerializedName("type")
    val type: Int,
    @SerializedName("deviceId")
    val deviceId: String?,
    @SerializedName("sign")
    val sign: String?
)
