/*
 * Shared empty list: drop and take return this same object, and iteration yields no element.
 */
package com.dalreren.perftest

internal object EmptyPersistentList : Sequence<Nothing>, PersistentList<Nothing> {

    override fun drop(n: Int): EmptyPersistentList = this

    override fun take(n: Int): EmptyPersistentList = this

    override fun iterator(): Iterator<Nothing> = EmptyIterator
}
