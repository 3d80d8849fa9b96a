/*
 * Profile event carrying the ProfileData of an added profile.
 */
package app.eq

import com.telvaza.aspen.ProfileData

data class ProfileAddedEvent(val profile: ProfileData) : ProfileEvent() {
    override fun toString(): String = "NewProfileAdded(profile=$profile)"
}
