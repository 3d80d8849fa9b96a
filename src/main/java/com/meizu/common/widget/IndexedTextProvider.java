/*
 * Supplies a text label for an index and accepts the current index.
 */
package com.meizu.common.widget;

public interface IndexedTextProvider {
    void setCurrentIndex(int index);

    String getLabel(int index);
}
