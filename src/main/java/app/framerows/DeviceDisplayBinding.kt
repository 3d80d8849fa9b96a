package app.framerows

import android.widget.FrameLayout
import com.alnovia.spatial.SpatialView

/**
 * Views of the cfg_item_device_display row.
 */
class DeviceDisplayBinding(val root: FrameLayout, val spatialView: SpatialView, val attached: Boolean)
