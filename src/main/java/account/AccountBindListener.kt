package account

import com.meizu.earphone.biz.configuration.activity.CfgActivity

/**
 * Waits for the result of binding the earphones to the signed-in account for one settings screen.
 */
class AccountBindListener(@JvmField val host: CfgActivity)
