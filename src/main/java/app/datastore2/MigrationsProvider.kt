/*
 * Ignores the context and supplies no migrations to the data store.
 */
package app.datastore2

import android.content.Context

val MigrationsProvider: (Context) -> List<Any?> = { emptyList() }
