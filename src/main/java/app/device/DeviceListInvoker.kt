/*
 * Refreshes the device list screen. Kind 0 redraws the whole list and toggles the empty hint, kind
 * 1 redraws the single item at the given position, and any other kind reloads devices through the
 * view model. Every branch returns Unit.
 */
package app.device

import android.view.View
import android.widget.LinearLayout

import com.meizu.earphone.biz.deviceList.activity.DeviceListActivity

import kotlin.Unit
import kotlin.jvm.functions.Function1

class DeviceListInvoker(val activity: DeviceListActivity, val kind: Int) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            activity.adapter.notifyDataSetChanged()
            // Show the empty hint only when there are no devices
            ((activity.binding.emptyLayout as SimpleBinding).view as LinearLayout).visibility =
                if (activity.viewModel.deviceItems.isNotEmpty()) View.INVISIBLE else View.VISIBLE
            Unit
        }

        1 -> {
            // p1 must be an Int position here; any other value throws ClassCastException.
            val position = p1 as Int
            activity.adapter.notifyItemChanged(position)
            Unit
        }

        else -> {
            activity.viewModel.loadDevices()
            Unit
        }
    }
}
