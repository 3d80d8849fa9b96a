package app.view.tree;

import android.view.View;

/**
 * Hears the window insets a view is given and answers the insets it leaves for its children.
 */
public interface WindowInsetsListener {
    InsetsState onApplyWindowInsets(View view, InsetsState insets);
}
