/*
 * A CreationExtras that starts as a copy of another and can then be changed with set.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.viewmodel

import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.CreationExtras.Key

class MutableCreationExtras(initialExtras: CreationExtras = EmptyCreationExtras) :
    CreationExtras() {
    init {
        // Copies the entries once at construction, so later set calls do not change initialExtras.
        map.putAll(initialExtras.map)
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T> get(key: Key<T>) = map[key] as T?

    fun <T> set(key: Key<T>, t: T) {
        map[key] = t
    }
}
