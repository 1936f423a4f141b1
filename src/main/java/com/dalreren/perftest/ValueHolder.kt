/*
 * Wraps a constant value. Equality and hashing use only that value, so holders of different
 * subclasses that wrap equal values compare equal.
 */
package com.dalreren.perftest

abstract class ValueHolder<out T>(open val value: T) {
    abstract fun resolveType(constantValueFactory: ConstantValueFactory): KotlinTypeBase

    override fun equals(other: Any?) = other === this || value == (other as? ValueHolder<*>)?.value

    override fun hashCode() = value?.hashCode() ?: 0

    override fun toString() = value.toString()
}
