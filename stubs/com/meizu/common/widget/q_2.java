/*
 * Stand-in for the maker's com.meizu.common.widget.q_2 (R8 name): the callback a
 * CircularProgressButton calls when its morph animation ends (f).
 */
package com.meizu.common.widget;

public interface q_2 {
    void f();
}
