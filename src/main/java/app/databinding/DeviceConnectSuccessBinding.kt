package app.databinding

import android.view.View

/**
 * Views of one device-list row (dl_device_list_item_layout).
 */
class DeviceConnectSuccessBinding(
    val root: View,
    val dlDeviceItemConnectStatus: View,
    val dlDeviceItemTitle: View,
    val dlItemContainer: View,
    val dlProgressLoading: View,
    val dlReconnectButton: View
)
