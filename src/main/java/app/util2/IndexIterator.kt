/*
 * Walks an AmbientMapper by position from 0, returning itemAt for each index below count(), which
 * is re-read on every hasNext call.
 */
package app.util2

class IndexIterator(val list: AmbientMapper) : Iterator<Any?> {
    var index = 0
    override fun hasNext(): Boolean {
        return index < list.count()
    }

    override fun next(): Any? {
        return list.itemAt(index++)
    }
}
