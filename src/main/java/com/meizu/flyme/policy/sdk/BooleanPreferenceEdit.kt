package com.meizu.flyme.policy.sdk

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.booleanPreferencesKey

/**
 * A DataStore edit that stores one privacy answer: kind 1 the app's privacy policy
 * ("privacy_policy"), any other kind the find-earphones privacy policy ("find_app_privacy_policy").
 * The second argument (the coroutine it would resume) is not used.
 */
class BooleanPreferenceEdit(
    private val value: Boolean,
    @Suppress("UNUSED_PARAMETER") completion: Any?,
    private val kind: Int,
) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {
        when (kind) {
            1 -> preferences[booleanPreferencesKey("privacy_policy")] = value
            else -> preferences[booleanPreferencesKey("find_app_privacy_policy")] = value
        }
    }
}
