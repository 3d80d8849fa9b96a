/*
 * An UpgradeEvent for the upgrade ending, carrying a Boolean result.
 */
package upgrade

data class UpgradeEndEvent(val result: Boolean) : UpgradeEvent()
