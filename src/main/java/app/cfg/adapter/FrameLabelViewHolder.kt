package app.cfg.adapter

import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import app.connect.DeviceConnectSuccessBinding

/**
 * The root view must be a FrameLayout, or construction throws.
 */
class FrameLabelViewHolder(binding: DeviceConnectSuccessBinding): RecyclerView.ViewHolder(binding.a as FrameLayout) {
    val binding = binding;
}
