/*
 * Requests policy data from the policy service, either returning the raw API result or reporting a
 * PolicySdkResultBean to a callback. The constructor captures every request input, but holder,
 * state and versionCode are typed Any? and only cast when a method runs, so the caller must pass
 * what that method expects. fetchWithHolder and fetchDefault read the signature and timestamp from
 * Ref wrappers, while fetchAndNotify computes both itself and sends them through
 * PolicyVersionInfoFetcher on the IO dispatcher. Device brand, model and OS version are read from
 * PolicyManager on each call.
 */
package com.meizu.flyme.policy.sdk

import com.meizu.flyme.policy.sdk.api.PolicyApiService
import com.meizu.flyme.policy.sdk.bean.PolicySdkResultBean
import com.meizu.flyme.policy.sdk.bean.PolicyVersionResponse
import com.meizu.flyme.policy.sdk.net.PolicySdkRetrofitHelper
import com.meizu.flyme.policy.sdk.util.PolicySdkLogUtils
import com.meizu.flyme.policy.sdk.util.PolicySdkToolsUtils
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Response

internal class PolicyFetchCoroutine(
    private val caseId: Int,
    private val appKey: String?,
    private val packageName: String?,
    private val appSecret: String?,
    private val channel: String?,
    private val holder: Any?,
    private val versionCode: Any?,
    private val state: Any?
) {
    /**
     * Expects holder to be an ObjectRef holding the signature, state a LongRef holding the
     * timestamp, and versionCode an ObjectRef of any Number, widened with toLong, so an Int 3 is
     * sent as 3L; any other type throws ClassCastException to the caller.
     */
    suspend fun fetchWithHolder(): Any? {
        return PolicyApiService(PolicySdkRetrofitHelper.getApiService()).getPolicyUsingGET(
            appKey, (holder as kotlin.jvm.internal.Ref.ObjectRef<String>).element,
            packageName, (state as kotlin.jvm.internal.Ref.LongRef).element, appSecret,
            ((versionCode as kotlin.jvm.internal.Ref.ObjectRef<Number>).element.toLong()),
            PolicyManager.getBrand(),
            PolicyManager.getModel(),
            PolicyManager.getOsVersion(),
            channel
        )
    }

    /**
     * Reports through function rather than a return value: -10001 when versionCode or appKey is
     * null, 0 when a successful response has a body, -1 when it has none, and -10004 on any other
     * exception.
     */
    suspend fun fetchAndNotify(function: (PolicySdkResultBean) -> Unit) {
        val policySdkResultBean = PolicySdkResultBean()
        try {
            if (versionCode == null || appKey == null) {
                policySdkResultBean.setCode(-10001)
                PolicySdkLogUtils.e(
                    "PolicyManager",
                    "return policySdkResultBean = : " + policySdkResultBean.getCode()
                )
                function.invoke(policySdkResultBean)
                return
            }

            // One timestamp feeds both the signature and the request, so the sign is computed over
            // the same value the server receives.
            val timestamp = Ref.LongRef()
            timestamp.element = System.currentTimeMillis()
            val sign = Ref.ObjectRef<String?>()
            sign.element = PolicySdkToolsUtils.getAppSign(packageName, appSecret, timestamp.element)
            // The request itself runs on the IO dispatcher
            var detalResponse: Response<PolicyVersionResponse>? =
                withContext(Dispatchers.IO) {
                    PolicyVersionInfoFetcher(
                        packageName, sign, timestamp, channel, versionCode as Long, appKey).fetch()
                }

            PolicySdkLogUtils.d("PolicyManager", "response" + detalResponse)
            var detailResponse: PolicyVersionResponse? = null

            if (detalResponse!!.isSuccessful) {
                PolicySdkLogUtils.d(
                    "PolicyManager",
                    "response isSuccessful"
                )
                PolicySdkLogUtils.d(
                    "PolicyManager",
                    "response.code()=" + detalResponse.code()
                )
                PolicySdkLogUtils.d(
                    "PolicyManager", "response.body() =" + detalResponse.body()
                )
                // body() can be null even on a successful response, which leads to code -1 below.
                detailResponse = detalResponse?.body()
            } else {
                PolicySdkLogUtils.d(
                    "PolicyManager",
                    "response failed"
                )
            }

            // A failed HTTP response or one with no body reports -1, as PolicyDataRequestLambda
            // does.
            policySdkResultBean.setCode(if (detailResponse != null) 0 else -1)
            // Policy data is set only when present, so a caller can receive code 0 with no policy
            // data.
            if (detailResponse?.getData() != null) {
                policySdkResultBean.setPolicyData(detailResponse?.getData())
            }
            PolicySdkLogUtils.e(
                "PolicyManager",
                "return policySdkResultBean = : " + policySdkResultBean.getCode()
            )
            function.invoke(policySdkResultBean)
        } catch (throwable: Throwable) {
            throwable.message
            // Rethrowing lets coroutine cancellation propagate instead of being turned into a
            // -10004 callback.
            if (throwable is CancellationException) throw throwable
            // Any other throw here, including a non-Long versionCode or a null response, reports
            // -10004 to the callback.
            PolicySdkLogUtils.e("PolicyManager", "exception : $throwable")
            policySdkResultBean.setCode(-10004)
            function.invoke(policySdkResultBean)
        }
    }

    /**
     * Sends the same request as fetchWithHolder, except that versionCode must itself be a Long; an
     * Int or a Ref here throws ClassCastException to the caller.
     */
    suspend fun fetchDefault(): Any? {
        PolicySdkLogUtils.d("getPolicyData", "getPolicyUsingGET")
        val api = PolicySdkRetrofitHelper.getApiService()
        return PolicyApiService(api).getPolicyUsingGET(
            appKey, (holder as kotlin.jvm.internal.Ref.ObjectRef<String>).element,
            packageName, (state as kotlin.jvm.internal.Ref.LongRef).element, appSecret,
            (versionCode as Long),
            PolicyManager.getBrand(),
            PolicyManager.getModel(),
            PolicyManager.getOsVersion(),
            channel
        )
    }

}
