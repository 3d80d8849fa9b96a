/*
 * RecyclerView holder for a device row, whose constructor leaves itemBinding null.
 */
package app.shortcut;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.stats.StatsHelper;

public final class DeviceViewHolder extends RecyclerView.ViewHolder {
    public StatsHelper itemBinding;

    public DeviceViewHolder(View view) {
        super(view);
    }
}
