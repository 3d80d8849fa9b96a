/*
 * A single shared UpgradeEvent with no data, for the upgrade starting.
 */
package upgrade

object UpgradeStartEvent : UpgradeEvent()
