package rows

import android.widget.LinearLayout
import android.widget.TextView

/**
 * A device row: its root and its name label; inMulti tells whether it is a row of the
 * multi-device group.
 */
class DeviceRow(
    val root: LinearLayout,
    val label: TextView,
    val inMulti: Boolean
)
