/*
 * Holds profile user data; name and age fall back to defaults, gender is required.
 */
package app.device.model

import com.telvaza.aspen.Gender

data class UserInfoForProfile(
    val name: String = "NOVA", val age: Int = 18, val gender: Gender
)
