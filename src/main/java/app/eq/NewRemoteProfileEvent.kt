/*
 * Profile event holding a ProfileData and the apsIsOn flag.
 */
package app.eq

import com.telvaza.aspen.ProfileData

data class NewRemoteProfileEvent(val profile: ProfileData, val apsIsOn: Boolean) : ProfileEvent() {
    override fun toString(): String = "NewRemoteProfile(profile=$profile, apsIsOn=$apsIsOn)"
}
