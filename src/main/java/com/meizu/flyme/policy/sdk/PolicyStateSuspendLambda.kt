/*
 * Runs one DataStore operation chosen by caseIndex: reading an Int from the policy category store,
 * writing the category version constants into that store, or reading a value from the store that
 * DataStoreHolder provides. Each read takes only the first value of the data flow, so it gives a
 * one-time snapshot.
 */
package com.meizu.flyme.policy.sdk

import android.content.Context
import app.earphone.store.DataStoreHolder
import androidx.datastore.preferences.core.edit
import com.meizu.flyme.policy.sdk.util.PolicySdkLogUtils
import com.meizu.flyme.policy.sdk.util.ReadClipboardUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.firstOrNull

class PolicyStateSuspendLambda(
    val context: Context,
    val caseIndex: Int,
) {
    suspend fun CoroutineScope.invoke(): Any? {
        return when (caseIndex) {
            // A null or absent first value falls back to 0.
            0 -> (PreferenceFlow(PolicyCategoryDispatcher.getDataStore(context).data, 0).firstOrNull() as Int?) ?: 0

            // Same read pattern with index 3, defaulting to the clipboard-permission disagree
            // constant.
            1 -> (PreferenceFlow(PolicyCategoryDispatcher.getDataStore(context).data, 3).firstOrNull() as Int?) ?: ReadClipboardUtils.READ_CLIPBOARD_PERMISSION_DISAGREE

            2 -> {
                // Saves the policy category versions; a failure is only logged.
                try {
                    PolicyCategoryDispatcher.getDataStore(context).edit {
                        it[PolicyCategoryDispatcher.CATEGORY_F] = PolicyCategoryDispatcher.CATEGORY_F_VER
                        it[PolicyCategoryDispatcher.CATEGORY_C] = PolicyCategoryDispatcher.CATEGORY_C_VER
                        it[PolicyCategoryDispatcher.CATEGORY_D] = PolicyCategoryDispatcher.CATEGORY_D_VER
                        it[PolicyCategoryDispatcher.CATEGORY_E] = PolicyCategoryDispatcher.CATEGORY_E_VIN
                    }
                } catch (e:Exception) {
                    PolicySdkLogUtils.e(
                        "savePolicyCategoryVersion",
                        "error ="+ e+" "
                    )
                }
                // Yields Unit whether the edit succeeded or failed.
                Unit
            }

            // There is no fallback here or in the else branch, so an empty flow returns null.
            3 ->
                PreferenceFlow(DataStoreHolder.getDataStore(context).data, 5)
                    .firstOrNull()

            else -> {
                PreferenceFlow(
                    DataStoreHolder.getDataStore(context).data, 6
                ).firstOrNull()
            }
        }
    }

}
