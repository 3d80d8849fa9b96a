/*
 * Profile event carrying a ProfileData and the apsIsOn flag; its toString drops the Event suffix.
 */
package app.eq

import com.telvaza.aspen.ProfileData

data class DifferingExistingRemoteProfileEvent(val profile: ProfileData, val apsIsOn: Boolean) : ProfileEvent() {
    override fun toString(): String = "DifferingExistingRemoteProfile(profile=$profile, apsIsOn=$apsIsOn)"
}
