/*
 * Reply envelope for FindIotApi calls: the payload arrives under the JSON key "value" and fills
 * data, and isSuccess holds only for code 200, so a missing code counts as failure.
 */
package com.meizu.earphone.network.biz.find

import com.google.gson.annotations.SerializedName

class FindIotBaseResp<T>(
    @SerializedName("code")
    var code: Int?,

    @SerializedName("message")
    var message: String?,

    @SerializedName("value")
    var data: T? = null
) {
    val isSuccess: Boolean
        get() = code == 200

    override fun toString(): String {
        return "FindIotBaseResp(code=$code, message='$message', data=$data)"
    }
}
