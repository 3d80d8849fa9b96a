/*
 * Holds the firmware-check query values and derives their signature, an HMAC-SHA256 over a fixed
 * parameter string keyed by the app secret, returned as lowercase hex.
 */
package com.meizu.earphone.network.biz.ota.model

import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException

import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

data class FirmwareCheckRequest(
    val brand: String?,
    val deviceType: String?,
    val deviceId: String,
    val version: String,
    val timestamp: String
) {
    companion object {
        private const val APP_SECRET = "YOUR_APP_SECRET"
    }

    // Hex-encoded HMAC-SHA256 of the sorted query parameters
    @Throws(InvalidKeyException::class, NoSuchAlgorithmException::class)
    fun calculateSign(): String {
        // Keys appear in alphabetical order; brand is not included, and a null deviceType is
        // written as "null".
        val signStr = "deviceId=${deviceId}&deviceType=${deviceType}&timestamp=$timestamp&version=$version"
        val sha256_HMAC = Mac.getInstance("HmacSHA256")
        val secret_key = SecretKeySpec(APP_SECRET.toByteArray(), "UTF-8")
        sha256_HMAC.init(secret_key)
        val hash = sha256_HMAC.doFinal(signStr.toByteArray())
        val hexString = StringBuilder(2 * hash.size)
        for (digest in hash) {
            var t = digest.toInt()
            // Bytes are signed, so -1 becomes 255 here.
            while (t < 0) {
                t += 256
            }
            // Pads values below 16, for example 10 gives "0a", so every byte yields two
            // characters.
            if (t < 16) hexString.append("0")
            hexString.append(t.toString(16))
        }
        return hexString.toString()
    }
}
