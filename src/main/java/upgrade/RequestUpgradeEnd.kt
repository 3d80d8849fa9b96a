/*
 * Upgrade event carrying a request's success flag, the current version and an optional response.
 */
package upgrade

data class RequestUpgradeEnd(
    val result: Boolean,
    val currentVersion: String,
    val response: UpgradeResponse?
) : UpgradeEvent()
