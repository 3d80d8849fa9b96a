/*
 * Stand-in for the maker's privacy-policy SDK core com.meizu.flyme.policy.sdk.PolicyManager (its
 * class is not in the tree; no policy server here). An object, because the tree calls it both
 * statically and through an instance. It holds the device facts sent with requests, the app's SDK
 * ids, the record of the last consent operation (SharedPreferences "policy_sdk_operate") and the
 * local policy page table (getPolicyNewestPath keeps the newest URL of each policy key).
 */
package com.meizu.flyme.policy.sdk

import android.content.Context
import android.content.SharedPreferences
import android.os.Build

object PolicyManager {

    @JvmField
    @Volatile
    var syncLocalFileFinished = false

    @JvmField
    var mAppId: String? = null

    @JvmField
    var mAppSecret: String? = null

    @JvmField
    var mAppVersionName: String? = null

    @JvmStatic
    fun getBrand(): String = Build.BRAND

    @JvmStatic
    fun getModel(): String = Build.MODEL

    @JvmStatic
    fun getOsVersion(): String = Build.VERSION.RELEASE

    /** Keeps whether the last consent operation reached the server, and the operation itself. */
    @JvmStatic
    fun savePolicyOperate(context: Context, success: Boolean, operateJson: String?) {
        prefs(context).edit().putBoolean("operate_success", success).putString("operate_json", operateJson).apply()
    }

    @JvmStatic
    fun getPolicyOperate(context: Context): Boolean = prefs(context).getBoolean("operate_success", true)

    @JvmStatic
    fun getPolicyOperateJson(context: Context): String? = prefs(context).getString("operate_json", null)

    /** The newest page of the policy key: the given URL, which is recorded as its local copy. */
    @JvmStatic
    fun getPolicyNewestPath(context: Context, url: String, key: String): String {
        prefs(context).edit().putString("newest_path_$key", url).apply()
        return url
    }

    private fun prefs(context: Context): SharedPreferences =
        context.getSharedPreferences("policy_sdk_operate", Context.MODE_PRIVATE)
}
