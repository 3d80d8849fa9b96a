/*
 * Recycled row holder for one wheel item that looks up the item_text TextView once, so each bind
 * can set text without searching the view again.
 */
package com.meizu.common.picker;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.meizu.earphone.R;

public final class ItemViewHolder extends RecyclerView.ViewHolder {
    public final TextView itemText;

    public ItemViewHolder(View itemView) {
        super(itemView);
        this.itemText = (TextView) itemView.findViewById(R.id.item_text);
    }
}
