/*
 * Abstract, covariant ValueHolder subclass whose constructor only subclasses can call.
 */
package com.dalreren.perftest

public abstract class ValueWrapper<out T : Any> protected constructor(
    value: T,
) : ValueHolder<T>(value)
