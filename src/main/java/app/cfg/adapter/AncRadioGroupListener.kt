/*
 * Turns the checked item of a three-way radio group into an index and passes it on. When the group
 * reports a change, onStateChanged first clears the selected flag on all three items. It then
 * marks the item that matches checkedId and stores the index in the adapter. If the adapter has a
 * viewModel, it also passes that index to the viewModel's activity.
 */
package app.cfg.adapter

import android.util.Log
import com.meizu.earphone.R
import com.meizu.earphone.widgets.CompoundLayout
import com.meizu.earphone.widgets.CompoundLayoutGroup
import widget.GroupStateListener

class AncRadioGroupListener(
    holder: AncRadioViewHolder,
    adapter: CfgAdapter,
    position: Int
) : GroupStateListener {
    val holder = holder
    val adapter = adapter
    /**
     * position appears only in the debug log; it plays no part in choosing the index.
     */
    val position = position

    override fun onStateChanged(group: CompoundLayoutGroup, checkedId: Int) {
        val binding = holder.binding
        binding.leftItem.isSelected = false
        binding.centerItem.isSelected = false
        binding.rightItem.isSelected = false
        var selectedIndex: Int = 0
        // Left, center and right map to 0, 1 and 2. For example, a checkedId of
        // cfg_radio_center_item gives 1, with only centerItem selected.
        if (checkedId == R.id.cfg_radio_left_item) {
            selectedIndex = 0
            binding.leftItem.isSelected = true
        } else if (checkedId == R.id.cfg_radio_center_item) {
            selectedIndex = 1
            binding.centerItem.isSelected = true
        } else if (checkedId == R.id.cfg_radio_right_item) {
            selectedIndex = 2
            binding.rightItem.isSelected = true
        }
        adapter.selectedIndex = selectedIndex
        Log.d(
            "TWS:CfgAdapter",
            "Anc switch changed. selected:" + position + ", checkedId:" + checkedId
        )
        val callback = adapter.viewModel
        if (callback != null) {
            val index = adapter.selectedIndex
            Log.e("TWS:CfgActivity", "onAncRadioGroupChanged-- index:" + index)
            val activity = callback.activity
            // groupCheckedIndex is written before handleAncRadioBtnClick is called, so the
            // activity field already holds the new index during that call.
            activity.groupCheckedIndex = index
            activity.handleAncRadioBtnClick(index)
        }
    }
}
