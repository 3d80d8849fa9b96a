/*
 * Upgrade event carrying a download's success flag and a file that may be null.
 */
package upgrade

import java.io.File

data class DownloadEnd(
    val result: Boolean,
    val file: File?
) : UpgradeEvent()
