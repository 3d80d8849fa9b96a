/*
 * Stand-in for the maker's flyme.support.v7.widget.a2_2 (R8 name): the item animator of its
 * RecyclerView, made for one list. Hands on to AndroidX's DefaultItemAnimator.
 */
package flyme.support.v7.widget;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

public class a2_2 extends DefaultItemAnimator {

    public a2_2(RecyclerView recyclerView) {
    }
}
