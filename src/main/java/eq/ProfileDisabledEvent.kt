package eq

import app.eq.ProfileEvent

/**
 * Personal sound was switched off on the earphone.
 */
class ProfileDisabledEvent : ProfileEvent() {
    override fun toString(): String = "ProfileDisabled"
}
