/*
 * Wraps an ArrayList as a stack whose top is the list's end: append pushes and removeLast pops.
 */
package com.dalreren.perftest

@JvmInline
value class ArrayStack<T>(private val backing: ArrayList<T> = ArrayList()) {
    fun clear() { backing.clear() }
    fun sizeOf(): Int = backing.size
    fun isEmptyList(): Boolean = backing.isEmpty()
    fun isNotEmptyList(): Boolean = !isEmptyList()
    /**
     * On an empty stack the index is -1, so this and removeLast throw IndexOutOfBoundsException.
     */
    fun last(): T = backing[sizeOf() - 1]
    fun elementAt(index: Int): T = backing[index]
    fun removeLast(): T = backing.removeAt(sizeOf() - 1)
    fun append(value: T): Boolean = backing.add(value)
    fun toArray(): Array<Any?> = Array(backing.size) { i -> backing[i] }
}
