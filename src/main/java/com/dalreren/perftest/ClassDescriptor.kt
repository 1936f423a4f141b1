package com.dalreren.perftest

/**
 * The Suppress sits on the supertype, so it silences only DescriptorBase's deprecation warning.
 */
interface ClassDescriptor: @Suppress("DEPRECATION") DescriptorBase {

    val memberScope: MemberScope

    /**
     * Returns the descriptors whose names are accepted by [nameFilter].
     */
    fun getContributedDescriptors(nameFilter: (Name) -> Boolean): Collection<DescriptorMember>

    fun getSubclassDescriptors(): Collection<ClassDescriptor>
}
