/*
 * Gives a mutable map over a persistent hash trie, and build turns it back into a
 * PersistentHashMap. Every write replaces root with the node returned by a trie call. put and
 * remove reset previousValue, pass this builder to that call, then return whatever it left in
 * previousValue. Each size change bumps modCount, and entries, keys and values are fresh views on
 * each access.
 */
package com.dalreren.perftest

open class PersistentHashMapBuilder<K, V>(
    private var persistentMap: PersistentHashMap<K, V>
) : AbstractMutableMap<K, V>(), PersistentMap.Builder<K, V> {

    /**
     * Any assignment, even of the same number, bumps modCount.
     */
    override var size = persistentMap.size
        set(value) {
            field = value
            modCount++
        }

    var modCount: Int = 0
    var ownership = MutabilityOwner()
        protected set
    var root = persistentMap.s()
        private set

    override val entries: MutableSet<MutableMap.MutableEntry<K, V>>
        get() = HashMapBuilderEntries(this)

    override val keys: MutableSet<K> get() = HashMapBuilderKeys(this)

    override val values: MutableCollection<V> get() = HashMapBuilderValues(this)

    override fun clear() {
        root = TrieNode.a() as TrieNode<K, V>
        size = 0
    }

    @Suppress("UNCHECKED_CAST")
    override fun containsKey(key: K): Boolean {
        return root.k(key.hashCode(), key, 0)
    }

    override fun build(): PersistentHashMap<K, V> {
        // An identical root object means no write replaced it, so the last built map is handed
        // back; otherwise a new map is made and ownership gets a fresh MutabilityOwner.
        persistentMap = if (root === persistentMap.s()) {
            persistentMap
        } else {
            ownership = MutabilityOwner()
            PersistentHashMap(root, size)
        }
        return persistentMap
    }

    @Suppress("UNCHECKED_CAST")
    override fun get(key: K): V? {
        return root.o(key.hashCode(), key, 0)
    }

    @Suppress("UNCHECKED_CAST")
    override fun put(key: K, value: V): V? {
        previousValue = null
        root = root.D(key.hashCode(), key, value, 0, this)
        return previousValue
    }

    var previousValue = null as V?

    @Suppress("UNCHECKED_CAST")
    override fun putAll(from: Map<out K, V>) {
        // Only a PersistentHashMap, or a builder that is built first, takes the trie merge; any
        // other map goes through the superclass putAll entry by entry.
        val map = from as? PersistentHashMap<K, V> ?: (from as? PersistentHashMapBuilder<K, V>)?.build()
        if (map != null) {
            val effectiveCopies = OverlapCounter()
            val oldSize = size
            root = root.E(map.s() as TrieNode<K, V>, 0, effectiveCopies, this)
            // effectiveCopies counts keys present on both sides: merging 3 entries into 5 with 2
            // keys shared gives 5 + 3 - 2 = 6.
            val newSize = oldSize + map.size - effectiveCopies.count
            if (oldSize != newSize) size = newSize
            return
        }
        super.putAll(from)
    }

    @Suppress("UNCHECKED_CAST")
    override fun remove(key: K): V? {
        previousValue = null
        root = root.G(key.hashCode(), key, 0, this) ?: TrieNode.a() as TrieNode<K, V>
        return previousValue
    }

    @Suppress("UNCHECKED_CAST")
    final override fun remove(key: K, value: V): Boolean {
        val oldSize = size
        root = root.H(key.hashCode(), key, value, 0, this) ?: TrieNode.a() as TrieNode<K, V>
        // True only if the trie call changed size.
        return oldSize != size
    }
}
