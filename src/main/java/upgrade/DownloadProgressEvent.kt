/*
 * An UpgradeEvent reporting the download's progress as a Float.
 */
package upgrade

data class DownloadProgressEvent(val progress: Float) : UpgradeEvent()
