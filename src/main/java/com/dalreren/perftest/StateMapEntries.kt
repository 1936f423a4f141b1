/*
 * Entry-set view over a MutableStateMap in which reads and removals go through the state map, and
 * adding entries always throws via unsupported(). Lookup compares the map's value for a key with
 * the entry's value, and removal goes by key alone. retainAll rebuilds the map from a current
 * snapshot record and retries the write until it commits.
 */
package com.dalreren.perftest

import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.runtime.snapshots.current
import androidx.compose.runtime.snapshots.lock
import androidx.compose.runtime.snapshots.notifyWrite
import androidx.compose.runtime.snapshots.writableRecord
import kotlin.collections.MutableMap.MutableEntry as Entry

/**
 * Entry set implementation for state maps
 */
internal class StateMapEntries<K, V>(map: MutableStateMap<K, V>) : AbstractEntrySet<K, V>(map) {

    override fun add(element: Entry<K, V>): Boolean = rejectAdd(element)

    override fun addAll(elements: Collection<Entry<K, V>>): Boolean = rejectAddAll(elements)

    override fun contains(element: Entry<K, V>): Boolean =
        containsEntry(element)

    override fun containsAll(elements: Collection<Entry<K, V>>) =
        elements.all { contains(it) }

    fun rejectAdd(element: Entry<K, V>): Nothing = unsupported()

    fun rejectAddAll(elements: Collection<Entry<K, V>>): Nothing = unsupported()

    override fun iterator() = StateMapEntryIterator(stateMap, stateMap.currentRecord.map.entries.iterator())

    /**
     * An entry with a null value also matches a missing key, since stateMap[key] gives null for
     * both.
     */
    fun containsEntry(element: Entry<K, V>): Boolean =
        stateMap[element.key] == element.value

    /**
     * Removes by key whatever the entry's value is, and reports true only if the removed value was
     * non-null.
     */
    fun removeEntry(element: Entry<K, V>): Boolean =
        stateMap.remove(element.key) != null

    override fun remove(element: Entry<K, V>): Boolean =
        removeEntry(element)

    /**
     * Every element is tried even after one succeeds; putting the remove call before || keeps it
     * from being skipped.
     */
    override fun removeAll(elements: Collection<Entry<K, V>>): Boolean {
        var updated = false
        for (element in elements) {
            updated = (stateMap.remove(element.key) != null) || updated
        }
        return updated
    }

    @Suppress("UNCHECKED_CAST")
    override fun retainAll(elements: Collection<Entry<K, V>>): Boolean {
        // With duplicate keys, the last value given is kept.
        val map = elements.associate { it.key to it.value }
        var modified = false

        // Rebuild the map from a consistent record and retry until the update is committed
        do {
            // The map and its modification count are read together under mapSync so they belong to
            // the same record.
            val (oldMap, currentModification) = synchronized(mapSync) {
                val current = current(stateMap.firstStateRecord as MutableStateMap.StateMapStateRecord<K, V>)
                current.map to current.modification
            }
            val builder = oldMap!!.builder()
            for (entry in stateMap.entries) {
                // E.g. with the map {a=1, b=2}, retaining [a=1, b=3] removes b because its value
                // differs and keeps a.
                if (entry.key !in map || map[entry.key] != entry.value) {
                    builder.remove(entry.key)
                    modified = true
                }
            }
            val newMap = builder.build()
            // An unchanged map means nothing is written.
            if (newMap == oldMap) return modified
            val record = stateMap.firstStateRecord as MutableStateMap.StateMapStateRecord<K, V>
            val snapshot: Snapshot
            // writableRecord and attemptUpdate run under the global snapshot lock and notifyWrite
            // runs after it. A false result restarts the loop from a fresh record.
            val committed = synchronized(lock) {
                snapshot = Snapshot.current
                stateMap.attemptUpdate(record.writableRecord(stateMap, snapshot), currentModification, newMap)
            }
            notifyWrite(snapshot, stateMap)
        } while (!committed)
        return modified
    }
}
