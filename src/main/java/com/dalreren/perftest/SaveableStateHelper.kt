/*
 * Exposes a saver static local whose default is null and builds savers from restored values. It
 * also supplies a whitespace test and a way to copy a map into a SnapshotMap.
 */
package com.dalreren.perftest

private val saverProvider: SaverLocal<Saver?> = staticLocalOf { noSaver() }

private fun noSaver(): Saver? {
    return null
}

fun createSaver (
    restoredValues: Map<String, List<Any?>>,
    canBeSaved: (Any) -> Boolean
): Saver? {
    return SaveableRegistry(restoredValues, canBeSaved)
}

fun isWhitespaceOnly(sequence: CharSequence): Boolean {
    return sequence.isBlank()
}

fun <K : Any, V : Any> mapToSaveableMap(map: Map<K, V>): SnapshotMap<K, V> =
map.toSnapshotMap()

/**
 * This private extension is what isWhitespaceOnly calls; empty input returns true.
 */
private fun CharSequence.isBlank(): Boolean {
    var index = 0
    while (index < length) {
        if (!this[index].isWhitespace()) return false
        index++
    }
    return true
}

fun getSaverProvider(): SaverLocal<Saver?> = saverProvider

/**
 * The SnapshotMap is built with the source's size before all entries are put in.
 */
private fun <K : Any, V : Any> Map<K, V>.toSnapshotMap(): SnapshotMap<K, V> =  SnapshotMap<K, V>(size).also {
    it.putAll(this)
}
