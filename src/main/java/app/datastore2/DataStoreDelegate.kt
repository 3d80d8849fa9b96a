/*
 * Property delegate that lazily builds one PreferencesStore per delegate instance on first access
 * from any Context, using double-checked locking on lock.
 */
package app.datastore2

import android.content.Context
import androidx.lifecycle.t0_2
import app.datastore.DataStoreImpl
import handlers.DefaultCorruptionHandler
import kotlinx.coroutines.internal.c_2
import migration.MigrationInitializer
import store.PreferencesStore
import support.PreferencesFileProducer
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class DataStoreDelegate(
    val name: String,
    val produceMigrations: (Context) -> List<Any?>,
    val scope: c_2
) : ReadOnlyProperty<Context, PreferencesStore> {

    /**
     * Volatile so a store published inside the lock is seen by threads taking the lock-free fast
     * path.
     */
    @Volatile
    var INSTANCE: PreferencesStore? = null
    val lock = Any()

    override operator fun getValue(thisRef: Context, property: KProperty<*>): PreferencesStore = INSTANCE ?: synchronized(lock) {
        if (INSTANCE == null) {
            // Only the application context is passed on to migrations and the file producer, never
            // thisRef itself.
            val applicationContext = thisRef.applicationContext
            INSTANCE = createDataStore(
                scope = scope,
                migrations = produceMigrations(applicationContext),
                produceFile = PreferencesFileProducer(applicationContext, this)
            )
        }

        INSTANCE!!
    }

    private fun createDataStore(
        scope: c_2,
        migrations: List<Any?>,
        produceFile: PreferencesFileProducer
    ): PreferencesStore {
        // Wraps the file producer, a corruption handler and a single migration initializer into a
        // DataStoreImpl running in scope.
        val fileProducer = t0_2(4, produceFile)
        val corruptionHandler = DefaultCorruptionHandler(25)
        val initializers = listOf(MigrationInitializer(migrations, null, 4))
        return PreferencesStore(DataStoreImpl(fileProducer, initializers, corruptionHandler, scope))
    }
}
