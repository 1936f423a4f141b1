/*
 * Reads a paged item by absolute position, where the leading placeholders come before the loaded
 * data.
 */
package com.dalreren.perftest

fun <Data : Any> PagingItems<Data?>.getPagedItem(index: Int) = getPagedItemOrNull(index)

private fun <Data> PagingItems<Data?>.getPagedItemOrNull(index: Int): Data? {
    if (index < 0 || index >= size) {
        throw IndexOutOfBoundsException("Index: $index, Size: $size")
    }
    // shift past the leading placeholders into the loaded data
    val dataIndex = index - placeholdersBefore
    // With 2 placeholders before, index 2 gives data item 0, and index 1 gives null.
    if (dataIndex >= 0 && dataIndex < dataCount) {
        return getItem(dataIndex)
    }
    return null
}
