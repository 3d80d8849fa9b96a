/*
 * Profile event holding a profile id and the apsIsOn flag.
 */
package app.eq

data class ExistingRemoteProfileEvent(val profileId: String, val apsIsOn: Boolean) : ProfileEvent() {
    override fun toString(): String = "ExistingRemoteProfile(profileId=$profileId, apsIsOn=$apsIsOn)"
}
