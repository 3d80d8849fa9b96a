/*
 * Forwards to Kotlin standard collection functions through short top-level names, fixing some
 * arguments such as the drop count or join format. The functions that modify a collection change
 * the argument itself, while the sorting, dropping and taking ones return new lists.
 */
@file:JvmName("CollectionsKt")
@file:JvmMultifileClass

package kotlin.collections

/**
 * The result stops at the shorter input: 3 and 2 elements give 2 pairs.
 */
fun <T, R> A(list: List<T>, other: ArrayList<R>): List<Pair<T, R>> =
        list.zip(other)

fun <T> a(collection: MutableCollection<in T>, elements: Iterable<T>) {
    collection.addAll(elements)
}

fun <T> b(collection: MutableCollection<in T>, elements: Sequence<T>) {
    collection.addAll(elements)
}

fun <T> c(list: MutableList<in T>, elements: Array<out T>) {
    list.addAll(elements)
}

/**
 * The list must be sorted ascending; an absent element yields minus its insertion point minus one,
 * so -2 when it belongs at index 1.
 */
fun <T : Comparable<T>> d(list: List<T?>, element: T?): Int =
        list.binarySearch(element)

/**
 * Gives the size for a Collection and 10 for any other Iterable.
 */
fun e(iterable: Iterable<*>): Int =
        iterable.collectionSizeOrDefault(10)

/**
 * Negative n throws IllegalArgumentException; n past the end gives an empty list.
 */
fun <T> f(n: Int, list: List<T>): List<T> =
        list.drop(n)

/**
 * An empty list gives an empty list, not an error.
 */
fun <T> g(list: List<T>): List<T> =
        list.dropLast(1)

/**
 * Throws NoSuchElementException on an empty set.
 */
fun <T> h(set: Set<T>): T =
        set.first()

fun <T> i(collection: Collection<T>): T? =
        collection.firstOrNull()

fun j(collection: Collection<*>): IntRange =
        collection.indices

/**
 * The result keeps the order of list and holds no duplicates.
 */
fun <T> k(list: List<T>, other: List<T>): Set<T> =
        list.intersect(other)

fun <T> l(list: List<T>, buffer: StringBuilder, separator: String): Appendable =
        list.joinTo(buffer, separator)

// each set bit of defaults makes the matching argument take its default value
fun <T> m(
        collection: Collection<T>,
        separator: String?,
        prefix: String?,
        postfix: String?,
        transform: ((T) -> CharSequence)?,
        defaults: Int
): String =
        collection.joinToString(
                if ((defaults and 1) != 0) ", " else separator!!,
                if ((defaults and 2) != 0) "" else prefix!!,
                if ((defaults and 4) != 0) "" else postfix!!,
                -1,
                "...",
                if ((defaults and 32) != 0) null else transform
        )

/**
 * Throws NoSuchElementException on an empty set.
 */
fun <T> n(set: Set<T>): T =
        set.last()

/**
 * Returns null for an empty list.
 */
fun <T : Comparable<T>> o(list: List<T>): T? =
        list.maxOrNull()

fun <T : Comparable<T>> p(list: ArrayList<T>): T? =
        list.minOrNull()

fun <T> q(list: ArrayList<T>, predicate: (T) -> Boolean) {
    list.removeAll(predicate)
}

fun <T> r(collection: MutableCollection<T>, predicate: (T) -> Boolean) {
    collection.removeAll(predicate)
}

/**
 * Throws NoSuchElementException on an empty list.
 */
fun <T> s(list: ArrayList<T>): T =
        list.removeFirst()

/**
 * Keeps only elements matching predicate, removing the rest in place.
 */
fun <T> t(set: MutableSet<T>, predicate: (T) -> Boolean) {
    set.retainAll(predicate)
}

/**
 * Throws unless collection holds exactly one element.
 */
fun <T> u(collection: Collection<T>): T =
        collection.single()

/**
 * Returns a new ascending list; the set is left unchanged.
 */
fun <T : Comparable<T>> v(set: Set<T>): List<T> =
        set.sorted()

fun <T> w(set: Set<T>, comparator: Comparator<in T>): List<T> =
        set.sortedWith(comparator)

/**
 * n past the size returns the whole list; negative n throws IllegalArgumentException.
 */
fun <T> x(n: Int, list: List<T>): List<T> =
        list.take(n)

fun y(list: ArrayList<Int>): IntArray =
        list.toIntArray()

/**
 * Returns a new set, so later changes do not reach the argument.
 */
fun <T> z(set: LinkedHashSet<T>): MutableSet<T> =
        set.toMutableSet()
