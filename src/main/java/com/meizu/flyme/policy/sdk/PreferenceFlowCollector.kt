/*
 * Serves as the collector side of a flow transformation: each emitted value is mapped by the
 * branch that caseIndex selects and passed on to downstream. Every case except 4 expects
 * Preferences and reads one key from it, while case 4 expects a DataStore State. Visibility checks
 * are suppressed so the code can reference DataStore's internal State types.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.meizu.flyme.policy.sdk

import androidx.datastore.core.Data
import androidx.datastore.core.Final
import androidx.datastore.core.ReadException
import androidx.datastore.core.UnInitialized
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps each upstream value according to [caseIndex] and forwards the result to [downstream].
 */
class PreferenceFlowCollector(val downstream: FlowCollector<Any?>, val caseIndex: Int) :
    FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (caseIndex) {
            // Cases 0 to 3 forward the raw entry, which is null when the key is absent. A value
            // that is not Preferences throws ClassCastException.
            0 -> value.let {
                val preferences = it as Preferences
                downstream.emit(preferences[PolicyCategoryDispatcher.CATEGORY_F])
            }
            1 -> value.let {
                val preferences = it as Preferences
                downstream.emit(preferences[PolicyCategoryDispatcher.CATEGORY_C])
            }
            2 -> value.let {
                val preferences = it as Preferences
                downstream.emit(preferences[PolicyCategoryDispatcher.CATEGORY_D])
            }
            3 -> value.let {
                val preferences = it as Preferences
                downstream.emit(preferences[PolicyCategoryDispatcher.CATEGORY_E])
            }
            4 -> value.let {
                // Unwraps the DataStore state: failures are rethrown, data is forwarded.
                when (val state = it as androidx.datastore.core.State<*>) {
                    is ReadException<*> -> throw state.readException
                    is Final<*> -> throw state.finalException
                    is Data<*> -> downstream.emit(state.value)
                    is UnInitialized -> error("This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542")
                }
            }
            5 -> {
                value.let {
                    val preferences = it as Preferences
                    // Boolean keys are built from their names on each emit. A missing entry
                    // becomes false, here and in case 6.
                    downstream.emit(preferences[booleanPreferencesKey("find_app_privacy_policy")] ?:false)

                }
            }
            6 -> {
                value.let {
                    val preferences = it as Preferences
                    downstream.emit(preferences[booleanPreferencesKey("privacy_policy")] ?:false)

                }
            }
            else -> {
                value.let {
                    val preferences = it as Preferences
                    // Any caseIndex other than 0 to 6 reads this key and defaults to true, the
                    // opposite of cases 5 and 6.
                    downstream.emit(preferences[booleanPreferencesKey("high_quality_tips")]?:true)

                }
            }
        }
    }
}
