package com.dalreren.perftest

/**
 * A [List<T>] implementation with a fixed size whose items are padded with null placeholders at both ends.
 */
internal class PlaceholderSnapshotList<T : Any>(
    private val placeholdersBefore: Int,
    private val placeholdersAfter: Int,
    private val items: List<T?>
) : AbstractImmutableList<T?>() {

    /** total size, combining items and placeholders of both ends */
    override val size: Int get() = placeholdersBefore + items.size + placeholdersAfter

    /**
     * Example: 2 placeholders before, items [a, b] and 1 after give size 5. Indices 0-1 are null,
     * 2-3 are a and b, and 4 is null. A negative index or one of 5 or more throws.
     */
    override operator fun get(index: Int): T? {
        return when (index) {
            in 0 until placeholdersBefore -> null
            in placeholdersBefore until placeholdersBefore + items.size -> items[index - placeholdersBefore]
            in placeholdersBefore + items.size until size -> null
            else ->
                throw IndexOutOfBoundsException(
                    "Illegal attempt to access index $index in ItemSnapshotList of size $size"
                )
        }
    }
}
