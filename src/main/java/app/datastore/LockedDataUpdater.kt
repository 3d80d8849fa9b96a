/*
 * Applies a suspend transform to shared data under a mutex, rejects updates once the initialized
 * flag is set, and persists through the store only when the value changes.
 */
package app.datastore

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class LockedDataUpdater<T>(
    val mutex: Mutex,
    val initialized: Ref.BooleanRef,
    val dataRef: Ref.ObjectRef<T>,
    val store: DataStoreImpl<T>
) {
    suspend fun update(transform: suspend (T) -> T): T = mutex.withLock {
        check(!initialized.element) {
            "InitializerApi.updateData should not be called after initialization is complete."
        }
        val newData = transform(dataRef.element)
        if (newData != dataRef.element) {
            // The store is written before the reference, so a failing write leaves the old data in
            // place.
            store.writeData(newData)
            dataRef.element = newData
        }
        return dataRef.element
    }
}
