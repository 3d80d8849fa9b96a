/*
 * Stand-in for the maker's privacy-policy SDK keys com.meizu.flyme.policy.sdk.PolicyKeys: the
 * DataStore key under which the newest policy page path is stored.
 */
package com.meizu.flyme.policy.sdk;

import androidx.datastore.preferences.core.Preferences;
import androidx.datastore.preferences.core.PreferencesKeys;

public class PolicyKeys {
    public static final Preferences.Key<String> newestPathKey = PreferencesKeys.stringKey("policy_newest_path");
}
