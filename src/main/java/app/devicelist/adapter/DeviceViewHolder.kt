/*
 * Holds one device row for ScanDeviceAdapter, keeping the adapter, the inflated CacheManager
 * binding and the activity as a plain Context for binding code.
 */
package app.devicelist.adapter

import android.content.Context
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.CacheManager
import com.meizu.earphone.biz.scan.activity.ScanDeviceListActivity

/**
 * The binding's root must be a ConstraintLayout, or construction throws ClassCastException.
 */
class DeviceViewHolder(
    val adapter: ScanDeviceAdapter,
    context: ScanDeviceListActivity,
    val binding: CacheManager
) : RecyclerView.ViewHolder(binding.root as ConstraintLayout) {
    val context: Context = context
}
