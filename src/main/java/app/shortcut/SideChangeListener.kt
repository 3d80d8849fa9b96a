/*
 * Reacts to the left/right earbud toggle in the shortcut list by storing the chosen side on the
 * activity's view model and rebinding all rows. Any checked ID other than the left layout means
 * right, and nothing happens while the adapter's activityHolder is null.
 */
package app.shortcut

import android.util.Log
import com.meizu.earphone.R
import com.meizu.earphone.biz.shortcut.ShortcutActivity
import com.meizu.earphone.widgets.CompoundLayoutGroup
import widget.GroupStateListener

class SideChangeListener(
    val adapter: ShortcutAdapter
) : GroupStateListener {

    override fun onStateChanged(group: CompoundLayoutGroup, checkedId: Int) {
        val isRightSide = checkedId != R.id.short_cut_ear_left_layout
        adapter.activityHolder?.let { handler ->
            val activity = handler.payload as ShortcutActivity
            val viewModel = activity.viewModel
            val isLeftSide = !isRightSide
            Log.i("EarphoneViewModel", "onSideChanged: isLeftSide:$isLeftSide")
            viewModel.isLeftSide = isLeftSide
            activity.adapter.notifyDataSetChanged()
        }
    }
}
