/*
 * Stand-in for the maker's flyme.support.v7.widget.r0_2 (R8 name): MzRecyclerView's adapter base,
 * an AndroidX RecyclerView.Adapter with the maker's two per-item questions: b = the item's place
 * in its group (drawn as rounded group corners on the maker's lists), isEnabled = whether the item
 * takes clicks. The base binding enables the row's view by isEnabled.
 */
package flyme.support.v7.widget;

import androidx.recyclerview.widget.RecyclerView;

public abstract class r0_2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** The item's place in its group: 0 first, 1 middle, 2 last, 3 alone, 4 not in a group. */
    public int b(int position) {
        return 4;
    }

    public boolean isEnabled(int position) {
        return true;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        holder.itemView.setEnabled(isEnabled(position));
    }
}
