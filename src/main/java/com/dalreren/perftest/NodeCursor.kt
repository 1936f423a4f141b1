package com.dalreren.perftest

/**
 * Holds a slot index, a node index and a node count.
 */
internal class NodeCursor(
    var slotIndex: Int,
    var nodeIndex: Int,
    var nodeCount: Int
)
