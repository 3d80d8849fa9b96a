/*
 * A single shared UpgradeEvent, carrying no data, for the download starting.
 */
package upgrade

object DownloadStartEvent : UpgradeEvent()
