/*
 * Pairs an earphone's device id with its display name as a value.
 */
package app.device.model

data class MzEarphone(val deviceId: String, val deviceName: String)
