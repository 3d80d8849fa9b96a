package com.meizu.flyme.policy.sdk

import app.datastore.Data
import app.datastore.DataState
import app.datastore.FinalState
import app.datastore.Initial
import app.datastore.ReadFailedState
import com.meizu.update.ViewUtils
import kotlinx.coroutines.flow.FlowCollector
import preferences.PreferencesSnapshot

/**
 * Maps each upstream value according to [caseIndex] and forwards the result to [downstream].
 */
class PreferenceFlowCollector(val downstream: FlowCollector<Any?>, val caseIndex: Int) :
    FlowCollector<Any?> {
    /**
     * Cases 0-3 emit the stored value unchanged, so an absent key sends null downstream. Cases 5
     * and 6 default to false, and any index outside 0..6 reads "high_quality_tips", defaulting to
     * true.
     */
    override suspend fun emit(value: Any?) {
        when (caseIndex) {
            // Every case except 4 casts the value to PreferencesSnapshot, so any other upstream
            // type throws ClassCastException.
            0 -> value.let {
                val preferences = it as PreferencesSnapshot
                downstream.emit(preferences[PolicyCategoryDispatcher.CATEGORY_F])
            }
            1 -> value.let {
                val preferences = it as PreferencesSnapshot
                downstream.emit(preferences[PolicyCategoryDispatcher.CATEGORY_C])
            }
            2 -> value.let {
                val preferences = it as PreferencesSnapshot
                downstream.emit(preferences[PolicyCategoryDispatcher.CATEGORY_D])
            }
            3 -> value.let {
                val preferences = it as PreferencesSnapshot
                downstream.emit(preferences[PolicyCategoryDispatcher.CATEGORY_E])
            }
            // The value must be a DataState here, or the cast throws.
            4 -> value.let {
                // Unwraps the DataStore state: failures are rethrown, data is forwarded.
                when (val state = it as DataState<*>) {
                    is ReadFailedState -> throw state.exception
                    is FinalState -> throw state.exception
                    is Data -> downstream.emit(state.value)
                    is Initial -> error("This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542")
                }
            }
            5 -> {
                value.let {
                    val preferences = it as PreferencesSnapshot
                    downstream.emit(preferences[ViewUtils.booleanKey("find_app_privacy_policy")] ?:false)

                }
            }
            6 -> {
                value.let {
                    val preferences = it as PreferencesSnapshot
                    downstream.emit(preferences[ViewUtils.booleanKey("privacy_policy")] ?:false)

                }
            }
            else -> {
                value.let {
                    val preferences = it as PreferencesSnapshot
                    downstream.emit(preferences[ViewUtils.booleanKey("high_quality_tips")]?:true)

                }
            }
        }
    }
}
