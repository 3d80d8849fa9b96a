/*
 * Profile event carrying the id of the profile that was set.
 */
package app.eq

data class ProfileSetEvent(val profileId: String) : ProfileEvent() {
    override fun toString(): String = "ProfileSet(profileId=$profileId)"
}
