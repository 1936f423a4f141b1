/*
 * A ValueHolder whose value can also be assigned.
 */
package com.dalreren.perftest

interface MutableValueHolder<T> : ValueHolder<T> {
    override var value: T
}
