package app.viewmodel

class MutableCreationExtras(initialExtras: CreationExtras = EmptyCreationExtras) :
    CreationExtras() {
    init {
        // Entries are copied in, so later changes to initialExtras are not seen here.
        extras.putAll(initialExtras.extras)
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T> get(key: Key<T>) = extras[key] as T?

    fun <T> set(key: Key<T>, t: T) {
        extras[key] = t
    }
}
