/*
 * Profile event carrying the ProfileData whose name changed.
 */
package app.eq

import com.telvaza.aspen.ProfileData

data class ProfileNameChangedEvent(val profile: ProfileData) : ProfileEvent() {
    override fun toString(): String = "ProfileNameChanged(profile=$profile)"
}
