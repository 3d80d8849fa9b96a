/*
 * Wraps a TextItemAdapter so a wheel can either show its items once or repeat them without end. In
 * looping mode it reports Integer.MAX_VALUE positions and maps each one to a real item by taking
 * the position modulo the real count. Lifecycle, observer and stable-id calls are forwarded to the
 * wrapped adapter. WheelPicker.setAdapter fills pickerHolder, which the item click handlers use to
 * reach the picker.
 */
package com.meizu.common.picker;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public final class LoopingAdapter extends RecyclerView.Adapter {
    public final TextItemAdapter dataAdapter;
    public final boolean looping;
    /**
     * Set by WheelPicker.setAdapter; it stays null if the adapter is attached some other way, and
     * item clicks then do nothing.
     */
    public WheelPickerHolder pickerHolder;

    public LoopingAdapter(TextItemAdapter adapter, boolean looping) {
        this.dataAdapter = adapter;
        this.looping = looping;
    }

    @Override
    public final int getItemCount() {
        // Looping reports the largest int so scrolling practically never reaches either end; the
        // wrapped list repeats across this whole range.
        return this.looping ? Integer.MAX_VALUE : this.dataAdapter.getItemCount();
    }

    @Override
    public final long getItemId(int position) {
        // Example: with 12 items, position 25 maps to 25 % 12 = 1. The modulo needs a nonempty
        // list in looping mode.
        return super.getItemId(this.looping ? position % this.dataAdapter.getItemCount() : position);
    }

    @Override
    public final int getItemViewType(int position) {
        boolean z = this.looping;
        TextItemAdapter textItemAdapter = this.dataAdapter;
        return textItemAdapter.getItemViewType(z ? position % textItemAdapter.getItemCount() : position);
    }

    @Override
    public final void onAttachedToRecyclerView(RecyclerView recyclerView) {
        this.dataAdapter.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int adapterPosition) {
        boolean z = this.looping;
        TextItemAdapter textItemAdapter = this.dataAdapter;
        // The real index is used for binding, while the click listener also receives the virtual
        // position; a new listener is set on every bind because holders are reused.
        int position = z ? adapterPosition % textItemAdapter.getItemCount() : adapterPosition;
        textItemAdapter.onBindViewHolder(holder, position);
        holder.itemView.setOnClickListener(new ItemClickScroller(this, adapterPosition, position));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return this.dataAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public final void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        this.dataAdapter.onDetachedFromRecyclerView(recyclerView);
    }

    @Override
    public final boolean onFailedToRecycleView(RecyclerView.ViewHolder holder) {
        return this.dataAdapter.onFailedToRecycleView(holder);
    }

    @Override
    public final void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        this.dataAdapter.onViewAttachedToWindow(holder);
    }

    @Override
    public final void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        this.dataAdapter.onViewDetachedFromWindow(holder);
    }

    @Override
    public final void onViewRecycled(RecyclerView.ViewHolder holder) {
        this.dataAdapter.onViewRecycled(holder);
    }

    /**
     * Observers are registered on the wrapped adapter, so change notifications it sends reach the
     * RecyclerView directly.
     */
    @Override
    public final void registerAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        this.dataAdapter.registerAdapterDataObserver(observer);
    }

    @Override
    public final void setHasStableIds(boolean hasStableIds) {
        this.dataAdapter.setHasStableIds(hasStableIds);
    }

    @Override
    public final void unregisterAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        this.dataAdapter.unregisterAdapterDataObserver(observer);
    }
}
