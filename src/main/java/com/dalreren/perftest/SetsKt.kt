/*
 * Adds set helpers that build, wrap or sort sets.
 */
package com.dalreren.perftest

import java.util.TreeSet

/**
 * The cast only succeeds for sets made by createSetBuilder.
 */
public fun <E> build(builder: MutableSet<E>): Set<E> = (builder as SetBuilder<E>).build()

@PublishedApi
internal fun <E> createSetBuilder(): MutableSet<E> = SetBuilder()

@PublishedApi
internal fun <E> createSetBuilder(capacity: Int): MutableSet<E> = SetBuilder(capacity)


public fun <T> singletonSet(element: T): Set<T> = java.util.Collections.singleton(element)

/**
 * Creates a [TreeSet] with the specified [elements][elements].
 */
public fun <T> sortedSetOf(vararg elements: T): TreeSet<T> = elements.toCollection(TreeSet())
