/*
 * Tracks one device's connection state, mutable and starting at 0, plus service readiness.
 */
package app.device.model

data class MZDeviceConnectionInfo(
    val deviceId: String, var connectionState: Int = 0, val serviceReady: Boolean = false
)
