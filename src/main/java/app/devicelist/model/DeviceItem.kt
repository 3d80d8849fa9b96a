package app.devicelist.model

import com.meizu.earphone.telvaza.model.AudioDevice

enum class DeviceItemType {
    DEVICE_ITEM
}

/**
 * One row of the device list: a stored earphone, and whether its row takes taps.
 */
class DeviceItem(
    val device: AudioDevice,
    var isEnabled: Boolean = true,
    val type: DeviceItemType = DeviceItemType.DEVICE_ITEM
)
