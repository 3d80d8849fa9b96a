/*
 * Stand-in for the maker's flyme.support.v7.widget.DecorParent: the window decor layout that can
 * close its popups.
 */
package flyme.support.v7.widget;

public interface DecorParent {
    void dismissPopups();
}
