/*
 * A FactoryValueHolder whose createState wraps each value in a HeldValue with this holder, the
 * policy and whether the value is null.
 */
package com.dalreren.perftest

class PolicyStateHolder<T>(
    private val policy: ValuePolicy<T>,
    defaultFactory: () -> T,
) : FactoryValueHolder<T>(defaultFactory) {
    override fun createState(value: T): HeldValue<T> =
        HeldValue(this, value, value == null, policy, null, null, true)
}
