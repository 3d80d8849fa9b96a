/*
 * Writes a boolean setting to the shared DataStore in one edit call, picking the
 * BooleanPreferenceEdit form by variant. A variant of 0 gives one form and any other value gives
 * the second. The call suspends until edit completes.
 */
package app.earphone.store

import android.content.Context
import com.meizu.flyme.policy.sdk.BooleanPreferenceEdit
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.CoroutineScope

internal class DataStoreWriteLambda(
    private val context: Context,
    private val enabled: Boolean,
    private val variant: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        val dataStore = DataStoreHolder.getDataStore(context)
        dataStore.edit(when (variant) {
            0 -> BooleanPreferenceEdit(enabled, null, 1)
            else -> BooleanPreferenceEdit(enabled, null, 2)
        })
    }
}
