/*
 * LRU cache of arbitrary keys and values; each entry weighs one, so maxSize caps the entry count.
 */
package app.cache

import android.util.LruCache

class DeviceLruCache(maxSize: Int) : LruCache<Any, Any>(maxSize) {
    override fun create(key: Any): Any? {
        return super.create(key)
    }

    override fun sizeOf(key: Any, value: Any): Int {
        return 1
    }
    override fun entryRemoved(evicted: Boolean, key: Any, oldValue: Any, newValue: Any?) {
    }
}
