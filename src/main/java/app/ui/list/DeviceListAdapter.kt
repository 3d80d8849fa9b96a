/*
 * Turns the activity's list of device items into rows, using each item type's ordinal as the view
 * type. Device rows get a DeviceConnectSuccessBinding, built only after every required child view
 * is found; other types get a DescriptionHolder. Binding a device row sets its title, container
 * alpha, status text and the visibility of the spinner and reconnect button from the device's
 * lastSeenState and the inEditMode flag. The reconnect button hands clicks to ItemClickListener
 * with type 0, which reads the listener field at click time.
 */
package app.ui.list

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.e
import androidx.recyclerview.widget.RecyclerView
import com.meizu.common.widget.AnimCheckBox
import com.meizu.common.widget.LoadingView
import com.meizu.earphone.R
import com.meizu.earphone.biz.deviceList.activity.DeviceListActivity
import com.meizu.update.ViewUtils
import app.device.ListenerAdapter
import app.databinding.DeviceConnectSuccessBinding
import app.viewbinding.DescriptionBinding
import app.devicelist.model.DeviceItem
import app.devicelist.model.DeviceItemType
import flyme.support.v7.widget.r0_2

class DeviceListAdapter(context: DeviceListActivity, dataSource: MutableList<DeviceItem>): r0_2() {
  /**
   * Read only while binding, so a change shows only on rows bound afterwards.
   */
  var inEditMode = false
  /**
   * ItemClickListener reads this when a click happens; while it is null, reconnect clicks do
   * nothing.
   */
  var listener: ListenerAdapter? = null
  val activity: DeviceListActivity = context
  /**
   * Holds the same list reference as dataSource, so the caller's later edits to that list are what
   * the item count and binding see.
   */
  val devices: MutableList<DeviceItem> = dataSource

  override fun getItemViewType(pos: Int): kotlin.Int {
    // Out-of-range positions give -1, which onCreateViewHolder sends to its else branch; for
    // example, pos 3 with three items returns -1.
    if (pos >= 0 && pos <= devices.size - 1)
      return devices[pos].type.ordinal

    return -1
  }

  override fun getItemCount() = devices.size

  override fun b(pos: Int) = 3

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, pos: Int) {
    super.onBindViewHolder(holder, pos)
    // Only DEVICE_ITEM rows are filled here, and only if the holder really is a DeviceItemHolder;
    // other types get nothing beyond the super call.
    when (devices[pos].type) {
      DeviceItemType.DEVICE_ITEM -> if (holder is DeviceItemHolder) handleDeviceItem(holder, pos)
    }
  }


  override fun onCreateViewHolder(parent: ViewGroup, type: Int): RecyclerView.ViewHolder {
    when (type) {
      DeviceItemType.DEVICE_ITEM.ordinal -> {
        val view = e(parent, R.layout.dl_device_list_item_layout, null, false)
        // 记录缺失的控件 ID, 用于异常信息
        var missingId = android.R.id.checkbox
        // Views are checked in a fixed order, and missingId is set just before each lookup, so the
        // exception names the first absent one. For example, a missing title leaves missingId at
        // dl_device_item_title. The checkbox and icon are only checked for existence and are not
        // passed to the binding.
        if (ViewUtils.findViewByIdRecursive(android.R.id.checkbox, view) as AnimCheckBox? != null) {
          missingId = R.id.dl_device_item_connect_status
          val connectStatus = ViewUtils.findViewByIdRecursive(R.id.dl_device_item_connect_status, view) as TextView?
          if (connectStatus != null) {
            missingId = R.id.dl_device_item_title
            val title = ViewUtils.findViewByIdRecursive(R.id.dl_device_item_title, view) as TextView?
            if (title != null) {
              missingId = R.id.dl_item_container
              val container = ViewUtils.findViewByIdRecursive(R.id.dl_item_container, view) as LinearLayout?
              if (container != null) {
                missingId = R.id.dl_progress_loading
                val loading = ViewUtils.findViewByIdRecursive(R.id.dl_progress_loading, view) as LoadingView?
                if (loading != null) {
                  missingId = R.id.dl_reconnect_button
                  val button = ViewUtils.findViewByIdRecursive(R.id.dl_reconnect_button, view) as Button?
                  if (button != null) {
                    missingId = R.id.icon
                    if (ViewUtils.findViewByIdRecursive(R.id.icon, view) as ImageView? != null) {
                      val binding = DeviceConnectSuccessBinding(view as RelativeLayout, connectStatus, title, container, loading, button)
                      return DeviceItemHolder(binding)
                    }
                  }
                }
              }
            }
          }
        }
        // Reached only when one of the lookups above returns null.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
      }
      else -> {
        val view = e(parent, R.layout.dl_logout_style_item_layout, null, false)
        var missingId = R.id.icon
        // descOne is checked first, although missingId starts at icon; the else branch switches it
        // to descOne, so the message still names the first missing view.
        if (ViewUtils.findViewByIdRecursive(R.id.descOne, view) as TextView? != null) {
          if (ViewUtils.findViewByIdRecursive(R.id.icon, view) as ImageView? != null) {
            missingId = R.id.title
            if (ViewUtils.findViewByIdRecursive(R.id.title, view) as TextView? != null) {
              val root = view as RelativeLayout
              DescriptionBinding(6)
              return DescriptionHolder(root)
            }
          }
        } else {
          missingId = R.id.descOne
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
      }
    }
  }

  private fun handleDeviceItem(holder: DeviceItemHolder, pos: Int) {
    val device_list_item = devices[pos] as DeviceItem

    device_list_item?.let {
      val device = it.device
      with(holder.binding) {
        val titleView = dlDeviceItemTitle as TextView
        val statusView = dlDeviceItemConnectStatus as TextView
        val container = dlItemContainer as LinearLayout
        val loadingView = dlProgressLoading as LoadingView
        val reconnectButton = dlReconnectButton as Button
        titleView.text = device.name

        // 设置背景透明度,已连接的默认100%,断连/未连接的默认25%
        val connected = (device.lastSeenState == 2)
        val inactiveAlpha = 0.25f
        val itemDesc: String
        val context = activity
        if (connected) {
          // 已连接
          container.alpha = 1.0f
          itemDesc = context.getResources().getString(R.string.dl_connected_status)
        } else {
          // 断连/未连接
          container.alpha = inactiveAlpha
          itemDesc = context.getResources().getString(R.string.dl_unconnected_status)
        }

        // Edit mode hides both the spinner and the button and shows only the status text; no click
        // listener is set in this branch.
        if (inEditMode) {
          loadingView.visibility = View.INVISIBLE
          reconnectButton.visibility = View.INVISIBLE
          statusView.text = itemDesc
        } else {
          // Starts from the default of spinner hidden and button shown. The checks below then
          // override it: state 1 shows the spinner and hides the button, and connected hides the
          // button. The two can't both hold, because connected means state 2.
          loadingView.visibility = View.INVISIBLE
          reconnectButton.visibility = View.VISIBLE

          // 设置列表状态文本/按钮背景透明度
          val btnAlpha = if(it.isEnabled) 1.0f else inactiveAlpha

          if (device.lastSeenState == 1) {
            // 正在连接中,圆圈出现,连接按钮消失
            loadingView.visibility = View.VISIBLE
            reconnectButton.visibility = View.INVISIBLE
          }
          if (connected) {
            // 连接成功，圆圈、按钮都消失
            reconnectButton.visibility = View.INVISIBLE
          }

          statusView.text = itemDesc
          reconnectButton.alpha = btnAlpha

          // A new listener is made on every bind so that it captures this row's item and device;
          // type 0 selects the device-list branch.
          reconnectButton.setOnClickListener(ItemClickListener(it, this@DeviceListAdapter, device, 0))
        }
      }
    }
  }
}
