/*
 * Shows the scanned devices in dataSource as a list in which every row gets a connect button.
 * onCreateViewHolder inflates a CacheManager binding into a DeviceViewHolder, and onBindViewHolder
 * reads the item at the same position to fill that holder. getItemCount keeps the rows in step
 * with the list size, so changes to dataSource must be reported to the adapter before rows are
 * rebound.
 */
package app.devicelist.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import actions.TypedWrapper
import app.callbacks.CacheManager
import app.devices.ScanDeviceItem
import app.devicelist.model.DeviceItemType
import app.ui.list.ItemClickListener
import com.meizu.earphone.R
import com.meizu.earphone.biz.scan.activity.ScanDeviceListActivity
import flyme.support.v7.widget.r0_2

class ScanDeviceAdapter(
    val context: ScanDeviceListActivity,
    val dataSource: MutableList<ScanDeviceItem>
) : r0_2() {


    var selectionHelper: TypedWrapper? = null

    /**
     * Always 0, so onCreateViewHolder receives viewType 0 for every row.
     */
    override fun getItemViewType(position: Int): Int {
       return 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        // Holders of any other class get only the base class binding.
        if (holder is DeviceViewHolder) {
            val data = dataSource.get(position)
            val context = holder.context
            val binding = holder.binding
            val title = binding.nameText as TextView
            val action = binding.actionButton as Button

            // The shown name is followed by one space.
            title.text = "${data.name} "

            // Rows are rebound when recycled, so the enabled state and label are set on every bind
            // rather than kept from an earlier item.
            action.isEnabled = true
            action.text = context.getString(R.string.scan_device_connect)

            val actionType = ScanActionType.CONNECT

            // The listener captures this row's item, so a click acts on the device that was shown.
            action.setOnClickListener(ItemClickListener(holder.adapter, data, actionType, 1))


        }

    }

    override fun getItemCount(): Int {
        return dataSource.size
    }
    
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // every item type uses the same layout
        val itemType = DeviceItemType.values().getOrNull(viewType)

        val holder = DeviceViewHolder (this,context,
            CacheManager.inflate(LayoutInflater.from(parent.context),parent))

        return holder
    }
}
