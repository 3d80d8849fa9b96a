/*
 * Stand-in for the maker's flyme.support.v7.widget.MzRecyclerView: an AndroidX RecyclerView with
 * ListView-like item choice. In CHOICE_MODE_MULTIPLE_MODAL, checking an item starts an action
 * mode run by the z0_2 listener (field c while it runs), which hears each checked-state change.
 * Short (R8) members the app uses: g() checks all items, h() unchecks all, g the checked states,
 * s0 and t0 the maker's flags (t0: set when bulk changes rebind by themselves; off here).
 */
package flyme.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class MzRecyclerView extends RecyclerView {

    public static final int CHOICE_MODE_NONE = 0;
    public static final int CHOICE_MODE_MULTIPLE = 2;
    public static final int CHOICE_MODE_MULTIPLE_MODAL = 3;

    public static boolean t0;

    public boolean s0;
    public ActionMode c;
    public SparseBooleanArray g = new SparseBooleanArray();

    private int choiceMode = CHOICE_MODE_NONE;
    private int checkedCount;
    private z0_2 multiChoiceListener;
    private c1_2 itemClickListener;

    public MzRecyclerView(Context context) {
        super(context);
        listenToRows();
    }

    public MzRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        listenToRows();
    }

    public MzRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        listenToRows();
    }

    /**
     * A row click toggles the row's check while the choice action mode runs, else goes to the item
     * click listener; a long click starts the modal choice with that row checked.
     */
    private void listenToRows() {
        addOnChildAttachStateChangeListener(new OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                if (itemClickListener == null && choiceMode == CHOICE_MODE_NONE) {
                    return;
                }
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = getChildAdapterPosition(v);
                        if (position == NO_POSITION || !isRowEnabled(position)) {
                            return;
                        }
                        if (c != null) {
                            setItemChecked(position, !isItemChecked(position));
                        } else if (itemClickListener != null) {
                            itemClickListener.c(position);
                        }
                    }
                });
                view.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        int position = getChildAdapterPosition(v);
                        if (position == NO_POSITION || c != null
                                || choiceMode != CHOICE_MODE_MULTIPLE_MODAL) {
                            return false;
                        }
                        setItemChecked(position, true);
                        return true;
                    }
                });
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
            }
        });
    }

    private boolean isRowEnabled(int position) {
        Adapter<?> adapter = getAdapter();
        return !(adapter instanceof r0_2) || ((r0_2) adapter).isEnabled(position);
    }

    public void setOnItemClickListener(c1_2 listener) {
        itemClickListener = listener;
    }

    public void setChoiceMode(int mode) {
        choiceMode = mode;
        if (c != null) {
            c.finish();
        }
        clearChoices();
    }

    public int getChoiceMode() {
        return choiceMode;
    }

    public void setMultiChoiceModeListener(z0_2 listener) {
        multiChoiceListener = listener;
        if (choiceMode == CHOICE_MODE_NONE) {
            choiceMode = CHOICE_MODE_MULTIPLE_MODAL;
        }
    }

    public int getCheckedItemCount() {
        return checkedCount;
    }

    public boolean isItemChecked(int position) {
        return g.get(position);
    }

    public SparseBooleanArray getCheckedItemPositions() {
        return g;
    }

    public void clearChoices() {
        g.clear();
        checkedCount = 0;
    }

    public void setItemChecked(int position, boolean checked) {
        if (choiceMode == CHOICE_MODE_NONE) {
            return;
        }
        if (checked && choiceMode == CHOICE_MODE_MULTIPLE_MODAL && c == null
                && multiChoiceListener != null) {
            c = startActionMode(new ModeCallback());
        }
        boolean old = g.get(position);
        if (old != checked) {
            if (checked) {
                g.put(position, true);
                checkedCount++;
            } else {
                g.delete(position);
                checkedCount--;
            }
            if (c != null && multiChoiceListener != null) {
                Adapter<?> adapter = getAdapter();
                long id = adapter != null ? adapter.getItemId(position) : NO_ID;
                multiChoiceListener.onItemCheckedStateChanged(c, position, id, checked);
            }
        }
    }

    /** Checks every item. */
    public void g() {
        Adapter<?> adapter = getAdapter();
        int count = adapter != null ? adapter.getItemCount() : 0;
        for (int i = 0; i < count; i++) {
            if (!g.get(i)) {
                g.put(i, true);
                checkedCount++;
            }
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /** Unchecks every item. */
    public void h() {
        clearChoices();
    }

    private class ModeCallback implements ActionMode.Callback {
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            return multiChoiceListener != null && multiChoiceListener.onCreateActionMode(mode, menu);
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            return multiChoiceListener != null && multiChoiceListener.onPrepareActionMode(mode, menu);
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            return multiChoiceListener != null && multiChoiceListener.onActionItemClicked(mode, item);
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            if (multiChoiceListener != null) {
                multiChoiceListener.onDestroyActionMode(mode);
            }
            c = null;
            clearChoices();
        }
    }
}
