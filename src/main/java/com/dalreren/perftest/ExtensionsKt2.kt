/*
 * Extension accessors that return null instead of reading: a single value only when it is present,
 * a repeated element only when the index is below the count.
 */
package com.dalreren.perftest

fun <M : ProtoMessage.Extendable<M>, T> ProtoMessage.Extendable<M>.getExtension(
    extension: ProtoMessage.Extension<M, T>
): T? {
    return if (hasExtension(extension)) extensionValue(extension) else null
}

fun <M : ProtoMessage.Extendable<M>, T> ProtoMessage.Extendable<M>.getRepeatedExtension(
    extension: ProtoMessage.Extension<M, List<T>>,
    index: Int
): T? {
    return if (index < extensionCount(extension)) extensionValueAt(extension, index) else null
}
