package app.earphone.store

import a9.z_2
import android.content.Context
import com.meizu.flyme.policy.sdk.BooleanPreferenceEdit
import app.earphone.util.x_2

/**
 * Variant 0 builds the edit with 1 as its third argument; every other variant uses 2.
 */
internal class DataStoreWriteLambda(
    private val context: Context,
    private val enabled: Boolean,
    private val variant: Int,
) : suspend (z_2) -> Unit {
    override suspend operator fun invoke(scope: z_2) {
        val dataStore = DataStoreHolder.getDataStore(context)
        x_2.d(dataStore, when (variant) {
            0 -> BooleanPreferenceEdit(enabled, null, 1)
            else -> BooleanPreferenceEdit(enabled, null, 2)
        })
    }
}
