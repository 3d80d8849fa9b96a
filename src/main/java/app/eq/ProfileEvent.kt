package app.eq

/**
 * An event about the personal sound profile, published by ProfileManager and RemoteProfileManager.
 */
abstract class ProfileEvent
