/*
 * One static SparseArray shared across the process, keyed by int.
 */
package app.cache;

import android.util.SparseArray;

public abstract class SparseRegistry {
    public static final SparseArray registry = new SparseArray();
}
