/*
 * Stand-in for the maker's com.meizu.common.animator.j_2 (R8 name): the helper that gives a view
 * the maker's press animation (a scale-down while pressed); a(view, enabled) turns it on or off.
 * The stand-in draws no animation: the view keeps its plain pressed state.
 */
package com.meizu.common.animator;

import android.view.View;

public class j_2 {

    public void a(View view, boolean enabled) {
    }
}
