/*
 * Stand-in for the maker's com.meizu.common.widget.d_2 (R8 name): an animation-frame callback of
 * its widgets; o() is called on each frame so the owner can redraw.
 */
package com.meizu.common.widget;

public interface d_2 {
    void o();
}
