/*
 * Holds a device row's binding for RecyclerView; the binding root must be a RelativeLayout.
 */
package app.ui.list

import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import app.databinding.DeviceConnectSuccessBinding

class DeviceItemHolder(val binding: DeviceConnectSuccessBinding):
  RecyclerView.ViewHolder(binding.root as RelativeLayout) {
}
