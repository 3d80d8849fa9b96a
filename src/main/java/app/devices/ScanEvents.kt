package app.devices

import com.meizu.earphone.telvaza.model.AudioDevice

/**
 * What the scan screen is told about scanning and connecting. The view model wraps each event in a
 * [ScanDevicesFlow] and FlowEventCollector kind 1 acts on it.
 */
sealed interface ScanEvent

enum class ScanStartedEvent : ScanEvent {
    SCANNING
}

data class DeviceDiscovered(val foundDevices: List<ScanDeviceItem>) : ScanEvent

data class DeviceConnecting(val audioDevice: AudioDevice) : ScanEvent

data class DeviceConnectionSuccessful(val audioDevice: AudioDevice) : ScanEvent

data class DeviceConnectionFailed(val deviceId: String) : ScanEvent

data class DeviceDisconnected(val deviceId: String) : ScanEvent

object ScanErrorEvent : ScanEvent

object BluetoothOffEvent : ScanEvent

enum class DeviceStatus {
    AVAILABLE
}

/**
 * One row of the scan list.
 */
data class ScanDeviceItem(val name: String?, val deviceId: String, val address: String)

/**
 * The state the scan view model publishes: the latest event, or null before the first one.
 */
data class ScanDevicesFlow(val scanEvent: ScanEvent?)
