/*
 * Immutable map that hands lookups and updates to a root TrieNode, passing the key's hashCode, the
 * key and 0. put and remove return a new map over the new root, or this instance when nothing
 * changed.
 */
package com.dalreren.perftest

/**
 * Persistent hash map backed by a [TrieNode].
 */
open class PersistentHashMap<K, V>(
    val root: TrieNode<K, V>,
    private val elementCount: Int
) : AbstractImmutableMap<K, V>(), PersistentMap<K, V> {

    override val size: Int
        get() = elementCount

    override fun containsKey(key: K): Boolean = root.containsKey(key.hashCode(), key, 0)

    override fun get(key: K): V? = root.get(key.hashCode(), key, 0)

    fun put(key: K, value: V): PersistentHashMap<K, V> {
        // Null from the trie means nothing changed, so this map is reused; otherwise sizeDelta
        // adjusts the stored count.
        val result = root.put(key.hashCode(), key, value, 0) ?: return this
        return PersistentHashMap(result.node, size + result.sizeDelta)
    }

    fun remove(key: K): PersistentHashMap<K, V> {
        val newRoot = root.remove(key.hashCode(), key, 0)
        // Reference check: the same root means nothing was removed, so no new map is built.
        if (root === newRoot) {
            return this
        }
        // A null root falls back to the shared empty map.
        if (newRoot == null) {
            return emptyOf()
        }
        return PersistentHashMap(newRoot, size - 1)
    }

    override fun builder(): PersistentHashMapBuilder<K, V> = PersistentHashMapBuilder(
        this
    )

    final override val entries: Set<Map.Entry<K, V>>
        get() = createEntries()

    override val keys: ImmutableSet<K>
        get() = PersistentHashMapKeys(this)

    override val values: ImmutableCollection<V>
        get() = PersistentHashMapValues(this)

    companion object {
        // Empty PersistentHashMap singleton
        private val EMPTY = PersistentHashMap(TrieNode.EMPTY, 0)

        @Suppress("UNCHECKED_CAST")
        fun <K, V> emptyOf(): PersistentHashMap<K, V> = EMPTY as PersistentHashMap<K, V>
    }

    private fun createEntries(): ImmutableSet<Map.Entry<K, V>> {
        return PersistentHashMapEntries(this)
    }
}
