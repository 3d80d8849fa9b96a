/*
 * A CreationExtras with nothing in it: every lookup returns null. MutableCreationExtras uses it as
 * its default start.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.viewmodel

import androidx.lifecycle.viewmodel.CreationExtras

object EmptyCreationExtras : CreationExtras() {
    override fun <T> get(key: CreationExtras.Key<T>): T? = null
}
