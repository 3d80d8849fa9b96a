package app.util2

/**
 * An indexed list of values that IndexIterator walks; count() may change between reads.
 */
interface AmbientMapper {
    fun count(): Int

    fun itemAt(index: Int): Any?
}
