/*
 * Base adapter that inflates a wheel item layout and sets each row's text from a list of items.
 * LoopingAdapter wraps it to map virtual positions to list indexes.
 */
package com.meizu.common.picker;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.meizu.earphone.R;

import java.util.List;

public final class TextItemAdapter extends RecyclerView.Adapter {
    /**
     * Elements are cast to CharSequence when bound; a null list counts as empty.
     */
    public List items;

    @Override
    public final int getItemCount() {
        List list = this.items;
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = androidx.activity.g_2.e(parent, R.layout.mc_wheel_picker_item, parent, false);
        return new ItemViewHolder(itemView);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int adapterPosition) {
        List list = this.items;
        // Positions past the end of the list, and holders that are not ItemViewHolder, are left
        // unbound.
        if (list != null && adapterPosition < list.size()) {
            if (holder instanceof ItemViewHolder) {
                CharSequence pick = (CharSequence) list.get(adapterPosition);
                ItemViewHolder vh = (ItemViewHolder) holder;
                vh.itemText.setText(pick);
            }
        }
    }
}
