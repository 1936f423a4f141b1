/*
 * Abstract mutable set base whose subclasses supply size and an iterator.
 */
package com.dalreren.perftest

import java.util.AbstractSet

/**
 * 元素个数由子类提供的集合基类。
 */
abstract class FixedSizeSet<E> protected constructor() : AbstractSet<E>(), MutableSet<E> {
    abstract override val size: Int
}
