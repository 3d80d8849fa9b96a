/*
 * An UpgradeEvent reporting the upgrade's progress as a Float.
 */
package upgrade

data class UpgradeProgressEvent(val progress: Float) : UpgradeEvent()
