package eq

import app.eq.ProfileEvent

/**
 * Personal sound was switched on on the earphone.
 */
class ProfileEnabledEvent : ProfileEvent() {
    override fun toString(): String = "ProfileEnabled"
}
