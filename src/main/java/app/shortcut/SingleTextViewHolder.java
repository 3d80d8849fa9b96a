/*
 * RecyclerView holder with one TextView field, which the constructor leaves null.
 */
package app.shortcut;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class SingleTextViewHolder extends RecyclerView.ViewHolder {
    public TextView textView;

    public SingleTextViewHolder(View view) {
        super(view);
    }
}
