/*
 * Another memberless, final InsetsBehavior subclass with a no-argument constructor.
 */
package app.ui.behavior;

import app.view.tree.InsetsBehavior;

public final class InsetsBehaviorB extends InsetsBehavior {
    public InsetsBehaviorB() {
    }
}
