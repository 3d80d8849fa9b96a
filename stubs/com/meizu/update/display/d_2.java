/*
 * Stand-in for the maker's com.meizu.update.display.d_2 (R8 name): the update SDK's dialog choice
 * callback; c(choice) gets the button chosen (see EnumOrdinals / ActionChoiceListener).
 */
package com.meizu.update.display;

public interface d_2 {
    void c(int choice);
}
