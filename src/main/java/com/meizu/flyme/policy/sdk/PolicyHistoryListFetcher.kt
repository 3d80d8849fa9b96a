/*
 * Fetches a page of policy history for an app and hands the outcome to a listener as a
 * PolicySdkResultBean. After checking mPacketName and appId, it signs with the key, secret and
 * current time and runs PolicyHistoryListRequestLambda on the IO dispatcher. It keeps the body
 * only from a successful response and reports 0, -1, -10001 or -10004 in the same scheme as
 * PolicyDataRequestLambda.
 */
package com.meizu.flyme.policy.sdk

import com.meizu.flyme.policy.sdk.bean.PolicyHistoryListResponse
import com.meizu.flyme.policy.sdk.bean.PolicySdkResultBean
import com.meizu.flyme.policy.sdk.util.PolicySdkLogUtils
import com.meizu.flyme.policy.sdk.util.PolicySdkToolsUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun PolicyHistoryListFetcher(
    mPacketName: String?,
    appId: String?,
    mAppKey: String,
    mAppSecret: String,
    listener: (PolicySdkResultBean) -> Unit,
    packageName: String?,
    pageSize: Long
) {
    runCatching {
        val policySdkResultBean = PolicySdkResultBean()
        // Only mPacketName and appId are required; packageName may stay null and is passed on as
        // it is.
        if (mPacketName == null || appId == null) {
            policySdkResultBean.code = -10001
            PolicySdkLogUtils.e("PolicyManager", "return policySdkResultBean = : ${policySdkResultBean.code}")
        } else {
            // One timestamp feeds both the sign and the request, so the two always match.
            val timeStamp = System.currentTimeMillis()
            val appSign = PolicySdkToolsUtils.getAppSign(mAppKey, mAppSecret, timeStamp)
            var policyHistoryListResponse: PolicyHistoryListResponse? = null
            val response = withContext(Dispatchers.IO) {
                PolicyHistoryListRequestLambda(
                    mAppKey,
                    appSign,
                    mPacketName,
                    timeStamp,
                    packageName,
                    pageSize,
                    appId
                )
            }
            PolicySdkLogUtils.d("PolicyManager", "response$response")
            // A failed HTTP response leaves the history list unset and reports -1.
            if (response.isSuccessful) {
                PolicySdkLogUtils.d("PolicyManager", "response isSuccessful")
                PolicySdkLogUtils.d("PolicyManager", "response.code()=${response.code()}")
                PolicySdkLogUtils.d("PolicyManager", "response.body() =${response.body()}")
                policyHistoryListResponse = response.body()
            } else {
                PolicySdkLogUtils.d("PolicyManager", "response failed")
            }
            // No body code is checked here: any 2xx response with a non-null body gives 0, while a
            // 2xx response whose body is null gives -1.
            policySdkResultBean.code = if (policyHistoryListResponse != null) 0 else -1
            if (policyHistoryListResponse != null) policySdkResultBean.policyHistoryListResponse =
                policyHistoryListResponse
            PolicySdkLogUtils.e("PolicyManager", "return policySdkResultBean = : ${policySdkResultBean.code}")
        }
        listener(policySdkResultBean)
    }.onFailure {
        PolicySdkLogUtils.e("PolicyManager", "exception : $it")
        // Reported as -10004, as PolicyDataRequestLambda reports a throw.
        listener(PolicySdkResultBean().apply { code = -10004 })
    }
}
