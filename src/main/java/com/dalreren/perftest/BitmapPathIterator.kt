package com.dalreren.perftest

/**
 * Depth-first iterator over a trie, with one entry of path per level.
 */
abstract class BitmapPathIterator<K, V, T>(node: TrieMapNode<K, V>, protected val path: Array<TrieMapNodeIterator<K, V, T>>) : Iterator<T> {


    private var hasMore = true
    private var currentIndex=0

    init {
        // The root level reads node.size()*2 slots of its key buffer, so a node of size 3 gives 6
        // slots.
        path[0].reset(node.keys(),node.size()*2)
        currentIndex=0
        advance()
    }
    override fun hasNext(): Boolean {
        return hasMore
    }

    override fun next(): T {
        ensureHasNext()
        val result = path[currentIndex].next()
        advance()
        return result
    }

    /** Ensure [hasNext] is true. */
    private fun ensureHasNext() {
        if (!hasNext()) throw NoSuchElementException()
    }

    /**
     * Ensure [currentIndex] point to maxSize level which [path] hasNext is true.
     * If [path] on every level does not [hasNext] then [hasMore] flag it set to false.
     */
    private fun advance() {
        // Returns early while the current level still has keys.
        if (path[currentIndex].hasNextKey()) return
        // Walks from the current level up to the root and resets each exhausted level to an empty
        // node.
        for (i in currentIndex downTo 0) {
            var index = findNextIndex(i)
            if (index == -1 && path[i].hasChildNode()) {
                path[i].moveToChild()
                index = findNextIndex(i)
            }
            if (index != -1) {
                currentIndex = index
                return
            }
            // Moves the parent past the child just finished before its own next try.
            if (i > 0) path[i - 1].moveToChild()
            path[i].reset(TrieMapNode.empty<K, V>().keys(), 0)
        }
        // Reached only when every level is exhausted.
        hasMore = false
    }

    /**
     * Find lowest [index] level which [path] [hasNext] is true.
     */
    private fun findNextIndex(index: Int): Int {
        when {
            path[index].hasNextKey() -> return index
            path[index].hasChildNode() -> {
                val node = path[index].currentNode()
                when (index) {
                    // the level below the deepest one iterates the whole key buffer
                    6 -> path[index + 1].reset(node.keys(), node.keys().size)
                    else -> path[index + 1].reset(
                        node.keys(),
                        node.size() * 2
                    )
                }
                // Recursion goes one level deeper per call, so path needs at least 8 levels, since
                // level 6 resets level 7.
                return this.findNextIndex(index + 1)
            }
            else -> return -1
        }
    }

    /** Returns a [key][Map.Entry.key] of current entry. */
    protected fun currentKey(): K {
        ensureHasNext()
        return path[currentIndex].key()
    }

    protected fun updateCurrentIndex(index: Int) {
        currentIndex = index
    }

}
