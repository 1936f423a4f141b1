/*
 * Wraps a ScopeMap so that each key holds either one scope or a ScopeSet of scopes. A key switches
 * to a set when a second distinct scope is added, and the key is dropped once its last scope is
 * removed. add writes directly into the map's key and value arrays at the slot given by
 * findInsertIndex. removeScope walks the map's metadata groups to reach every occupied slot. size
 * counts keys, not scopes.
 */
package com.dalreren.perftest

/**
 * Maps each key to a single scope or to a [ScopeSet] of scopes.
 */
@JvmInline
value class ScopeMultiMap<Key : Any, Scope : Any>(val map: ScopeMap<Any, Any> = mutableScopeMapOf()) {

    val size: Int
        get() = map.size

    fun contains(element: Key): Boolean {
        return map.containsKey(element)
    }

    fun clear() {
        map.clear()
    }

    fun add(key: Key, scope: Scope) {
        map.findInsertIndex(key).let { position ->
            val oldValue = when {
                position < 0 -> null
                else -> map.values[position]
            }
            // If nothing is stored, the scope is stored alone. A set gains the scope, a different
            // single scope becomes a new set of both, and the same instance is kept unchanged.
            val value: Any = when {
                oldValue == null -> scope
                @Suppress("UNCHECKED_CAST")
                oldValue is ScopeSet<*> -> oldValue.also { (it as ScopeSet<Any>).add(scope) }
                oldValue !== scope -> ScopeSet<Any>().apply { add(oldValue); add(scope) }
                else -> oldValue
            }
            when {
                position < 0 -> {
                    // A negative position encodes the free slot to insert into
                    val index = position.inv()
                    map.keys[index] = key
                    map.values[index] = value
                }
                else -> {
                    map.values[position] = value
                }
            }
        }
    }

    fun remove(key: Key, scope: Scope): Boolean {
        // If the key holds a set, the scope is removed from it and the key is dropped once the set
        // is empty. A single value must equal the scope to be removed. A key left with a one-scope
        // set keeps the set.
        map.get(key)?.let { value ->
            if (value is ScopeSet<*>) {
                @Suppress("UNCHECKED_CAST")
                (value as ScopeSet<Any>).let {
                    val removed = it.remove(scope)
                    if (removed && it.isEmpty()) {
                        map.remove(key)
                    }
                    return removed
                }
            } else if (value == scope) {
                map.remove(key)
                return true
            }
        }
        return false
    }

    fun removeScope(scope: Scope) {
        val metadata = map.metadata
        val lastIndex = metadata.size - 2
        for (groupIndex in 0..lastIndex) {
            var slots = metadata[groupIndex]
            // Skip groups without any occupied slot
            if (slots.inv() shl 7 and slots and -0x7f7f7f7f7f7f7f80L != -0x7f7f7f7f7f7f7f80L) {
                // Gives 8 for every group before the last and 7 for the last one: when groupIndex
                // equals lastIndex, 0.inv() is -1 and ushr 31 yields 1.
                val slotCount = 8 - (groupIndex - lastIndex).inv().ushr(31)
                for (slotIndex in 0 until slotCount) {
                    // Only slots whose low metadata byte is below 0x80 are read. slots shifts by
                    // one byte after each slot, bringing the next slot's byte into the low
                    // position.
                    if (slots and 0xFFL < 0x80L) {
                        // Each group covers 8 slots, so slot 3 of group 2 is index 19.
                        val index = (groupIndex shl 3) + slotIndex
                        val value = map.values[index]
                        val shouldRemove = if (value is ScopeSet<*>) {
                            @Suppress("UNCHECKED_CAST")
                            (value as ScopeSet<Any>).run {
                                remove(scope)
                                isEmpty()
                            }
                        } else {
                            value === scope
                        }
                        // A key is dropped when its set became empty or its single value is this
                        // same instance. Sets that still hold other scopes stay in the map.
                        if (shouldRemove) {
                            map.removeValueAt(index)
                        }
                    }
                    slots = slots shr 8
                }
                // Only the last group has fewer than 8 slots, so the walk ends after it.
                if (slotCount != 8) {
                    return
                }
            }
        }
    }

    fun set(key: Key, value: Scope) {
        // Replaces whatever the key held, including a ScopeSet, with this one scope.
        map.set(key, value)
    }
}
