/*
 * Mutable list base that leaves size and removeAt to subclasses.
 */
package com.dalreren.perftest

abstract class IndexedList<E> protected constructor() : java.util.AbstractList<E>(), MutableList<E> {

    abstract override val size: Int

    abstract override fun removeAt(index: Int): E
}
