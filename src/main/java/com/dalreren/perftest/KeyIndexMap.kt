package com.dalreren.perftest

/**
 * Maps keys to their position information.
 *
 * This map stores position cursors (node index, position, and count) for each key,
 * allowing lookup of items by key. Node indexes and counts are set up in the
 * constructor and updated through [moveRange] and [resizeGroup], while positions
 * are updated through [moveItem].
 */
internal class KeyIndexMap(val keyInfos: List<KeyInfo>, val startIndex: Int) {
/**
 * Current index, read and written by callers.
 */
var currentIndex: Int = 0
/**
 * Runs before indexMap is built, because initializers run in declaration order.
 */
init {
    if (startIndex < 0) {
        preconditionFailed("Invalid start index")
    }
}
/**
 * Map from key to NodeCursor.
 * - Key: The key of a KeyInfo
 * - Value: NodeCursor containing node index, position, and count
 */
private val indexMap = MutableIntObjectMap<NodeCursor>().also { map ->
    // Node indexes are the running total of the counts of the preceding keys.
    var nodeIndex = 0
    for (index in keyInfos.indices) {
        val keyInfo = keyInfos[index]
        // A repeated key overwrites the earlier cursor, but nodeIndex still advances by its count.
        // For example, counts 2, 3, 1 give 0, 2, 5.
        map[keyInfo.key] = NodeCursor(index, nodeIndex, keyInfo.count)
        nodeIndex += keyInfo.count
    }
}
/**
 * Key infos added through [addPendingItem].
 */
val pendingItems = mutableListOf<KeyInfo>()
/**
 * Lazy lookup map from the lookup key of each KeyInfo to the KeyInfo.
 *
 * It's built lazily on first access.
 */
private val lookupLazy = lazy {
// Built only from keyInfos, so pendingItems and keys added by insertKey never appear here.
multiMapOf<Any, KeyInfo>(keyInfos.size).also { m ->
keyInfos.forEach { k ->
    m.add(keyOf(k), k)
}
}
}
val lookup: MultiMap<Any, KeyInfo>
    get() = lookupLazy.value
/**
 * Finds KeyInfo for a key.
 *
 * @param key The composition key from the group
 * @param dataKey Optional data key from the group (may be null)
 * @return KeyInfo if found, null otherwise
 */
fun findKeyInfo(key: Int, dataKey: Any?): KeyInfo? {
    // A lookup hits only if keyOf stored the entry in this same form: the bare key, or
    // CompositeKey when dataKey is set.
    val effectiveKey = if (dataKey != null) {
        CompositeKey(key, dataKey)
    } else {
        key
    }
    return lookup[effectiveKey]
}
/**
 * Gets the node index for a key.
 *
 * Node indexes are set up in the constructor and updated through [moveRange] and [resizeGroup].
 *
 * @param keyInfo The KeyInfo to get the node index for
 * @return The node index, or -1 if the key is not found
 */
fun getGroupIndex(keyInfo: KeyInfo): Int {
    return indexMap.get(keyInfo.key)?.groupIndex ?: -1
}
/**
 * Adds a key to the pending items.
 *
 * @param keyInfo The KeyInfo to add
 * @return the result of adding the item to the list
 */
fun addPendingItem(keyInfo: KeyInfo): Boolean {
    // Always true for a mutableListOf list, and duplicates are kept.
    return pendingItems.add(keyInfo)
}
/**
 * Inserts a new key with its position into the index map.
 *
 * @param keyInfo The KeyInfo to insert
 * @param position The position where this item is placed
 */
fun insertKey(keyInfo: KeyInfo, position: Int) {
    // Replaces any existing cursor for this key, so getKeyCount then returns 0 rather than
    // keyInfo.count.
    indexMap[keyInfo.key] = NodeCursor(-1, position, 0)
}
/**
 * Moves a range of items from one position to another, updating all keys within the range.
 *
 * Updates node indexes of all keys whose node indexes fall within [from, from + count)
 * or in the path between from and to. Handles both forward and backward moves.
 *
 * @param from The starting position of the range to move
 * @param to The destination position
 * @param count The number of items to move
 */
fun moveRange(from: Int, to: Int, count: Int) {
    // Does nothing when from equals to. For example, from 2 to 5 with count 2 moves 2 and 3 to 5
    // and 6, and 4 becomes 2.
    if (from > to) {
        // Moving backward: items between to and from need to shift right
        indexMap.forEachValue { index ->
            // Check if this key is within the range being moved
            if (from <= index.groupIndex && index.groupIndex < from + count) {
                index.groupIndex = index.groupIndex - from + to
            } else if (to <= index.groupIndex && index.groupIndex < from) {
                // Item is in the path between old and new position, shift right
                index.groupIndex += count
            }
        }
    } else if (to > from) {
        // Moving forward: items between from and to need to shift left
        indexMap.forEachValue { index ->
            // Check if this key is within the range being moved
            if (from <= index.groupIndex && index.groupIndex < from + count) {
                index.groupIndex = index.groupIndex - from + to
            } else if (from + 1 <= index.groupIndex && index.groupIndex < to) {
                // Item is in the path between old and new position, shift left
                index.groupIndex -= count
            }
        }
    }
}
/**
 * Moves a single item from one position to another, updating all keys within the range.
 *
 * Updates positions of all keys whose positions fall in the path between from and to.
 * Handles both forward and backward moves. The moved item's position is updated directly;
 * items in the path are shifted accordingly.
 *
 * @param from The starting position of the item to move
 * @param to The destination position
 */
fun moveItem(from: Int, to: Int) {
    // Every cursor at from moves, and from equal to to does nothing. For example, from 1 to 4
    // moves 1 to 4, shifts 2 and 3 down to 1 and 2, and leaves 4 unchanged.
    if (from > to) {
        // Moving backward: items between to and from need to shift right
        indexMap.forEachValue { index ->
            if (index.slotIndex == from) {
                // This is the moved item, update to new position
                index.slotIndex = to
            } else if (to <= index.slotIndex && index.slotIndex < from) {
                // Item is in the path between old and new position, shift right
                index.slotIndex++
            }
        }
    } else if (to > from) {
        // Moving forward: items between from and to need to shift left
        indexMap.forEachValue { index ->
            if (index.slotIndex == from) {
                // This is the moved item, update to new position
                index.slotIndex = to
            } else if (from + 1 <= index.slotIndex && index.slotIndex < to) {
                // Item is in the path between old and new position, shift left
                index.slotIndex--
            }
        }
    }
}
/**
 * Gets the position for a key.
 *
 * Positions are updated through [moveItem].
 *
 * @param keyInfo The KeyInfo to get the position for
 * @return The position, or -1 if the key is not found
 */
fun getItemIndex(keyInfo: KeyInfo): Int {
    return indexMap.get(keyInfo.key)?.slotIndex ?: -1
}
/**
 * Resizes a group by setting its count and updating the index map.
 *
 * Updates the count for the specified group and shifts node indexes for all
 * other groups at or after its node index by the change in count.
 *
 * @param key The composition key of the group to resize
 * @param newCount The new count of the group
 * @return true if the group was found and resized, false otherwise
 */
fun resizeGroup(key: Int, newCount: Int): Boolean {
    // The key is looked up as a plain Int, and an unknown key returns false without changes.
    val group = indexMap.get(key)
    if (group == null) return false
    val groupIndex = group.groupIndex
    val diff = newCount - group.items
    group.items = newCount
    if (diff != 0) {
        indexMap.forEachValue {
            // Cursors sharing this group's index also shift, but a shift that would go below zero
            // is skipped. For example, resizing the group at 3 from 2 to 5 adds 3 to every other
            // cursor at 3 or more.
            if (it.groupIndex >= groupIndex && it != group) {
                val n = it.groupIndex + diff
                if (n >= 0) {
                    it.groupIndex = n
                }
            }
        }
    }
    return true
}
/**
 * Gets the count for a group.
 *
 * @param keyInfo The KeyInfo to get the count for
 * @return The count, or the original count from keyInfo if not found in map
 */
fun getKeyCount(keyInfo: KeyInfo): Int {
    // Keys absent from the map fall back to the count given in keyInfo.
    return indexMap.get(keyInfo.key)?.items ?: keyInfo.count
}
}
