/*
 * Runs one of two suspend actions chosen by appId: one edits the DataStore from
 * PolicyCategoryDispatcher through a DelayedActionCoroutine built from policyId, the other waits
 * and then redraws one row of the activity's adapter.
 */
package com.meizu.flyme.policy.sdk

import android.content.Context
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.edit
import com.meizu.earphone.biz.configuration.activity.CfgActivity
import com.meizu.flyme.policy.sdk.util.PolicySdkLogUtils
import kotlinx.coroutines.delay
import app.device.DelayedActionCoroutine

// appId 0 stores the policy category version; any other value refreshes an adapter item
suspend fun PolicyCategoryLambda(appId: Int, context: Context, policyId: Int) {
    when (appId) {
        0 -> {
            // A failure in getting the store or in the edit is logged and swallowed, so it never
            // reaches the caller.
            try {
                val dataStore = PolicyCategoryDispatcher.getDataStore(context)
                dataStore.edit(
                    DelayedActionCoroutine(policyId, null) as suspend (MutablePreferences) -> Unit
                )
            } catch (e: Exception) {
                PolicySdkLogUtils.e("savePolicyCategoryVersion", "error =$e ")
            }
        }
        else -> {
            // This branch needs context to be a CfgActivity and uses policyId as the adapter
            // position; a null cfgAdapter skips the refresh.
            delay(200)
            (context as CfgActivity).cfgAdapter?.notifyItemChanged(policyId)
        }
    }
}
