/*
 * Final subclass of InsetsBehavior that adds no members.
 */
package app.ui.behavior;

import app.view.tree.InsetsBehavior;

public final class InsetsBehaviorA extends InsetsBehavior {

    public InsetsBehaviorA() {
    }
}
