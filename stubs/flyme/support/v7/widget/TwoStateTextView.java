/*
 * Stand-in for the maker's flyme.support.v7.widget.TwoStateTextView: the "select all" text of
 * its multi-choice bar, which knows how many items are selected of how many; it is in its
 * selected state when all are.
 */
package flyme.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class TwoStateTextView extends AppCompatTextView {

    private int selectedCount;
    private int totalCount;

    public TwoStateTextView(Context context) {
        super(context);
    }

    public TwoStateTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSelectedCount(int count) {
        selectedCount = count;
        setSelected(totalCount > 0 && selectedCount == totalCount);
    }

    public void setTotalCount(int count) {
        totalCount = count;
        setSelected(totalCount > 0 && selectedCount == totalCount);
    }

    public int getSelectedCount() {
        return selectedCount;
    }

    public int getTotalCount() {
        return totalCount;
    }
}
