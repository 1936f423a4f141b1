/*
 * Copies a collection into an array by walking its iterator, so it copes with a size() that no
 * longer matches the elements. Both methods size the array from size() first. They grow it by
 * about half when the iterator still has elements, and trim it when there are fewer. The second
 * method reuses the caller's array when it is large enough, marking the end with null as
 * Collection.toArray(T[]) does.
 */
package com.dalreren.perftest

import java.util.Arrays

object CollectionToArrayUtils {

    /**
     * One shared instance is returned for every empty input to the first method, so callers must
     * not expect a fresh array.
     */
    private val EMPTY_ARRAY = emptyArray<Any?>()

    @JvmStatic
    fun toArray(collection: Collection<*>): Array<Any?> {
        val size = collection.size
        if (size == 0) {
            return EMPTY_ARRAY
        }
        val iterator = collection.iterator()
        // size() may be stale, so an iterator that is already exhausted still yields the empty
        // array.
        if (!iterator.hasNext()) {
            return EMPTY_ARRAY
        }
        var result = arrayOfNulls<Any>(size)
        var index = 0
        while (true) {
            result[index++] = iterator.next()
            // When the array is full, it is returned if iteration has ended and grown otherwise.
            // For example, size 4 with 6 elements grows the array to 6, since (4*3+1) ushr 1 = 6.
            if (index >= result.size) {
                if (!iterator.hasNext()) return result
                
                val currentSize = index
                val newSize = computeGrowthCapacity(currentSize)
                result = Arrays.copyOf(result, newSize) as Array<Any?>
            } else if (!iterator.hasNext()) {
                // When there are fewer elements than size() reported, the array is trimmed to the
                // count read. For example, size 5 with 3 elements returns an array of length 3.
                return Arrays.copyOf(result, index)
            }
        }
    }

    @JvmStatic
    fun toArray(collection: Collection<*>, a: Array<Any?>): Array<Any?> {
        val size = collection.size
        if (size == 0) {
            // For an empty collection, a non-empty caller array gets null in its first slot and is
            // returned. An empty caller array is returned untouched.
            if (a.isNotEmpty()) {
                a[0] = null
                return a
            }
            return a
        }
        val iterator = collection.iterator()
        if (!iterator.hasNext()) {
            if (a.isNotEmpty()) {
                a[0] = null
            }
            return a
        }
        var result = if (size <= a.size) {
            a
        } else {
            // When the caller's array is too small, a new array of the same component type is made
            // by reflection and sized from size().
            java.lang.reflect.Array.newInstance(a.javaClass.componentType, size) as Array<Any?>
        }
        var index = 0
        while (true) {
            result[index++] = iterator.next()
            if (index >= result.size) {
                if (!iterator.hasNext()) return result
                
                val currentSize = index
                val newSize = computeGrowthCapacity(currentSize)
                result = Arrays.copyOf(result, newSize) as Array<Any?>
            } else if (!iterator.hasNext()) {
                // If the caller's array still holds the result, the slot after the last element is
                // set to null and the array is returned untrimmed. A grown or newly made array is
                // trimmed to the count instead.
                if (result === a) {
                    a[index] = null
                    return a
                }
                return Arrays.copyOf(result, index)
            }
        }
    }

    private fun computeGrowthCapacity(currentSize: Int): Int {
        // Growth is about half: 10 becomes 15. Because of ushr, a moderately overflowed product
        // still gives a positive size. Near the limit, 2,000,000,000 wraps to 852,516,352, which
        // is not larger, so the size jumps to MAX_ARRAY_SIZE. A size already at or above that
        // limit throws OutOfMemoryError.
        var newCapacity = (currentSize * 3 + 1) ushr 1
        if (newCapacity <= currentSize) {
            newCapacity = if (currentSize >= MAX_ARRAY_SIZE) {
                throw OutOfMemoryError()
            } else {
                MAX_ARRAY_SIZE
            }
        }
        return newCapacity
    }
    
    private const val MAX_ARRAY_SIZE = Int.MAX_VALUE - 2
}
