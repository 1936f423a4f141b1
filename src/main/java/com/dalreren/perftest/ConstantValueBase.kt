/*
 * Abstract value holder that only subclasses can construct.
 */
package com.dalreren.perftest

abstract class ConstantValueBase<T> protected constructor(
    value: T,
) : ValueHolder<T>(value)
