/*
 * Profile event carrying the id of a cleared profile.
 */
package app.eq

data class ProfileClearedEvent(val profileId: String) : ProfileEvent() {
    override fun toString(): String = "ProfileCleared(profileId=$profileId)"
}
