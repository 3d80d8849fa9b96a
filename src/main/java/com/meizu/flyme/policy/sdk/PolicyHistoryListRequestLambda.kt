/*
 * Builds the history-list GET by wrapping PolicySdkRetrofitHelper's apiService in a
 * PolicyApiService and calling policyHistoryListUsingGET with the caller's values, plus brand,
 * model and OS version read from PolicyManager.
 */
package com.meizu.flyme.policy.sdk

import com.meizu.flyme.policy.sdk.api.PolicyApiService
import com.meizu.flyme.policy.sdk.bean.PolicyHistoryListResponse
import com.meizu.flyme.policy.sdk.net.PolicySdkRetrofitHelper
import com.meizu.flyme.policy.sdk.util.PolicySdkLogUtils
import retrofit2.Response

suspend fun PolicyHistoryListRequestLambda(
    mAppKey: String,
    appSign: String,
    mPacketName: String,
    timeStamp: Long,
    packageName: String?,
    pageSize: Long,
    appId: String
): Response<PolicyHistoryListResponse> {
    PolicySdkLogUtils.d("PolicyManager", "getPolicyUsingGET")
    val policyApiService = PolicyApiService(
        PolicySdkRetrofitHelper.apiService
    )
    // There is no error handling here; any exception from the call propagates to the runCatching
    // in PolicyHistoryListFetcher.
    return policyApiService.policyHistoryListUsingGET(
        mAppKey,
        appSign,
        mPacketName,
        timeStamp,
        packageName,
        pageSize,
        PolicyManager.getBrand(),
        PolicyManager.getModel(),
        PolicyManager.getOsVersion(),
        appId
    )
}
