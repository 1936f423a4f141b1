/*
 * Exposes a property as a KMutableProperty1. set forwards to setter.call, and the setter object is
 * built lazily, once per property. The Setter's invoke goes through invokeSet back into
 * property.set, and getOwner returns this property.
 */
package com.dalreren.perftest

import kotlin.reflect.KDeclarationContainer
import kotlin.reflect.KMutableProperty1

class MutablePropertyImpl<T, V> : MutablePropertyBase<T, V>, KMutableProperty1<T, V> {
    constructor(
        container: KDeclarationContainer,
        name: String,
        signature: String,
        boundReceiver: Any?
    ) : super(container, name, signature, boundReceiver)
    constructor(container: KDeclarationContainer, descriptor: PropertyDescriptor) : super(container, descriptor)
    override fun set(receiver: T, value: V) {
        setter.call(receiver, value)
    }

    override val setter: MutablePropertyImpl.Setter<T, V>
        get() = lazySetter.value
    /**
     * PUBLICATION mode allows concurrent first reads to each run createSetter, but only one Setter
     * is kept and returned from then on.
     */
    private val lazySetter = lazy(LazyThreadSafetyMode.PUBLICATION) { createSetter() }
    private fun createSetter(): Setter<T, V> {
        return Setter(this)
    }
    class Setter<T : Any?, V : Any?>(
        override val property: MutablePropertyImpl<T, V>
    ) : PropertyBase.Setter<V>(), KMutableProperty1.Setter<T, V> {
        override fun invoke(receiver: T, value: V) {
            return invokeSet(receiver, value)
        }

        /**
         * Returns the enclosing property, typed as PropertyBase, so the owner is the same instance
         * the setter was created with.
         */
        override fun getOwner(): PropertyBase<V> {
            return property
        }

        fun invokeSet(receiver: T, value: V) {
            property.set(receiver, value)
        }
    }
}
