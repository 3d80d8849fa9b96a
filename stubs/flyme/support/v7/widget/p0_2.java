/*
 * Stand-in for the maker's flyme.support.v7.widget.p0_2 (R8 name): the runnable an MzRecyclerView
 * posts after its checked states change in bulk; it rebinds the rows so they show the states.
 */
package flyme.support.v7.widget;

import android.util.SparseBooleanArray;

import androidx.recyclerview.widget.RecyclerView;

public class p0_2 implements Runnable {

    private final MzRecyclerView list;

    public p0_2(MzRecyclerView list, SparseBooleanArray checked) {
        this.list = list;
    }

    @Override
    public void run() {
        RecyclerView.Adapter<?> adapter = list.getAdapter();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
