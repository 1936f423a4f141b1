package com.dalreren.perftest

/**
 * Singleton marks a missing neighbour, so null is a real neighbour value. The checks compare
 * identity, so only the Singleton object itself counts as missing. Instances never change;
 * withNext and withPrevious return new pairs.
 */
class NeighborPair(
    /**
     * Represents the left neighbor. Returns the previous element relative to the current one,
     * or [Singleton] if there is none.
     *
     * @see hasPrevious
     */
    val previous: Any?,
    /**
     * Represents the right neighbor. Returns the next element relative to the current one, or
     * [Singleton] if there is none.
     *
     * @see hasNext
     */
    val next: Any?
) {
    /**
     * Create a pair with neither a left nor a right neighbor.
     */
    constructor() : this(Singleton, Singleton)

    /**
     * Create a pair holding only the left neighbor.
     */
    constructor(previous: Any?) : this(previous, Singleton)

    /**
     * True if there is a right neighbor.
     */
    fun hasNext() = next !== Singleton

    /**
     * True if there is a left neighbor.
     */
    fun hasPrevious() = previous !== Singleton

    /**
     * Create a copy of this pair but set the right neighbor to [newNext].
     */
    fun withNext(newNext: Any?) = NeighborPair(previous, newNext)

    /**
     * Create a copy of this pair but set the left neighbor to [newPrevious].
     */
    fun withPrevious(newPrevious: Any?) = NeighborPair(newPrevious, next)

}
