/*
 * Stand-in for the maker's com.meizu.common.widget.LoadingTextView (a text with animated loading
 * dots): only the shared animation step that LoadingTextViewAnimListener reads.
 */
package com.meizu.common.widget;

public class LoadingTextView {

    public static int animationStep;
}
