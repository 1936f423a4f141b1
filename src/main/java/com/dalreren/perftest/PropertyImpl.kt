/*
 * Exposes a read-only property, built from a container and descriptor. Its Getter is created
 * lazily, once, and returned both from getter and from getGetterAccessor. The Getter reports this
 * property as its owner.
 */
package com.dalreren.perftest

import kotlin.reflect.KDeclarationContainer

open class PropertyImpl<V> : PropertyBase<V> {
    constructor(
        container: KDeclarationContainer,
        descriptor: PropertyDescriptor
    ) : super(container, descriptor)

    override fun getGetterAccessor(): Getter<V> {
        return getter
    }

    override val getter: Getter<V>
        get() = lazyGetter.value
    /**
     * In PUBLICATION mode, concurrent first reads may build extra Getters, but only one is
     * retained.
     */
    private val lazyGetter = lazy(LazyThreadSafetyMode.PUBLICATION) { createGetter() }
    private fun createGetter(): Getter<V> {
        return Getter(this)
    }
    class Getter<V : Any?>(
        override val property: PropertyImpl<V>
    ) : PropertyBase.Getter<V>() {
        override fun getOwner(): PropertyBase<V> {
            return property
        }
    }
}
