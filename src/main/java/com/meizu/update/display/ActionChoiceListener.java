/*
 * Callback that receives a numeric choice code from update dialog buttons or from cancelling.
 */
package com.meizu.update.display;

public interface ActionChoiceListener {
    void onChoice(int i);
}
