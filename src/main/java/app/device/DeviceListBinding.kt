package app.device

import android.view.View

/**
 * Views of the device list screen (dl_activity_device_list).
 */
class DeviceListBinding(
    val root: View,
    val recyclerView: View,
    val emptyLayout: SimpleBinding,
    val addButton: View
)
