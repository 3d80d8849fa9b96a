/*
 * Mutable pair of int bounds; nothing checks that min is at most max.
 */
package com.meizu.common.widget;

public final class IntRange2 {
    public int max;
    public int min;
}
