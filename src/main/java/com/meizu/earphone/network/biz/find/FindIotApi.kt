/*
 * Retrofit endpoints; each suspending call posts its request as the JSON body and returns the
 * decoded FindIotBaseResp envelope.
 */
package com.meizu.earphone.network.biz.find

import retrofit2.http.Body
import retrofit2.http.POST

interface FindIotApi {
    @POST("/find/iot/binding/status")
    suspend fun queryBindingStatus(@Body request: FindQueryBindStatusReq): FindIotBaseResp<FindQueryStatusResp>

    @POST("/find/iot/binding/cancel")
    suspend fun cancelBinding(@Body request: FindCancelBindingReq): FindIotBaseResp<String>
}
