package com.dalreren.perftest

/**
 * # Abstract Delegating Descriptor
 *
 * Base class that forwards its name and visibility to a delegate.
 *
 * @property delegate The underlying delegate
 */
abstract class DelegatingDescriptor(override val delegate: DescriptorDelegate) : DescriptorBase() {

    /**
     * Returns the name of the delegate.
     */
    override val name: String
        get() = delegate.name

    /**
     * Converts the delegate's effective visibility into a descriptor visibility.
     */
    override fun effectiveVisibility(): DescriptorBase =
        DescriptorVisibilities.toDescriptorVisibility(delegate.effectiveVisibility())
}
