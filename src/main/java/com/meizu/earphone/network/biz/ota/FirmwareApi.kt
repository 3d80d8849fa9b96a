/*
 * Declares the Retrofit call that asks the upgrade server whether newer headphone firmware exists,
 * sending device identity, current version, timestamp and signature as query parameters.
 */
package com.meizu.earphone.network.biz.ota

import com.meizu.earphone.network.biz.ota.model.FirmwareBaseResponse
import com.meizu.earphone.network.biz.ota.model.FirmwareCheckResponse

import retrofit2.http.GET
import retrofit2.http.Query

interface FirmwareApi {
    /**
     * Retrofit leaves out the brand or deviceType parameter when its value is null.
     */
    @GET("/headphoneupgrade/check")
    suspend fun checkFirmware(
        @Query("brand") brand: String?,
        @Query("deviceType") deviceType: String?,
        @Query("deviceId") deviceId: String,
        @Query("version") version: String,
        @Query("timestamp") timestamp: String,
        @Query("sign") sign: String,
    ): FirmwareBaseResponse<FirmwareCheckResponse>
}
