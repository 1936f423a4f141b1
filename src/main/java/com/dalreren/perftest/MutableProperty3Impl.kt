/*
 * Mutable property read with two receivers. The set operator forwards to setter.call, and the
 * Setter, as a Function3, routes invoke through invokeSet back to property.set.
 */
package com.dalreren.perftest

@Suppress("DuplicatedCode", "unused")
class MutableProperty3Impl<D, E, V>(container: PropertyContainer, descriptor: PropertyDescriptor) :
    PropertyImpl3<D, E, V>(container, descriptor), MutableProperty3<D, E, V>, PropertyAccessor {

    operator fun set(receiver1: D, receiver2: E, value: V) {
        setter.call(receiver1, receiver2, value)
    }

    /**
     * PUBLICATION lets racing threads each build a Setter, but all of them then see the one stored
     * first.
     */
    override val setter: Setter<D, E, V> by lazy(LazyThreadSafetyMode.PUBLICATION) { Setter(this) }

    class Setter<D, E, V>(override val property: MutableProperty3Impl<D, E, V>) :
        PropertyAccessorBase<V>(), PropertyAccessor.Setter, Function3<D, E, V, Unit> {
        override fun invoke(p1: D, p2: E, p3: V) = invokeSet(p1, p2, p3)
        fun invokeSet(receiver1: D, receiver2: E, value: V) {
            property.set(receiver1, receiver2, value)
        }
    }
}
