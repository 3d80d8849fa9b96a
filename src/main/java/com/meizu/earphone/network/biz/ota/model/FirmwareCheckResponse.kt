/*
 * Gson model of the check result's value: whether an update exists and, if it does, its type,
 * size, download links, latest version, release note and date.
 */
package com.meizu.earphone.network.biz.ota.model

import com.google.gson.annotations.SerializedName

/**
 * Only existsUpdate is non-nullable; every other field may be null.
 */
data class FirmwareCheckResponse(
    @SerializedName("existsUpdate")
    val existsUpdate: Boolean,
    @SerializedName("updateType")
    val updateType: String?,
    @SerializedName("videoPath")
    val videoPath: String?,

    @SerializedName("fileSize")
    val fileSize: Long?,

    @SerializedName("packLink")
    val packLink: String?,

    @SerializedName("packLink2")
    val packLink2: String?,

    @SerializedName("latestVersion")
    val latestVersion: String?,

    @SerializedName("releaseNote")
    val releaseNote: String?,

    @SerializedName("releaseDate")
    val releaseDate: String?,
)
