/*
 * Runs the device list's multi-choice action mode. Creating the mode sets the activity's
 * multi-choice flag and the adapter's edit mode, builds a MultiChoiceView title bar with a
 * select-all control, and installs it as the mode's custom view. Each check change rewrites the
 * title and selected count from the MzRecyclerView, and adds or removes the position in
 * selectedPositions. Destroying the mode clears both flags and rebinds every row.
 */
package app.device

import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.meizu.earphone.R
import com.meizu.earphone.biz.deviceList.activity.DeviceListActivity

import flyme.support.v7.widget.ControlTitleBar
import flyme.support.v7.widget.MultiChoiceView
import flyme.support.v7.widget.MzRecyclerView
import flyme.support.v7.widget.TwoStateTextView
import flyme.support.v7.widget.z0_2

import java.util.ArrayList

/**
 * Keeps the activity's inMultiChoice, selectedPositions and adapter.inEditMode in step with
 * the life of the action mode.
 */
class MultiChoiceCallback(
    val list: MzRecyclerView,
    val activity: DeviceListActivity
) : z0_2 {

    override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
        // Every menu item click is reported as handled, with no action taken.
        return true;
    }

    override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
        val host = activity
        host.inMultiChoice = true
        // Each mode starts with a fresh empty list, so positions from an earlier mode do not carry
        // over.
        host.selectedPositions = ArrayList()
        DeviceListActivity.refreshViews(host)
        val adapter = host.adapter
        adapter.inEditMode = true
        val multiChoiceView = MultiChoiceView(host, R.attr.mzMultiChoiceViewStyle)
        multiChoiceView.setTitle(multiChoiceView.getResources().getString(R.string.mz_action_bar_multi_choice_title, Integer.valueOf(0)))
        host.mMultiChoiceView = multiChoiceView
        val selectAllView: View = multiChoiceView.getSelectAllView()
        host.mTwoStateTextView = selectAllView as TwoStateTextView
        val titleBar: ControlTitleBar = host.mMultiChoiceView
        titleBar.p(0, ClickDispatcher(1, mode))
        val twoStateView: TwoStateTextView = host.mTwoStateTextView
        val currentAdapter = host.adapter
        // The total is set once, from the device count when the mode is created. Later changes to
        // the device list do not update it here.
        twoStateView.setTotalCount(currentAdapter.devices.size)
        val selectAllBar: ControlTitleBar = host.mMultiChoiceView
        // This is ActionClickListener's select-all branch, which needs exactly this activity and
        // MzRecyclerView pair.
        selectAllBar.p(1, ActionClickListener(0, host, list))
        val customView: MultiChoiceView = host.mMultiChoiceView
        mode.setCustomView(customView)
        return true;
    }

    override fun onDestroyActionMode(mode: ActionMode) {
        val host = activity
        host.inMultiChoice = false
        val adapter = host.adapter
        adapter.inEditMode = false
        val listAdapter: RecyclerView.Adapter<*> = host.adapter
        // inEditMode is cleared before the full rebind, so every row redraws in normal mode.
        listAdapter.notifyDataSetChanged()
        DeviceListActivity.refreshViews(host)
    }

    override fun onItemCheckedStateChanged(mode: ActionMode, position: Int, id: Long, checked: Boolean) {
        val recyclerView = list
        // For example, 2 checked rows give a title counting 2, while 0 falls back to the chooser
        // description.
        val checkedItemCount = recyclerView.getCheckedItemCount()
        val host = activity
        val resources = host.getResources()
        val title = resources.getString(R.string.mz_action_bar_multi_choice_title, checkedItemCount)
        if (checkedItemCount == 0) {
            val titleBar: ControlTitleBar = host.mMultiChoiceView
            titleBar.setTitle(host.getString(R.string.dl_chooser_description))
        } else {
            val titleBar: ControlTitleBar = host.mMultiChoiceView
            titleBar.setTitle(title)
        }
        val currentCheckedCount = recyclerView.getCheckedItemCount()
        val twoStateView: TwoStateTextView = host.mTwoStateTextView
        twoStateView.setSelectedCount(currentCheckedCount)
        if (checked) {
            val selected = host.selectedPositions
            // When selectedPositions is null the position is not recorded, but the title and count
            // above are still updated.
            if (selected != null) {
                selected.add(Integer.valueOf(position))
                return
            }
        } else {
            val selected = host.selectedPositions
            // This removes the first matching position value. A value not in the list leaves it
            // unchanged.
            selected?.remove(Integer.valueOf(position))
        }
    }

    override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean {
        // Returning false tells the framework the menu was not changed.
        return false;
    }
}
