/*
 * A single shared UpgradeEvent with no data, for the idle state.
 */
package upgrade

object UpgradeIdleEvent : UpgradeEvent()
