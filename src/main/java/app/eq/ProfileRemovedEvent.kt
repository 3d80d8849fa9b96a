/*
 * Profile event carrying the ProfileData of a removed profile.
 */
package app.eq

import com.telvaza.aspen.ProfileData

data class ProfileRemovedEvent(val profile: ProfileData) : ProfileEvent() {
    override fun toString(): String = "ProfileRemoved(profile=$profile)"
}
