/*
 * RecyclerView holder with title and subtitle TextView fields, both left null by the constructor.
 */
package app.shortcut;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class TextViewHolder extends RecyclerView.ViewHolder {
    public TextView titleView;
    public TextView subtitleView;

    public TextViewHolder(View view) {
        super(view);
    }
}
