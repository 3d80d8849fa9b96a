/*
 * Upgrade check answer: whether to update, plus a nullable version, content and download URL.
 */
package upgrade

data class UpgradeResponse(
    val needUpdate: Boolean,
    val version: String?,
    val content: String?,
    val downloadUrl: String?
)
