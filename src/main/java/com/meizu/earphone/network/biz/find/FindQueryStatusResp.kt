/*
 * Payload of a binding-status reply: the device id and its bind status as an integer.
 */
package com.meizu.earphone.network.biz.find

import com.google.gson.annotations.SerializedName

data class FindQueryStatusResp(
    @SerializedName("deviceId")
    val deviceId: String?,
    @SerializedName("bindStatus")
    val bindStatus: Int
)
