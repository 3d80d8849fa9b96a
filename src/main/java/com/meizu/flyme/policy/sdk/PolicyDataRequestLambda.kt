/*
 * Fetches the newest policy data for a policy id and version and reports the outcome to a listener
 * as a PolicySdkResultBean. It checks the three inputs, signs with the app key, secret and current
 * time, and runs PolicyRequestLambda on the IO dispatcher. It then maps the result to codes: 0 on
 * success, -1 on an HTTP or body failure, -10001 on missing input and -10004 when anything throws.
 * Every path ends in a listener call.
 */
package com.meizu.flyme.policy.sdk

import com.meizu.flyme.policy.sdk.bean.PolicyNewestResponse
import com.meizu.flyme.policy.sdk.bean.PolicySdkResultBean
import com.meizu.flyme.policy.sdk.util.PolicySdkLogUtils
import com.meizu.flyme.policy.sdk.util.PolicySdkToolsUtils
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Response

suspend fun PolicyDataRequestLambda(
    mPolicyId: String?,
    mPolicyVersion: Long?,
    policyId: String?,
    mAppKey: String,
    mAppSecret: String,
    listener: (PolicySdkResultBean) -> Unit,
    mSuffix: String
) {
    kotlin.runCatching {
        val policySdkResultBean = PolicySdkResultBean()
        // When any of the three inputs is null, the network call is skipped, but the listener
        // still receives -10001.
        if (mPolicyId == null || mPolicyVersion == null || policyId == null) {
            policySdkResultBean.code = -10001
            PolicySdkLogUtils.e("PolicyManager", "return policySdkResultBean = : ${policySdkResultBean.code}")
        } else {
            // The request lambda reads the timestamp and the sign through shared references
            val timestamp = Ref.LongRef()
            timestamp.element = System.currentTimeMillis()
            val appSign = Ref.ObjectRef<String>()
            appSign.element = PolicySdkToolsUtils.getAppSign(mAppKey, mAppSecret, timestamp.element)
            // This function suspends while the request runs on Dispatchers.IO; the sign and the
            // request are built from the same timestamp value.
            val response = withContext(
                Dispatchers.IO,
                PolicyRequestLambda(mAppKey, appSign, mPolicyId, timestamp, mSuffix, mPolicyVersion, policyId, null, 2)
                    as suspend CoroutineScope.() -> Response<PolicyNewestResponse>
            )
            PolicySdkLogUtils.d("getPolicyData", "response$response")
            // Success needs both a 2xx HTTP status and a body code of 200; for example, HTTP 200
            // with a body code of 500 ends as -1.
            if (response.isSuccessful && response.body()?.code == 200) {
                PolicySdkLogUtils.d("getPolicyData", "response isSuccessful")
                PolicySdkLogUtils.d("getPolicyData", "response.code()=${response.code()}")
                PolicySdkLogUtils.d("PolicyManager", "response.body() =${response.body()}")
                policySdkResultBean.code = 0
                val policyData = response.body()?.data?.data
                // The code stays 0 even when data or newest is null, so a success can arrive with
                // empty fields.
                if (policyData != null) {
                    policySdkResultBean.policyData = policyData
                    policySdkResultBean.policyUrl = policyData.policyUrl
                }
                val newest = response.body()?.data?.newest
                if (newest != null) {
                    policySdkResultBean.policyNewest = newest
                }
            } else {
                policySdkResultBean.code = -1
                PolicySdkLogUtils.d("PolicyManager", "response failed")
            }
            PolicySdkLogUtils.e("PolicyManager", "return policySdkResultBean = : ${policySdkResultBean.code}")
        }
        // A throw from the listener itself is caught by runCatching too, and the listener is then
        // called again with -10004.
        listener.invoke(policySdkResultBean)
    }.onFailure { t ->
        PolicySdkLogUtils.e("PolicyManager", "Throwable : $t")
        val policySdkResultBean = PolicySdkResultBean()
        policySdkResultBean.code = -10004
        listener(policySdkResultBean)
    }
}
