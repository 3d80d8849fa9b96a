package app.viewmodel

object EmptyCreationExtras : CreationExtras() {
    /**
     * Every lookup misses, which makes this the empty starting point for MutableCreationExtras.
     */
    override fun <T> get(key: Key<T>): T? = null
}
