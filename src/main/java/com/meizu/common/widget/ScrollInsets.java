/*
 * Immutable horizontal insets holding only left and right; EMPTY is the zero value. equals and
 * hashCode both use the two fields.
 */
package com.meizu.common.widget;

public final class ScrollInsets {
    public static final ScrollInsets EMPTY = new ScrollInsets(0, 0);
    public final int left;
    public final int right;

    public ScrollInsets(int left, int right) {
        this.left = left;
        this.right = right;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (other != null && ScrollInsets.class == other.getClass()) {
            ScrollInsets insets = (ScrollInsets) other;
            return this.left == insets.left && this.right == insets.right;
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        // Worked example: left 1 and right 2 give (961 + 2) × 31 = 29853.
        return (this.left * 961 + this.right) * 31;
    }

    @Override
    public final String toString() {
        // Top and bottom print as 0 because only left and right are stored.
        return "Insets{left=" + this.left + ", top=0, right=" + this.right + ", bottom=0}";
    }

}
