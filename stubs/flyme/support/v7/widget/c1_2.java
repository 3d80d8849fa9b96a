/*
 * Stand-in for the maker's flyme.support.v7.widget.c1_2 (R8 name): MzRecyclerView's item click
 * listener; c(position) is called when a row is clicked outside choice mode.
 */
package flyme.support.v7.widget;

public interface c1_2 {
    void c(int position);
}
