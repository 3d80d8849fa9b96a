/*
 * Generic Gson wrapper for upgrade-server replies, mapping the JSON code, message and value onto
 * code, msg and data.
 */
package com.meizu.earphone.network.biz.ota.model

import com.google.gson.annotations.SerializedName

class FirmwareBaseResponse<T>(
    @SerializedName("code")
    var code: Int?,

    @SerializedName("message")
    var msg: String?,

    @SerializedName("value")
    var data: T? = null
) {
    fun isSuccess(): Boolean {
        // A null code counts as failure.
        return code != null && code == 200
    }

    override fun toString(): String {
        return "FirmwareBaseResponse(code=$code, msg='$msg', data=$data)"
    }
}
