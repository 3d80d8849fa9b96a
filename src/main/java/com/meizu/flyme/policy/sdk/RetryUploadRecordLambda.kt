/*
 * Resends a stored policy operation record when PolicyManager's getPolicyOperate gives false. The
 * saved JSON is parsed with Gson into a PolicyRecordRequest. It is then passed to
 * uploadPolicyOperateRecord with PolicyManager's app id, secret and version name, along with an
 * UploadRecordCallback built with 3.
 */
package com.meizu.flyme.policy.sdk

import android.content.Context
import com.google.gson.Gson
import com.meizu.flyme.policy.sdk.bean.PolicyRecordRequest
import com.meizu.flyme.policy.sdk.util.PolicySdkLogUtils
import callback.UploadRecordCallback

suspend fun RetryUploadRecordLambda(mContext: Context, mPolicyManager: PolicyManager) {
    // The cast requires getPolicyOperate to yield a Boolean; true means there is nothing to retry.
    val isNeedReTry = !(PolicyManager.getPolicyOperate(mContext) as Boolean)
    PolicySdkLogUtils.d("reTryUploadRecord", "isNeedReTry= $isNeedReTry")
    if (!isNeedReTry) {
        return
    }
    val mPolicyOperateJson =
        PolicyManager.getPolicyOperateJson(mContext) as String?
    if (mPolicyOperateJson != null && mPolicyOperateJson.isNotEmpty()) {
        val mPolicyRecordRequest = Gson().fromJson(
            mPolicyOperateJson,
            PolicyRecordRequest::class.java
        )
        PolicySdkLogUtils.d("reTryUploadRecord", "isNeedReTry= $isNeedReTry")
        PolicyManager.uploadPolicyOperateRecord(
            PolicyManager.mAppId,
            PolicyManager.mAppSecret, PolicyManager.mAppVersionName, mPolicyRecordRequest,
            UploadRecordCallback(3, mPolicyManager, mContext)
        )
    }
}
