/*
 * Stand-in for the maker's flyme.support.v7.widget.z0_2 (R8 name): MzRecyclerView's multi-choice
 * mode listener, the same contract as AbsListView.MultiChoiceModeListener (an ActionMode callback
 * told of each item whose checked state changes).
 */
package flyme.support.v7.widget;

import android.widget.AbsListView;

public interface z0_2 extends AbsListView.MultiChoiceModeListener {
}
