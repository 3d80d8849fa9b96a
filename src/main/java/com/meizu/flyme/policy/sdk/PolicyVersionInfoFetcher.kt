/*
 * Requests policy version information over the network. invoke logs the call, then passes the
 * constructor values, the current contents of both Ref holders and the device brand, model and OS
 * version from PolicyManager to policyVersionInfoUsingGET.
 */
package com.meizu.flyme.policy.sdk

import com.meizu.flyme.policy.sdk.api.PolicyApiService
import com.meizu.flyme.policy.sdk.net.PolicySdkRetrofitHelper
import com.meizu.flyme.policy.sdk.util.PolicySdkLogUtils
import kotlin.jvm.internal.Ref

class PolicyVersionInfoFetcher(
    val appPackage: String,
    val policyTypeRef: Ref.ObjectRef<*>,
    val versionRef: Ref.LongRef,
    val locale: String,
    val versionCode: Long,
    val channel: String
) {
    suspend operator fun invoke(): Any? {
        PolicySdkLogUtils.d(
            "PolicyManager",
            "getPolicyUsingGET"
        )
        // policyTypeRef must hold a String when invoke runs, or the cast throws.
        return PolicyApiService(
            PolicySdkRetrofitHelper.getApiService()
        ).policyVersionInfoUsingGET(
            appPackage,
            policyTypeRef.element as String,
            versionRef.element,
            locale,
            versionCode,
            PolicyManager.getBrand(),
            PolicyManager.getModel(),
            PolicyManager.getOsVersion(),
            channel
        )
    }
}
